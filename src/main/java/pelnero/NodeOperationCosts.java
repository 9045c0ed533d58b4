/*
 * Loads per-operation costs from data pack rows keyed by lowercased operation name and validates
 * each row on decode. The modifier treats a missing or disabled row as an unavailable operation.
 */
package pelnero;

import com.google.gson.JsonObject;

import java.util.Locale;

import net.minecraft.util.GsonHelper;

import tc4revival.aspect.TCAspects;

import thaumcraft.api.data.PackDataTable;
import thaumcraft.api.data.PackFields;

public record NodeOperationCosts(String essentia, int amount, String essence, int essences, boolean enabled) {
    private static final PackDataTable<NodeOperationCosts> COSTS = PackDataTable.register(
            "pelnero/node_operations", true, NodeOperationCosts::decode).builtins(
            "pelnero", "defaults");

    /**
     * Empty; calling it only forces class initialization, which registers the table.
     */
    static void register() {
    }

    public static NodeOperationCosts get(NodeOperation operation) {
        // Looks a row up by lowercased name, e.g. ADD_ASPECT reads "add_aspect", and hides rows
        // marked disabled.
        NodeOperationCosts cost = COSTS.values().get(operation.name().toLowerCase(Locale.ROOT));
        return cost != null && cost.enabled() ? cost : null;
    }

    /**
     * Rejects rows whose id names no operation, since valueOf throws, and rows with an unknown
     * essentia or a non-empty unknown essence. amount is read within 0 to 1,000,000, essences
     * within 0 to 64, and enabled defaults to true.
     */
    private static NodeOperationCosts decode(JsonObject row) {
        NodeOperation.valueOf(GsonHelper.getAsString(row, "id").toUpperCase(Locale.ROOT));
        String essentia = GsonHelper.getAsString(row, "essentia");
        String essence = GsonHelper.getAsString(row, "essence", "");
        if (TCAspects.catalog().find(essentia).isEmpty())
            throw new IllegalArgumentException("essentia: " + essentia);
        if (!essence.isEmpty() && TCAspects.catalog().find(essence).isEmpty())
            throw new IllegalArgumentException("essence: " + essence);
        return new NodeOperationCosts(essentia, PackFields.integer(row, "amount", 0, 1_000_000), essence,
                PackFields.integer(row, "essences", 0, 64), GsonHelper.getAsBoolean(row, "enabled", true));
    }
}
