// Stand-in for TC4 Revival: tc4revival.aspect.item.ItemStackAspects (resolves an item's aspects: providers, then the base table).
package tc4revival.aspect.item;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectCatalog;
import tc4revival.aspect.TCAspects;
import thaumcraft.api.aspects.ItemAspectProviders;

public final class ItemStackAspects {
    /** What a provider may read while resolving. */
    public record Access(AspectCatalog catalog) {}

    /** Base aspects per item (the host's item table); tests and the host fill it. */
    public static final Map<Item, AspectAmounts> BASE = new HashMap<>();

    private ItemStackAspects() {}

    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        return resolve(stack, new Access(TCAspects.catalog()), Set.of());
    }

    /** Asks each provider not already in {@code scanning} (highest priority first), then the base table. */
    public static Optional<AspectAmounts> resolve(ItemStack stack, Access access, Set<String> scanning) {
        if (stack == null || stack.m_41619_()) return Optional.empty();
        for (ItemAspectProviders.Entry e : ItemAspectProviders.entries()) {
            if (scanning.contains(e.id())) continue;
            Set<String> inner = new HashSet<>(scanning);
            inner.add(e.id());
            ItemAspectProviders.Resolution r = e.provider().apply(new ItemAspectProviders.Query(stack, access, inner));
            if (r.handled()) return r.aspects().map(AspectAmounts::copy);
        }
        AspectAmounts base = BASE.get(stack.m_41720_());
        return base == null ? Optional.empty() : Optional.of(base.copy());
    }
}
