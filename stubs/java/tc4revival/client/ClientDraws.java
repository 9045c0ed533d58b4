// Stand-in for TC4 Revival: the log the tc4revival.client helpers write to instead of drawing.
package tc4revival.client;

import java.util.ArrayList;
import java.util.List;

public final class ClientDraws {
    /** One line per helper call, e.g. "wand item:...", "blit tex 0,0 16x16". */
    public static final List<String> LOG = new ArrayList<>();

    private ClientDraws() {}

    static void add(String line) { LOG.add(line); }
}
