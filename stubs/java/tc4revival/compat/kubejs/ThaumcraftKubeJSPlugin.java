// Stand-in for TC4 Revival: ThaumcraftKubeJSPlugin.
package tc4revival.compat.kubejs;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import java.util.*;
import java.util.function.Consumer;
import thaumcraft.api.data.PackDataTable;

public final class ThaumcraftKubeJSPlugin {
    public static final class ServerData {
        public List<JsonObject> rows(String path) {
            PackDataTable<?> table = PackDataTable.get(path);
            return table == null ? List.of() : table.rows();
        }
    }

    private static final List<Consumer<ServerData>> LISTENERS = new ArrayList<>();

    public static void onServerData(BindingsEvent event, Consumer<ServerData> listener) { LISTENERS.add(listener); }

    public static void serverDataLoaded() {
        ServerData data = new ServerData();
        for (Consumer<ServerData> l : List.copyOf(LISTENERS)) l.accept(data);
    }
}
