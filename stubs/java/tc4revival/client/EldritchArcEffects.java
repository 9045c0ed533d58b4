// Stand-in for TC4 Revival: EldritchArcEffects.
package tc4revival.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public final class EldritchArcEffects {
    public static void emit(ClientLevel level, Vec3 from, Vec3 to, float r, float g, float b, float width) {
        ClientDraws.add("arc " + from + " -> " + to);
    }
}
