// Stand-in for TC4 Revival API: LegacyEffects.
package thaumcraft.api.fx;

import java.util.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class LegacyEffects {
    public record Effect(String kind, Level level, Vec3 from, Vec3 to, int color) {}

    public static final List<Effect> EFFECTS = new ArrayList<>();

    public static void wandBeam(Player player, Vec3 from, int kind, int color, float size, boolean reverse) {
        EFFECTS.add(new Effect("wandBeam", player.m_9236_(), from, player.m_146892_(), color));
    }
    public static void emit(Level level, String kind, Vec3 from, Vec3 to, int color, float size, int life, int count, float a, float b) {
        EFFECTS.add(new Effect(kind, level, from, to, color));
    }
    public static void sparkle(Level level, Vec3 at, int color, float size, int count, float gravity) {
        EFFECTS.add(new Effect("sparkle", level, at, at, color));
    }
}
