/*
 * Finds essentia jars near an origin and pulls one unit of a given aspect from the first cached
 * jar that yields it, playing an essentia effect from that jar to a target point. Jar positions
 * are kept in a list sorted by origin.m_123331_ and rebuilt only when m_46467_ reaches refreshAt
 * (then set 100 ahead) or the list is empty. A call with a different origin or radii reuses the
 * list built for an earlier call until the next rebuild.
 */
package pelnero;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.content.EssentiaJarBlockEntity;

import thaumcraft.api.aspects.EssentiaStorageApi;
import thaumcraft.api.fx.LegacyEffects;

/** Bounded source-jar search. */
public class EssentiaAccess {
    private final List<BlockPos> jars = new ArrayList<>();
    private long refreshAt;

    /**
     * Uses origin.m_252807_() as the effect target and otherwise behaves as the full overload.
     */
    public int take(ServerLevel lv, BlockPos origin, Aspect aspect, int rh, int rv) {
        return take(lv, origin, origin.m_252807_(), aspect, rh, rv);
    }

    /**
     * Returns 1 when a unit was extracted, else 0; rh bounds x and z, rv bounds y, both inclusive.
     */
    public int take(ServerLevel lv, BlockPos origin, Vec3 target, Aspect aspect, int rh, int rv) {
        if (lv.m_46467_() >= refreshAt || jars.isEmpty()) {
            jars.clear();
            refreshAt = lv.m_46467_() + 100L;
            // The shift binds looser than + and -, so each whole coordinate is shifted: x = 100
            // and rh = 20 give chunk columns 80>>4 = 5 to 120>>4 = 7.
            int minCx = origin.m_123341_() - rh >> 4, maxCx = origin.m_123341_() + rh >> 4;
            int minCz = origin.m_123343_() - rh >> 4, maxCz = origin.m_123343_() + rh >> 4;
            for (int cx = minCx; cx <= maxCx; cx++) {
                for (int cz = minCz; cz <= maxCz; cz++) {
                    LevelChunk chunk = lv.m_7726_().m_7131_(cx, cz);
                    if (chunk == null) continue;
                    for (Map.Entry<BlockPos, BlockEntity> e : chunk.m_62954_().entrySet()) {
                        BlockPos pos = e.getKey();
                        // Chunk columns cover more than the radius, so each block entity is
                        // rechecked per axis against the box.
                        if (e.getValue() instanceof EssentiaJarBlockEntity
                                && Math.abs(pos.m_123341_() - origin.m_123341_()) <= rh
                                && Math.abs(pos.m_123343_() - origin.m_123343_()) <= rh
                                && Math.abs(pos.m_123342_() - origin.m_123342_()) <= rv)
                            jars.add(pos.m_7949_());
                    }
                }
            }
            jars.sort(Comparator.comparingDouble(origin::m_123331_));
        }
        for (BlockPos pos : jars) {
            // Cached positions may be up to 100 behind the world, so each is rechecked and skipped
            // if it no longer holds a jar.
            if (!lv.m_46805_(pos) || !(lv.m_7702_(pos) instanceof EssentiaJarBlockEntity)) continue;
            // Only a result of exactly 1 counts; any other result moves on to the next jar.
            int taken = EssentiaStorageApi.atInventory(lv, pos).extract(aspect, 1, false);
            if (taken == 1) {
                // The effect starts at the top centre of the jar block.
                Vec3 from = new Vec3(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
                LegacyEffects.emit(lv, "essentia", from, target, aspect.color(), 0.5F, 25, 1, 0.0F, 0.0F);
                return 1;
            }
        }
        return 0;
    }
}
