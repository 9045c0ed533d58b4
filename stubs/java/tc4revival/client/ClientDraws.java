// Stand-in for TC4 Revival: ClientDraws.
package tc4revival.client;

import java.util.*;

public final class ClientDraws {
    public static final List<String> LOG = new ArrayList<>();

    static void add(String line) { LOG.add(line); }
}
