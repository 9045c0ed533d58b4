// Stand-in for TC4 Revival API: thaumcraft.api.nodes.NodeApi (draws aspects out of an aura node).
package thaumcraft.api.nodes;

import tc4revival.content.AuraNodeBlockEntity;
import thaumcraft.api.aspects.Aspect;

public final class NodeApi {
    private NodeApi() {}

    /** Takes exactly amount of the aspect if the node holds that much. */
    public static boolean take(AuraNodeBlockEntity node, Aspect aspect, int amount) {
        return node.take(aspect.unwrap(), amount);
    }
}
