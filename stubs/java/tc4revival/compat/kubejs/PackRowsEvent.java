// Stand-in for TC4 Revival: tc4revival.compat.kubejs.PackRowsEvent (a KubeJS server event carrying a table's pack rows).
package tc4revival.compat.kubejs;

import com.google.gson.JsonObject;
import dev.latvian.mods.kubejs.event.EventHandler;
import dev.latvian.mods.kubejs.event.EventJS;
import java.util.List;

public class PackRowsEvent extends EventJS {
    private String path = "";
    private List<JsonObject> rows = List.of();

    public String path() { return path; }
    public List<JsonObject> rows() { return rows; }

    /** Posts this event to the handler's scripts with the rows of that path. */
    public void publish(EventHandler handler, ThaumcraftKubeJSPlugin.ServerData pack, String path) {
        this.path = path;
        this.rows = pack.rows(path);
        handler.post(this);
    }
}
