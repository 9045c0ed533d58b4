/*
 * Parses an infusion recipe that adds one crystal upgrade to a mercurial wand, and checks it
 * against a centre slot plus pedestal slots. Matching first tests the upgrade on a one-item copy
 * of the centre, then strikes each pedestal item off a list of needed components. A component
 * listed twice therefore needs two pedestals. Assembly repeats the copy-and-apply step to build
 * the result, and the static helpers for item ids, aspect amounts and network JSON are shared with
 * MercurialAssemblyRecipe.
 */
package pelnero;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

/**
 * An infusion that records a crystal's upgrade on a mercurial wand. In the container, slot 0 is
 * the centre item and every other slot a pedestal around it. JSON: "research", "input" (the centre
 * item), "components" (pedestal items, any order), "aspects" (tag to amount), "instability" and
 * "upgrade" (a CrystalItem.Upgrade name other than none).
 */
public class WandUpgradeRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    // Kept whole: the network form is the JSON text.
    private final JsonObject json;
    public final String research;
    public final String input;
    public final List<String> components = new ArrayList<>();
    public final AspectAmounts aspects;
    public final int instability;
    public final CrystalItem.Upgrade upgrade;

    public WandUpgradeRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.json = json;
        // Missing research, instability or aspects give defaults; a missing input, components or
        // upgrade entry throws while the recipe loads.
        research = json.has("research") ? json.get("research").getAsString() : "";
        input = item(json.get("input"));
        json.getAsJsonArray("components").forEach(component -> components.add(item(component)));
        aspects = aspects(json.getAsJsonObject("aspects"));
        instability = json.has("instability") ? json.get("instability").getAsInt() : 0;
        // Names match the enum in any case, so "recharge" gives RECHARGE; an unknown name throws.
        upgrade = CrystalItem.Upgrade.valueOf(json.get("upgrade").getAsString().toUpperCase(Locale.ROOT));
        if (upgrade == CrystalItem.Upgrade.NONE) throw new IllegalArgumentException("upgrade: none");
    }

    /** The centre must take the upgrade (a mercurial wand without it); each pedestal item fills one component. */
    @Override
    public boolean m_5818_(Container container, Level level) {
        ItemStack centre = container.m_8020_(0);
        // Applying to a one-item copy checks that the centre is a mercurial wand lacking this
        // upgrade, without changing the real slot.
        if (!itemId(centre).equals(input) || !CrystalItem.apply(centre.m_255036_(1), upgrade)) return false;
        // Each pedestal removes one entry from this copy; for example, components [a, a, b] need
        // two a pedestals and one b pedestal.
        List<String> missing = new ArrayList<>(components);
        for (int slot = 1; slot < container.m_6643_(); slot++) {
            ItemStack stack = container.m_8020_(slot);
            // Empty pedestals are skipped. Any item no longer needed, such as a third a in that
            // example, rejects the recipe.
            if (!stack.m_41619_() && !missing.remove(itemId(stack))) return false;
        }
        // Entries left over mean some component has no pedestal.
        return missing.isEmpty();
    }

    /** A copy of the centre wand with the upgrade applied. */
    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        ItemStack result = container.m_8020_(0).m_255036_(1);
        // Empty result if the wand can no longer take the upgrade.
        return CrystalItem.apply(result, upgrade) ? result : ItemStack.f_41583_;
    }

    /** Infused on the matrix, not in a grid. */
    @Override
    public boolean m_8004_(int width, int height) { return true; }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        // For display: an otherwise untagged mercurial wand with only this upgrade recorded.
        ItemStack wand = new ItemStack(PelneRo.MERCURIAL_WAND.get());
        CrystalItem.apply(wand, upgrade);
        return wand;
    }

    @Override
    public ResourceLocation m_6423_() { return id; }

    @Override
    public RecipeSerializer<?> m_7707_() { return PelneRo.WAND_UPGRADE.get(); }

    @Override
    public RecipeType<?> m_6671_() { return PelneRo.WAND_UPGRADE_TYPE.get(); }

    /** An item as "namespace:path", or {"item": "namespace:path"}. */
    static String item(JsonElement element) {
        // Parsing and printing bring ids to one form, so "stick" and "minecraft:stick" compare
        // equal.
        return ResourceLocation.parse(element.isJsonObject() ? element.getAsJsonObject().get("item").getAsString()
                : element.getAsString()).toString();
    }

    static String itemId(ItemStack stack) {
        // An empty stack gives an empty id, so it equals no keyed item id.
        return stack.m_41619_() ? "" : String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_()));
    }

    /** Aspect tag to amount; an unknown tag rejects the recipe. */
    static AspectAmounts aspects(JsonObject object) {
        AspectAmounts result = new AspectAmounts();
        // A missing aspects object gives empty amounts, that is, no vis cost.
        if (object != null) object.entrySet().forEach(entry ->
                result.add(TCAspects.catalog().require(entry.getKey()), entry.getValue().getAsInt()));
        return result;
    }

    static JsonObject readJson(FriendlyByteBuf buf) {
        // Reverses the serializer's write: the text is the JSON the recipe was loaded from.
        return JsonParser.parseString(buf.m_130277_()).getAsJsonObject();
    }

    public static class Serializer implements RecipeSerializer<WandUpgradeRecipe> {
        @Override public WandUpgradeRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new WandUpgradeRecipe(id, json);
        }

        @Override public WandUpgradeRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new WandUpgradeRecipe(id, readJson(buf));
        }

        @Override public void m_6178_(FriendlyByteBuf buf, WandUpgradeRecipe recipe) {
            buf.m_130070_(recipe.json.toString());
        }
    }
}
