// Stand-in for TC4 Revival: tc4revival.compat.kubejs.ThaumcraftKubeJSPlugin (hands the server's pack data to script bindings).
package tc4revival.compat.kubejs;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.script.BindingsEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import thaumcraft.api.data.PackDataTable;

public final class ThaumcraftKubeJSPlugin {
    /** The server's loaded pack data, read by path. */
    public static final class ServerData {
        public List<JsonObject> rows(String path) {
            PackDataTable<?> table = PackDataTable.get(path);
            return table == null ? List.of() : table.rows();
        }
    }

    private static final List<Consumer<ServerData>> LISTENERS = new ArrayList<>();

    private ThaumcraftKubeJSPlugin() {}

    public static void onServerData(BindingsEvent event, Consumer<ServerData> listener) { LISTENERS.add(listener); }

    /** Host hook: server data (re)loaded; every listener gets it. */
    public static void serverDataLoaded() {
        ServerData data = new ServerData();
        for (Consumer<ServerData> l : List.copyOf(LISTENERS)) l.accept(data);
    }
}
