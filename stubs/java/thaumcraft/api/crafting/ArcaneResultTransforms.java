// Stand-in for TC4 Revival API: ArcaneResultTransforms.
package thaumcraft.api.crafting;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class ArcaneResultTransforms {
    @FunctionalInterface
    public interface Transform {
        ItemStack apply(List<ItemStack> inputs, int width, int height, Object registries, ItemStack base, Object config);
    }

    public static final Map<ResourceLocation, Transform> TRANSFORMS = new LinkedHashMap<>();

    public static void register(ResourceLocation id, Transform transform) { TRANSFORMS.put(id, transform); }

    public static ItemStack apply(List<ItemStack> inputs, int width, int height, ItemStack base) {
        for (Transform t : TRANSFORMS.values()) {
            ItemStack out = t.apply(inputs, width, height, null, base, null);
            if (out != null && !out.m_41619_()) return out;
        }
        return base;
    }
}
