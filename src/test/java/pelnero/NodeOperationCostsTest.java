/*
 * Checks that rows of the pelnero/node_operations data pack set node-operation costs. A complete
 * row becomes the cost for its operation, a row with an unknown essentia yields no cost built from
 * it, and a row with enabled false leaves its operation without a cost. The finally block loads
 * the same path with null even when an assertion fails.
 */
package pelnero;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;
import thaumcraft.api.data.PackDataTable;

class NodeOperationCostsTest {
    @Test
    void dataPackRowsSetCostsAndBadRowsAreRejected() {
        NodeOperationCosts.register();
        PackDataTable.loadPack("pelnero/node_operations", JsonParser.parseString("""
                [{"id": "ADD_PURE", "essentia": "ordo", "amount": 5, "essence": "aer", "essences": 3},
                 {"id": "add_bright", "essentia": "nonsense", "amount": 1, "essences": 1},
                 {"id": "remove_pale", "essentia": "ordo", "amount": 1, "essences": 1, "enabled": false}]"""));
        try {
            // The uppercase id ADD_PURE still matches NodeOperation.ADD_PURE, so the row's five
            // values become the whole cost record.
            assertEquals(new NodeOperationCosts("ordo", 5, "aer", 3, true), NodeOperationCosts.get(NodeOperation.ADD_PURE));
            var bright = NodeOperationCosts.get(NodeOperation.ADD_BRIGHT);
            // This accepts either no cost or one with another essentia, since the row naming
            // nonsense must not take effect.
            assertTrue(bright == null || !bright.essentia().equals("nonsense"));
            assertNull(NodeOperationCosts.get(NodeOperation.REMOVE_PALE));
        } finally {
            PackDataTable.loadPack("pelnero/node_operations", null);
        }
    }
}
