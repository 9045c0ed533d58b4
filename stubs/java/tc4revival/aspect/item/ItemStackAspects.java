// Stand-in for TC4 Revival: ItemStackAspects.
package tc4revival.aspect.item;

import java.util.*;
import net.minecraft.world.item.*;
import tc4revival.aspect.*;
import thaumcraft.api.aspects.ItemAspectProviders;

public final class ItemStackAspects {
    public record Access(AspectCatalog catalog) {}

    public static final Map<Item, AspectAmounts> BASE = new HashMap<>();

    public static Optional<AspectAmounts> resolve(ItemStack stack) {
        return resolve(stack, new Access(TCAspects.catalog()), Set.of());
    }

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
