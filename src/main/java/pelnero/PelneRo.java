/*
 * Sets up the pelnero mod. Static fields queue items, blocks, block entities, menus, recipe
 * serializers and types, a creative tab and an entity type on deferred registers. The constructor
 * attaches all eight registers to the mod event bus, so their suppliers run when Forge fires
 * registration. It also wires config, static event handlers and a wand-crafting result transform.
 * setup, queued for common setup, registers networking, compat, feature-gated recipes and
 * research, an aspect provider, a wand capacity and a forced-chunk callback. Most hooks check
 * ATConfig.enabled each time they run rather than once at load.
 */
package pelnero;

import pelnero.compat.ComputerCraftCompat;
import pelnero.compat.OpenComputersCompat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.item.ItemStackAspects;
import tc4revival.content.WandParts;

import thaumcraft.api.aspects.ItemAspectProviders;
import thaumcraft.api.config.FeatureRecipes;
import thaumcraft.api.crafting.ArcaneResultTransforms;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.wands.WandAttributes;

@Mod(PelneRo.ID)
public class PelneRo {
    public static final String ID = "pelnero";

    // Registers.
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, ID);
    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, ID);
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, ID);
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, ID);
    public static final DeferredRegister<RecipeType<?>> RECIPE_TYPES =
            DeferredRegister.create(ForgeRegistries.RECIPE_TYPES, ID);
    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.f_279569_, ID);

    // Entity types: the sentry's fireball.
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
    /**
     * The type is built inside the supplier, so it exists only once the entity registry fires; the
     * name given to m_20712_ repeats the registered id.
     */
    public static final RegistryObject<EntityType<SentryFireball>> SENTRY_FIREBALL =
            ENTITY_TYPES.register("sentry_fireball", () -> EntityType.Builder.<SentryFireball>m_20704_(SentryFireball::new, MobCategory.MISC)
                    .m_20699_(0.2f, 0.2f).m_20702_(8).m_20717_(2).m_20712_("pelnero:sentry_fireball"));

    /**
     * This anonymous Item overrides m_5812_ to return true for every stack; it also supplies the
     * tab icon.
     */
    public static final RegistryObject<Item> MERCURIAL_ROD = ITEMS.register("mercurial_rod",
            () -> new Item(new Item.Properties()) {
                @Override public boolean m_5812_(ItemStack stack) {
                    return true;
                }
            });
    /**
     * The generic tab loop skips this item. The tab adds two prebuilt wands instead, and the
     * transform in the constructor also produces it.
     */
    public static final RegistryObject<MercurialWandItem> MERCURIAL_WAND =
            ITEMS.register("mercurial_wand", MercurialWandItem::new);
    public static final RegistryObject<Item> ENDSTONE_CHUNK =
            ITEMS.register("infused_endstone_chunk", () -> new Item(new Item.Properties()));
    public static final RegistryObject<VoidCageFocusItem> VOID_CAGE =
            ITEMS.register("focus_void_cage", VoidCageFocusItem::new);

    // Crystals: one item per crystal id, with its tint color and wand upgrade.
    public static final Map<String, RegistryObject<CrystalItem>> CRYSTALS = new LinkedHashMap<>();

    /**
     * Registers item pelnero:crystal_<id> and records it in CRYSTALS under the bare id. For
     * example, crystal("fire", 0xFF5A01, NONE) yields key fire for item pelnero:crystal_fire. The
     * CrystalItem is constructed only when the item registry fires.
     */
    private static void crystal(String id, int color, CrystalItem.Upgrade upgrade) {
        CRYSTALS.put(id, ITEMS.register("crystal_" + id, () -> new CrystalItem(color, upgrade)));
    }

    static {
        // There are thirteen crystals in CRYSTALS order: six carry a real upgrade and seven use
        // NONE. Colors are not unique: compound and discount share 0x00FFFF, and multiplier and
        // watchful share 0x0000FF.
        crystal("inert", 0xFFFFFF, CrystalItem.Upgrade.NONE);
        crystal("recharge", 0xFF0000, CrystalItem.Upgrade.RECHARGE);
        crystal("compound", 0x00FFFF, CrystalItem.Upgrade.COMPOUND);
        crystal("multiplier", 0x0000FF, CrystalItem.Upgrade.MULTIPLIER);
        crystal("stabilizer", 0xFF00FF, CrystalItem.Upgrade.STABILIZER);
        crystal("discount", 0x00FFFF, CrystalItem.Upgrade.DISCOUNT);
        crystal("potency", 0x00FF00, CrystalItem.Upgrade.POTENCY);
        crystal("flux", 0x800080, CrystalItem.Upgrade.NONE);
        crystal("watchful", 0x0000FF, CrystalItem.Upgrade.NONE);
        crystal("healing", 0xFF2F34, CrystalItem.Upgrade.NONE);
        crystal("lightning", 0xFFFF7E, CrystalItem.Upgrade.NONE);
        crystal("fire", 0xFF5A01, CrystalItem.Upgrade.NONE);
        crystal("frost", 0xE1FFFF, CrystalItem.Upgrade.NONE);
    }

    // Blocks.
    public static final RegistryObject<NodeModifierBlock> NODE_MODIFIER = BLOCKS.register("node_modifier", NodeModifierBlock::new);
    public static final RegistryObject<WandbenchBlock> WANDBENCH = BLOCKS.register("wandbench", WandbenchBlock::new);
    public static final RegistryObject<EtherealJarBlock> ETHEREAL_JAR = BLOCKS.register("ethereal_jar", EtherealJarBlock::new);
    public static final RegistryObject<CreativeNodeBlock> CREATIVE_NODE = BLOCKS.register("creative_node", CreativeNodeBlock::new);
    public static final RegistryObject<AltarDeployerBlock> ALTAR_DEPLOYER = BLOCKS.register("altar_deployer", AltarDeployerBlock::new);
    public static final RegistryObject<CrystalHolderBlock> CRYSTAL_HOLDER = BLOCKS.register("crystal_holder", CrystalHolderBlock::new);
    // Placeholder blocks for the Microlith structure.
    public static final RegistryObject<Block> MICROLITH_MULTIBLOCK = BLOCKS.register("microlith_multiblock",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)));
    /**
     * Both placeholders take their properties from Blocks.f_50080_ through m_60926_. That is the
     * same block the Microlith core positions must hold before conversion.
     */
    public static final RegistryObject<Block> MICROLITH_MODEL_MULTIBLOCK = BLOCKS.register("microlith_model_multiblock",
            () -> new Block(BlockBehaviour.Properties.m_60926_(Blocks.f_50080_)));
    /**
     * EnumMap iterates in MachineBlock.Kind declaration order, so machine items are registered in
     * that order too.
     */
    public static final Map<MachineBlock.Kind, RegistryObject<MachineBlock>> MACHINES = new EnumMap<>(MachineBlock.Kind.class);
    static {
        // Each kind registers its block under k.id. The lambda captures k, so each supplier builds
        // the MachineBlock for its own kind.
        for (MachineBlock.Kind k: MachineBlock.Kind.values())
            MACHINES.put(k, BLOCKS.register(k.id, () -> new MachineBlock(k)));
        // Item ids reuse block ids. The jar gets a JarItem, the four listed blocks and each
        // machine get a RenderedBlockItem, and the holder and both placeholders get a plain
        // BlockItem. Each supplier calls block.get(), so it relies on blocks being registered
        // before items.
        ITEMS.register("ethereal_jar", () -> new EtherealJarBlock.JarItem(ETHEREAL_JAR.get()));
        for (var block: List.of(NODE_MODIFIER, WANDBENCH, CREATIVE_NODE, ALTAR_DEPLOYER))
            ITEMS.register(block.getId().m_135815_(), () -> new RenderedBlockItem(block.get()));
        MACHINES.forEach((k, machine) -> ITEMS.register(k.id, () -> new RenderedBlockItem(machine.get())));
        for (var block: List.of(CRYSTAL_HOLDER, MICROLITH_MULTIBLOCK, MICROLITH_MODEL_MULTIBLOCK))
            ITEMS.register(block.getId().m_135815_(), () -> new BlockItem(block.get(), new Item.Properties()));
    }

    // Block entities.
    public static final RegistryObject<BlockEntityType<MachineEntity>> MACHINE_ENTITY = BLOCK_ENTITIES.register("machine",
            () -> BlockEntityType.Builder.m_155273_(MachineEntity::new,
                    MACHINES.values().stream().map(RegistryObject::get).toArray(Block[]::new)).m_58966_(null));
    /**
     * Each of these types is valid on exactly one block. MACHINE_ENTITY covers every block in
     * MACHINES, and its array is built inside the supplier after the machine blocks exist.
     */
    public static final RegistryObject<BlockEntityType<NodeModifierEntity>> NODE_ENTITY = BLOCK_ENTITIES.register("node_modifier",
            () -> BlockEntityType.Builder.m_155273_(NodeModifierEntity::new, NODE_MODIFIER.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<WandbenchEntity>> BENCH_ENTITY = BLOCK_ENTITIES.register("wandbench",
            () -> BlockEntityType.Builder.m_155273_(WandbenchEntity::new, WANDBENCH.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<EtherealJarEntity>> JAR_ENTITY = BLOCK_ENTITIES.register("ethereal_jar",
            () -> BlockEntityType.Builder.m_155273_(EtherealJarEntity::new, ETHEREAL_JAR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<CreativeNodeEntity>> CREATIVE_ENTITY = BLOCK_ENTITIES.register("creative_node",
            () -> BlockEntityType.Builder.m_155273_(CreativeNodeEntity::new, CREATIVE_NODE.get()).m_58966_(null));

    public static final RegistryObject<MenuType<NodeModifierMenu>> NODE_MENU = MENUS.register("node_modifier",
            () -> IForgeMenuType.create(NodeModifierMenu::new));
    public static final RegistryObject<MenuType<WandbenchMenu>> BENCH_MENU = MENUS.register("wandbench",
            () -> IForgeMenuType.create(WandbenchMenu::new));

    // Recipe serializers.
    public static final RegistryObject<RecipeSerializer<WandUpgradeRecipe>> WAND_UPGRADE =
            RECIPE_SERIALIZERS.register("wand_upgrade", WandUpgradeRecipe.Serializer::new);
    public static final RegistryObject<RecipeSerializer<MercurialAssemblyRecipe>> WAND_ASSEMBLY =
            RECIPE_SERIALIZERS.register("mercurial_assembly", MercurialAssemblyRecipe.Serializer::new);
    // One recipe type per serializer id.
    public static final RegistryObject<RecipeType<WandUpgradeRecipe>> WAND_UPGRADE_TYPE =
            RECIPE_TYPES.register("wand_upgrade", () -> recipeType("wand_upgrade"));
    /**
     * recipeType gives each type a toString equal to its registered name, pelnero:wand_upgrade or
     * pelnero:mercurial_assembly.
     */
    public static final RegistryObject<RecipeType<MercurialAssemblyRecipe>> WAND_ASSEMBLY_TYPE =
            RECIPE_TYPES.register("mercurial_assembly", () -> recipeType("mercurial_assembly"));

    public static final RegistryObject<CreativeModeTab> TAB = TABS.register("main", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup." + ID))
            .m_257737_(() -> new ItemStack(MERCURIAL_ROD.get()))
            .m_257501_((parameters, output) -> {
                // Lists each item from ITEMS.getEntries() except the mercurial wand, keeping only
                // those whose path ATConfig.showItem accepts.
                ITEMS.getEntries().forEach(entry -> {
                    if (entry.get() != MERCURIAL_WAND.get() && ATConfig.showItem(entry.getId().m_135815_()))
                        output.m_246326_(entry.get());
                });
                // With mercurial_wand enabled, two wands with the pelnero:mercurial rod and
                // THAUMIUM cap are added. They differ only in the last argument to create.
                if (ATConfig.enabled("mercurial_wand")) {
                    output.m_246342_(MERCURIAL_WAND.get().create(WandParts.Rod.require(
                            "pelnero:mercurial"), WandParts.Cap.THAUMIUM, false, false));
                    output.m_246342_(MERCURIAL_WAND.get().create(WandParts.Rod.require(
                            "pelnero:mercurial"), WandParts.Cap.THAUMIUM, false, true));
                }
            })
            .m_257652_());

    public PelneRo() {
        ATConfig.register();
        NodeOperationCosts.register();
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        // Attaching each DeferredRegister to the mod bus is what makes its static entries take
        // effect; a register left out here would add nothing.
        ITEMS.register(bus);
        BLOCKS.register(bus);
        BLOCK_ENTITIES.register(bus);
        MENUS.register(bus);
        RECIPE_SERIALIZERS.register(bus);
        RECIPE_TYPES.register(bus);
        TABS.register(bus);
        ENTITY_TYPES.register(bus);
        // setup runs on common setup. The two classes are registered as classes on the game bus,
        // so only their static handlers subscribe.
        bus.addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(StabilizerTracker.class);
        MinecraftForge.EVENT_BUS.register(ATCommands.class);
        // Turns an assembled wand with a mercurial rod into the mercurial wand item.
        ArcaneResultTransforms.register(id("mercurial_wand"), (inputs, w, h, registries, base, config) -> {
            // While the feature is off, or when the base wand's rod tag isn't pelnero:mercurial,
            // the transform returns ItemStack.f_41583_.
            if (!ATConfig.enabled("mercurial_wand")) return ItemStack.f_41583_;
            var parts = base.m_41783_();
            if (!WandParts.rod(parts).tag.equals("pelnero:mercurial")) return ItemStack.f_41583_;
            // Otherwise a MERCURIAL_WAND stack receives base's tag through m_6426_, so the parts
            // read from base stay on the new item.
            var result = new ItemStack(MERCURIAL_WAND.get());
            result.m_41751_(parts.m_6426_());
            return result;
        });
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork runs this block on the main thread after the parallel setup phase.
        event.enqueueWork(() -> {
            ATNetwork.register();
            if (ModList.get().isLoaded("computercraft")) ComputerCraftCompat.register();
            if (ModList.get().isLoaded("opencomputers")) OpenComputersCompat.register();
            // For each config feature, the filter pelnero:feature_<feature> selects pelnero
            // recipes whose path ATConfig.featureFor maps to that feature, and enables them while
            // the feature is on. featureFor must not return null for such a path, since equals is
            // called on its result. For example, feature wandbench covers any pelnero:<path> where
            // featureFor(path) is wandbench.
            ATConfig.FEATURES.keySet().forEach(feature -> FeatureRecipes.register(
                    id("feature_" + feature), recipe -> recipe.m_135827_().equals(ID)
                    && ATConfig.featureFor(recipe.m_135815_()).equals(feature),
                    () -> ATConfig.enabled(feature)));
            // Research entries are enabled by the config feature they belong to.
            Map<String, String> features = new LinkedHashMap<>();
            // Research keys are registered as "pelnero:<KEY>" below. Putting a key twice keeps
            // only the last feature.
            features.put("MERCURIALROD", "mercurial_core");
            features.put("MERCURIALWAND", "mercurial_wand");
            features.put("NODEMODIFIER", "node_modifier");
            features.put("FERTILIZER", "fertilizer");
            features.put("ETHEREALJAR", "ethereal_jar");
            features.put("ESSENTIAENGINE", "engine");
            features.put("VOIDCAGE", "focus_void_cage");
            features.put("WANDBENCH", "wandbench");
            // These seven keys follow wand_upgrades and the next seven follow microlith. Together
            // with the eight single entries, that makes 22 research keys.
            for (var key: List.of("ARCANECRYSTAL", "UPGRADERECHARGE", "UPGRADECOMPOUND", "UPGRADEDRAIN",
                    "UPGRADESTABILIZER", "UPGRADEDISCOUNT", "UPGRADEPOTENCY"))
                features.put(key, "wand_upgrades");
            for (var key: List.of("MINILITHBASE", "MINILITHFLUX", "MINILITHWATCHFUL", "MINILITHHEAL",
                    "MINILITHZAP", "MINILITHFIRE", "MINILITHFROST"))
                features.put(key, "microlith");
            // Each key becomes pelnero:<KEY> and is checked against its feature at query time. For
            // example, pelnero:UPGRADEDRAIN is available only while wand_upgrades is on.
            features.forEach((key, feature) -> ResearchCategories.registerEnablement(ID + ":" + key,
                    () -> ATConfig.enabled(feature)));
            // Fixed aspects for the mercurial rod and wand; config-dependent aspect minimums for core ingredients.
            var ingredientMinimums = ingredientMinimums();
            // The minimums map is loaded once, before the provider exists, and every query reuses
            // it. An unreadable JSON file therefore throws during setup, not per query.
            ItemAspectProviders.register("pelnero:legacy_ingredients", 20, query -> {
                var stack = query.stack();
                if (stack.m_150930_(MERCURIAL_ROD.get()) || stack.m_150930_(MERCURIAL_WAND.get())) {
                    // The wand gets 25 and the rod 10 of each of the nine aspects, so 225 in total
                    // for a wand and 90 for a rod. These stacks never reach the minimum lookup.
                    int amount = stack.m_150930_(MERCURIAL_WAND.get()) ? 25 : 10;
                    var aspects = new AspectAmounts();
                    for (var aspect: List.of(
                            "aqua", "aer", "ignis", "terra", "metallum", "ordo", "perditio", "vitreus", "arbor"))
                        aspects.add(TCAspects.catalog().require(aspect), amount);
                    return ItemAspectProviders.Resolution.handled(Optional.of(aspects));
                }
                // Other items are looked up by registry id. An item absent from the JSON, or one
                // whose feature is off, returns Resolution.pass().
                var ingredient = ingredientMinimums.get(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
                if (ingredient == null || !ATConfig.enabled(ingredient.feature()))
                    return ItemAspectProviders.Resolution.pass();
                // The item's normally resolved aspects, or an empty set when none resolve, get the
                // configured minimum of the named aspect merged in before being reported as
                // handled.
                var aspects = ItemStackAspects.resolve(stack, query.access(), query.scanning())
                        .orElseGet(AspectAmounts::new);
                aspects.merge(query.access().catalog().require(ingredient.aspect()),
                        ingredient.minimum());
                return ItemAspectProviders.Resolution.handled(Optional.of(aspects));
            });
            // The mercurial rod's capacity is the highest capacity among the other rods, clamped
            // to 500..1000. A best of 300 gives 500, 800 gives 800, 1200 gives 1000, and no other
            // rods gives 500. The mercurial rod is filtered out, so its own capacity never feeds
            // back in.
            WandAttributes.registerCapacity(ID, id("mercurial").toString(),
                    () -> Math.min(1000, Math.max(500, Arrays.stream(WandParts.Rod.values())
                            .filter(rod -> !rod.tag.equals(id("mercurial").toString()))
                            .mapToInt(rod -> rod.capacity).max().orElse(500))));
            // Forced chunks are kept only for active watchful microliths.
            ForgeChunkManager.setForcedChunkLoadingCallback(ID, (level, tickets) ->
                    tickets.getBlockTickets().forEach((pos, helper) -> {
                        // When forced tickets are reloaded, a block ticket survives only if
                        // microlith is enabled and its position holds a MachineEntity of kind
                        // WATCHFUL whose active() is true. Any failed check removes every ticket
                        // at that position.
                        if (!ATConfig.enabled("microlith") || !(level.m_7702_(pos) instanceof MachineEntity machine)
                                || machine.kind() != MachineBlock.Kind.WATCHFUL || !machine.active())
                            tickets.removeAllTickets(pos);
                    }));
        });
    }

    /**
     * Builds pelnero:<path>. For example, id("mercurial") is pelnero:mercurial, the rod tag
     * compared by the transform and by the capacity code.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(ID, path);
    }

    /** A recipe type that names itself by its id. */
    private static <T extends Recipe<?>> RecipeType<T> recipeType(String path) {
        return new RecipeType<>() {
            @Override public String toString() { return id(path).toString(); }
        };
    }

    /**
     * Holds one JSON entry: the gating config feature, the aspect name resolved through the
     * catalog, and the minimum amount.
     */
    private record IngredientMinimum(String feature, String aspect, int minimum) {}

    /**
     * Reads data/thaumcraft/compat/advanced_ingredient_minimums.json from the thaumcraft mod file.
     * The file is a JSON object keyed by item id, and each value must carry feature, aspect and
     * minimum fields.
     */
    private static Map<ResourceLocation, IngredientMinimum> ingredientMinimums() {
        var resource = ModList.get().getModFileById("thaumcraft").getFile()
                .findResource("data", "thaumcraft", "compat", "advanced_ingredient_minimums.json");
        try (var input = Files.newBufferedReader(resource)) {
            Map<ResourceLocation, IngredientMinimum> result = new HashMap<>();
            JsonParser.parseReader(input).getAsJsonObject().entrySet().forEach(entry -> {
                var object = entry.getValue().getAsJsonObject();
                result.put(ResourceLocation.parse(entry.getKey()), new IngredientMinimum(
                        object.get("feature").getAsString(), object.get("aspect").getAsString(),
                        object.get("minimum").getAsInt()));
            });
            return Map.copyOf(result);
        } catch (IOException exception) {
            // A read failure is rethrown unchecked with the IOException as its cause, which ends
            // setup instead of running without minimums.
            throw new UncheckedIOException("Could not load core ingredient minimums", exception);
        }
    }
}
