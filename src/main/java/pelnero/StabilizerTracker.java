/*
 * Keeps a set of infusion matrices filled by monitor. At the end of every server tick it drops
 * matrices that are removed or no longer crafting, then resets the instability of the rest to
 * zero. A matrix leaves the set as soon as its craft ends, so a later craft needs a new monitor
 * call.
 */
package pelnero;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import tc4revival.content.InfusionMatrixBlockEntity;

/** Infusions started with a stabilizer wand: their matrix stays stable until the craft ends. */
public class StabilizerTracker {
    // Weak keys, so a matrix unloaded with its world is not kept alive here.
    private static final Set<InfusionMatrixBlockEntity> MATRICES = Collections.newSetFromMap(new WeakHashMap<>());

    static void monitor(InfusionMatrixBlockEntity matrix) {
        MATRICES.add(matrix);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // After the levels ticked, so instability gained this tick is cleared before the next one.
        if (event.phase != TickEvent.Phase.END) return;
        // Pruning first means a finished or removed matrix is never reset again.
        MATRICES.removeIf(matrix -> matrix.m_58901_() || !matrix.crafting());
        MATRICES.forEach(matrix -> {
            // Only nonzero values are written, so a stable matrix is left untouched.
            if (matrix.instability() != 0) matrix.setInstability(0);
        });
    }
}
