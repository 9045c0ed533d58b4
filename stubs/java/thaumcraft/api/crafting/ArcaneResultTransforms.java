// Stand-in for TC4 Revival API: thaumcraft.api.crafting.ArcaneResultTransforms (rewrites an arcane craft's result).
package thaumcraft.api.crafting;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ArcaneResultTransforms {
    @FunctionalInterface
    public interface Transform {
        /** Returns the new result, or an empty stack to leave it alone. */
        ItemStack apply(List<ItemStack> inputs, int width, int height, Object registries, ItemStack base, Object config);
    }

    public static final Map<ResourceLocation, Transform> TRANSFORMS = new LinkedHashMap<>();

    private ArcaneResultTransforms() {}

    public static void register(ResourceLocation id, Transform transform) { TRANSFORMS.put(id, transform); }

    /** The first non-empty transform result, else the base result. */
    public static ItemStack apply(List<ItemStack> inputs, int width, int height, ItemStack base) {
        for (Transform t : TRANSFORMS.values()) {
            ItemStack out = t.apply(inputs, width, height, null, base, null);
            if (out != null && !out.m_41619_()) return out;
        }
        return base;
    }
}
