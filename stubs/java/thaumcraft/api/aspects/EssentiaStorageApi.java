// Stand-in for TC4 Revival API: EssentiaStorageApi.
package thaumcraft.api.aspects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.content.EssentiaJarBlockEntity;

public final class EssentiaStorageApi {
    public static IEssentiaStorage atInventory(ServerLevel level, BlockPos pos) {
        Object be = level.m_7702_(pos);
        if (be instanceof IEssentiaStorage storage) return storage;
        if (be instanceof EssentiaJarBlockEntity jar) return new IEssentiaStorage() {
            public AspectAmounts contents() { return new AspectAmounts().add(jar.aspect(), jar.amount()); }
            public int insert(Aspect a, int n, boolean simulate) { return jar.fill(a, n, simulate); }
            public int extract(Aspect a, int n, boolean simulate) { return jar.drain(a, n, simulate); }
        };
        return new IEssentiaStorage() {
            public AspectAmounts contents() { return new AspectAmounts(); }
            public int insert(Aspect a, int n, boolean simulate) { return 0; }
            public int extract(Aspect a, int n, boolean simulate) { return 0; }
        };
    }
}
