// Stand-in for TC4 Revival: EldritchWisps.
package tc4revival.client;

import net.minecraft.client.multiplayer.ClientLevel;

public final class EldritchWisps {
    public static void rune(ClientLevel level, double x, double y, double z, float r, float g, float b, int life, float gravity) {
        ClientDraws.add("rune " + x + "," + y + "," + z + " life " + life);
    }
}
