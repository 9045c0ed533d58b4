/*
 * Builds the mod's server config spec once, in a static initializer: feature toggles under
 * "original_features", wand tooltip switch, then Essentia engine settings and a fuel list.
 * Accessors read the live values only after SPEC has loaded and otherwise fall back to defaults
 * that match the ones defined here, so callers may query them at any time. fuels() parses the
 * "aspect=value" strings into a map and keeps that map until the configured list changes.
 * register() must run during mod loading so Forge can load the file.
 */
package pelnero;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;

import thaumcraft.api.config.RevivalConfig;

public class ATConfig {
    public static final ForgeConfigSpec SPEC;
    public static final RevivalConfig REVIVAL;
    /**
     * Keyed by feature id in insertion order, and each entry defaults to true; enabled() treats
     * any id missing from this map as enabled.
     */
    public static final Map<String, ForgeConfigSpec.BooleanValue> FEATURES = new LinkedHashMap<>();
    public static final ForgeConfigSpec.BooleanValue ENGINE_TUBES;
    public static final ForgeConfigSpec.BooleanValue CLASSIC_WAND_TOOLTIP;
    public static final ForgeConfigSpec.IntValue ENGINE_STORAGE;
    public static final ForgeConfigSpec.IntValue ENGINE_OUTPUT;
    public static final ForgeConfigSpec.IntValue ENERGY_PER_VALUE;
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> FUEL_VALUES;
    /**
     * The last fuel list that fuels() parsed, compared by content to spot config changes.
     */
    private static List<? extends String> cachedFuelList;
    /**
     * The immutable map parsed from cachedFuelList, returned as long as the list is unchanged.
     */
    private static Map<String, Integer> cachedFuels;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
        // RevivalConfig defines its entries on the same builder before SPEC exists, so it is bound
        // to the built spec at the end of this block; the profile lambda defers reading TCConfig
        // until RevivalConfig calls it.
        REVIVAL = new RevivalConfig(builder, true, () -> TCConfig.SERVER.revival.profile());
        builder.push("original_features");
        for (String feature : List.of(
                "mercurial_core", "mercurial_wand", "wand_upgrades", "wandbench", "node_modifier",
                "fertilizer", "ethereal_jar", "microlith", "engine", "focus_void_cage",
                "creative_node", "altar_deployer", "exchange_in_eggs", "undead_in_bones")) {
            FEATURES.put(feature, builder.comment("Original AT2-30r feature / 原版功能：" + feature).define(feature, true));
        }
        CLASSIC_WAND_TOOLTIP = builder.comment("Use classic TC4 tooltip on Mercurial Wand when Shift is not held / 未按住 Shift 时水银法杖使用经典 TC4 提示")
                .define("classic_wand_tooltip", true);
        // pop() returns to the root first; without it "essentia_engine" would nest inside
        // "original_features".
        builder.pop().push("essentia_engine");
        ENGINE_TUBES = builder.comment("Pull from pipes; false uses nearby jars / 管道输入；关闭后从附近罐子吸取")
                .define("use_tubes", true);
        ENGINE_STORAGE = builder.comment("Stored FE / 缓存能量").defineInRange("energy_storage", 32000, 1, 100000000);
        ENGINE_OUTPUT = builder.comment("Maximum output per tick / 每 tick 输出上限").defineInRange("energy_output", 80, 1, 1000000);
        ENERGY_PER_VALUE = builder.comment("FE per aspect value / 每点要素价值提供的 FE").defineInRange("energy_generation", 1000, 1, 1000000);
        // The validator takes lowercase ids and a value of 1 to 4 digits with a single "=", so
        // fuels() always gets two parts and a parseInt that cannot overflow; "ignis=0" passes here
        // but is dropped when parsed.
        FUEL_VALUES = builder.comment("Fuel values as aspect=value. Zero removes a fuel; unknown aspects are ignored. / 燃料价值，要素=数值；0 禁用。")
                .defineListAllowEmpty("fuel_values", List.of(
                        "ignis=4", "terra=2", "aer=2", "aqua=2", "ordo=4", "perditio=2", "arbor=1", "herba=1", "metallum=1", "potentia=8"),
                        value -> value instanceof String s && s.matches("[a-z0-9_:.-]+=[0-9]{1,4}"));
        builder.pop();
        SPEC = builder.build();
        REVIVAL.bind(SPEC);
    }
    public static boolean enabled(String feature) {
        ForgeConfigSpec.BooleanValue value = FEATURES.get(feature);
        // An unknown feature, or any feature before the config loads, counts as enabled; only a
        // loaded false value disables it.
        return value == null || !SPEC.isLoaded() || value.get();
    }

    public static boolean showItem(String id) {
        // These two ids are hidden whatever the config says.
        if (id.equals("microlith_multiblock") || id.equals("microlith_model_multiblock")) return false;
        return enabled(featureFor(id));
    }

    public static String featureFor(String id) {
        // && binds tighter than ||, so "crystal_holder" is excluded only from the crystal_ prefix
        // test and falls through to the switch, which maps it to "microlith"; "apply_x" maps to
        // "wand_upgrades".
        if (id.startsWith("crystal_") && !id.equals("crystal_holder") || id.startsWith("apply_")
                || id.equals("infused_endstone_chunk") || id.equals("poisonous_potato")) return "wand_upgrades";
        // Machine block ids resolve to the feature stored on their Kind, ahead of the switch
        // below.
        for (MachineBlock.Kind kind : MachineBlock.Kind.values()) if (kind.id.equals(id)) return kind.feature;
        return switch (id) {
            case "mercurial_rod" -> "mercurial_core";
            case "crystal_holder" -> "microlith";
            // Any other id is used as its own feature name, so ids with no FEATURES entry stay
            // visible.
            default -> id;
        };
    }

    /**
     * These fallbacks repeat the defineInRange defaults above and apply while SPEC is not loaded.
     */
    public static int storage() { return SPEC.isLoaded() ? ENGINE_STORAGE.get() : 32000; }
    public static int output() { return SPEC.isLoaded() ? ENGINE_OUTPUT.get() : 80; }
    public static int energyPerValue() { return SPEC.isLoaded() ? ENERGY_PER_VALUE.get() : 1000; }
    public static boolean tubes() { return !SPEC.isLoaded() || ENGINE_TUBES.get(); }
    public static boolean classicWandTooltip() { return !SPEC.isLoaded() || CLASSIC_WAND_TOOLTIP.get(); }
    public static Map<String, Integer> fuels() {
        if (!SPEC.isLoaded()) return MachineEntity.FUELS;
        List<? extends String> list = FUEL_VALUES.get();
        // On the first call cachedFuelList is null, so equals fails and the list is parsed; later
        // calls reparse only when the config content differs.
        if (!list.equals(cachedFuelList)) {
            Map<String, Integer> values = new LinkedHashMap<>();
            for (String entry : list) {
                String[] parts = entry.split("=");
                int value = Integer.parseInt(parts[1]);
                // "ignis=4" becomes ignis→4 only if the aspect catalog finds "ignis"; a zero value
                // or an unknown aspect leaves that entry out.
                if (value > 0 && TCAspects.catalog().find(parts[0]).isPresent()) values.put(parts[0], value);
            }
            cachedFuels = Map.copyOf(values);
            // The list is copied so a later change to the config's list still differs from the
            // cache.
            cachedFuelList = List.copyOf(list);
        }
        return cachedFuels;
    }
    /**
     * As a SERVER config it loads with a world's server, so until then SPEC.isLoaded() is false
     * and the accessors return their defaults.
     */
    public static void register() { ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SPEC, "pelnero-server.toml"); }
}
