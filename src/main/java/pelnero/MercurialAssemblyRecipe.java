/*
 * Parses a shaped arcane recipe from JSON and matches it against a 3x3 grid by trying every offset
 * where the pattern fits. A placement is accepted only when pattern characters match their keyed
 * items or one consistent cap, and blank cells are empty. The caps found decide the result, so
 * matching and assembly run the same search, while the display result uses thaumium caps. The JSON
 * object is kept so the serializer can send it as text and rebuild the recipe with the same
 * constructor.
 */
package pelnero;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;

import tc4revival.aspect.AspectAmounts;
import tc4revival.content.WandParts;

/**
 * The arcane recipe of the mercurial wand. Slots 0-8 of the container are the 3x3 grid, row by
 * row. JSON: "research", "pattern" (up to three rows, placed anywhere in the grid), "key" (a
 * character to an item id, or to "cap" for any wand cap; all caps must be alike) and "aspects" (aspect
 * tag to amount, the vis charged by the workbench). The result is a mercurial wand with the grid's caps.
 */
public class MercurialAssemblyRecipe implements Recipe<Container> {
    /**
     * Sentinel key value: a pattern character mapped to it matches any wand cap instead of one
     * item id.
     */
    private static final String CAP = "cap";

    private final ResourceLocation id;
    private final JsonObject json;
    public final String research;
    public final List<String> pattern = new ArrayList<>();
    public final Map<Character, String> key = new HashMap<>();
    public final AspectAmounts vis;
    /**
     * Length of the longest pattern row; shorter rows are padded with blanks during matching.
     */
    private final int width;

    public MercurialAssemblyRecipe(ResourceLocation id, JsonObject json) {
        this.id = id;
        this.json = json;
        // A missing research entry becomes the empty string; pattern and key have no default.
        research = json.has("research") ? json.get("research").getAsString() : "";
        json.getAsJsonArray("pattern").forEach(row -> pattern.add(row.getAsString()));
        // Only the first character of each key is used, so a key "ab" is stored as 'a'.
        json.getAsJsonObject("key").entrySet().forEach(entry -> key.put(entry.getKey().charAt(0),
                entry.getValue().isJsonPrimitive() && CAP.equals(entry.getValue().getAsString()) ? CAP
                        : WandUpgradeRecipe.item(entry.getValue())));
        vis = WandUpgradeRecipe.aspects(json.getAsJsonObject("aspects"));
        width = pattern.stream().mapToInt(String::length).max().orElse(0);
        // Checked after parsing, so both dimensions are known. For example, a row "ABCD" gives a
        // width of 4 and is rejected.
        if (pattern.size() > 3 || width > 3) throw new IllegalArgumentException("pattern larger than 3x3");
    }

    @Override
    public boolean m_5818_(Container container, Level level) {
        // A grid that holds the keyed items but no cap, or mixed caps, does not match.
        return cap(container) != null;
    }

    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        WandParts.Cap cap = cap(container);
        // Recomputes the caps from the current grid instead of reusing what matching found.
        return cap == null ? ItemStack.f_41583_ : wand(cap);
    }

    @Override
    public boolean m_8004_(int width, int height) {
        // The grid must be at least as wide as the longest row and as tall as the number of rows.
        return width >= this.width && height >= pattern.size();
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) { return wand(WandParts.Cap.THAUMIUM); }

    @Override
    public ResourceLocation m_6423_() { return id; }

    @Override
    public RecipeSerializer<?> m_7707_() { return PelneRo.WAND_ASSEMBLY.get(); }

    @Override
    public RecipeType<?> m_6671_() { return PelneRo.WAND_ASSEMBLY_TYPE.get(); }

    private static ItemStack wand(WandParts.Cap cap) {
        // Always a mercurial rod with the given cap; the two false flags are passed to create
        // unchanged.
        return PelneRo.MERCURIAL_WAND.get().create(WandParts.Rod.require(MercurialWandItem.ROD), cap, false, false);
    }

    /** The caps of the grid when it holds the pattern at some offset, else null. */
    private WandParts.Cap cap(Container grid) {
        // A container of fewer than 9 slots is never a grid, which also keeps the slot reads below
        // in range.
        if (grid.m_6643_() < 9) return null;
        // Tries each placement, top rows first. For example, a pattern 2 rows high and 1 wide fits
        // at 2 vertical and 3 horizontal offsets, six in all, and the first one that matches wins.
        for (int dy = 0; dy + pattern.size() <= 3; dy++)
            for (int dx = 0; dx + width <= 3; dx++) {
                WandParts.Cap cap = cap(grid, dx, dy);
                if (cap != null) return cap;
            }
        return null;
    }

    private WandParts.Cap cap(Container grid, int dx, int dy) {
        WandParts.Cap cap = null;
        for (int y = 0; y < 3; y++)
            for (int x = 0; x < 3; x++) {
                ItemStack stack = grid.m_8020_(y * 3 + x);
                // Rows outside the placement read as blank, so every cell outside the pattern must
                // be empty.
                String row = y >= dy && y - dy < pattern.size() ? pattern.get(y - dy) : "";
                // Columns past a short row also read as blank, and so does a space inside the
                // pattern.
                char c = x >= dx && x - dx < row.length() ? row.charAt(x - dx) : ' ';
                if (c == ' ') {
                    if (!stack.m_41619_()) return null;
                } else if (CAP.equals(key.get(c))) {
                    // Caps are matched as the wandbench matches them.
                    WandParts.Cap found = WandbenchEntity.cap(stack);
                    // The first cap found fixes the cap; a later cap cell holding a different cap
                    // rejects this placement.
                    if (found == null || cap != null && found != cap) return null;
                    cap = found;
                } else if (!WandUpgradeRecipe.itemId(stack).equals(key.get(c))) return null; // also a character without key
            }
        // A pattern without caps never gives a wand.
        return cap;
    }

    public static class Serializer implements RecipeSerializer<MercurialAssemblyRecipe> {
        @Override public MercurialAssemblyRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new MercurialAssemblyRecipe(id, json);
        }

        @Override public MercurialAssemblyRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            // Rebuilds the recipe from the JSON text written by the method below.
            return new MercurialAssemblyRecipe(id, WandUpgradeRecipe.readJson(buf));
        }

        @Override public void m_6178_(FriendlyByteBuf buf, MercurialAssemblyRecipe recipe) {
            // Sends the JSON as it was loaded, so both sides parse the same input.
            buf.m_130070_(recipe.json.toString());
        }
    }
}
