// Stand-in for TC4 Revival API: ItemAspectProviders.
package thaumcraft.api.aspects;

import java.util.*;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.item.ItemStackAspects;

public final class ItemAspectProviders {
    public record Query(ItemStack stack, ItemStackAspects.Access access, Set<String> scanning) {}

    public record Resolution(boolean handled, Optional<AspectAmounts> aspects) {
        public static Resolution handled(Optional<AspectAmounts> aspects) { return new Resolution(true, aspects); }
        public static Resolution pass() { return new Resolution(false, Optional.empty()); }
    }

    @FunctionalInterface public interface Provider { Resolution apply(Query query); }

    public record Entry(String id, int priority, Provider provider) {}

    private static final List<Entry> ENTRIES = new ArrayList<>();

    public static void register(String id, int priority, Provider provider) {
        ENTRIES.removeIf(e -> e.id().equals(id));
        ENTRIES.add(new Entry(id, priority, provider));
        ENTRIES.sort(Comparator.comparingInt(Entry::priority).reversed());
    }
    public static List<Entry> entries() { return List.copyOf(ENTRIES); }
}
