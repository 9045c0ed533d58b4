// Stand-in for Forge 47: ForgeRegistries.
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class ForgeRegistries {
    public static final Map<ResourceLocation, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();
    public static final IForgeRegistry<Block> BLOCKS = named("block");
    public static final IForgeRegistry<Item> ITEMS = named("item");
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = named("block_entity_type");
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = named("menu");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS = named("recipe_serializer");
    public static final IForgeRegistry<RecipeType<?>> RECIPE_TYPES = named("recipe_type");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = named("entity_type");
    static {
        // Only these blocks and the air item exist before mods register, while Forge's registries
        // hold every vanilla entry.
        Blocks.BY_ID.forEach((id, block) -> BLOCKS.register(new ResourceLocation(id), block));
        ITEMS.register(new ResourceLocation("air"), Items.f_41852_);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> named(ResourceLocation name) { return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(name, ForgeRegistry::new); }
    private static <V> ForgeRegistry<V> named(String path) { return named(new ResourceLocation(path)); }
}
