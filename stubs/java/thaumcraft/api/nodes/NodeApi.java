// Stand-in for TC4 Revival API: NodeApi.
package thaumcraft.api.nodes;

import tc4revival.content.AuraNodeBlockEntity;
import thaumcraft.api.aspects.Aspect;

public final class NodeApi {
    public static boolean take(AuraNodeBlockEntity node, Aspect aspect, int amount) {
        return node.take(aspect.unwrap(), amount);
    }
}
