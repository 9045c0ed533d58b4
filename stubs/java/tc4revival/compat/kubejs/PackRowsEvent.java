// Stand-in for TC4 Revival: PackRowsEvent.
package tc4revival.compat.kubejs;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.event.*;
import java.util.List;

public class PackRowsEvent extends EventJS {
    private String path = "";
    private List<JsonObject> rows = List.of();

    public List<JsonObject> rows() { return rows; }

    public void publish(EventHandler handler, ThaumcraftKubeJSPlugin.ServerData pack, String path) {
        this.path = path;
        this.rows = pack.rows(path);
        handler.post(this);
    }
}
