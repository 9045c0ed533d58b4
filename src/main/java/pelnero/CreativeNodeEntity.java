/*
 * Builds an aura node that is configured once, in its constructor, with 100 of every primal
 * aspect. Its take answers requests without ever lowering those amounts.
 */
package pelnero;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.AuraNodeBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.NodeJarData;

/** A pure, bright aura node with 100 of each primal, which is what the renderer shows. */
public class CreativeNodeEntity extends AuraNodeBlockEntity {
    public CreativeNodeEntity(BlockPos pos, BlockState state) {
        super(PelneRo.CREATIVE_ENTITY.get(), pos, state);
        AspectAmounts aspects = new AspectAmounts();
        // One entry of 100 per primal the catalog lists. With these amounts, a take of 100 of a
        // primal succeeds, a take of 101 fails, and a take of 0 or a negative amount fails too.
        TCAspects.catalog().primals().forEach(aspect -> aspects.add(aspect, 100));
        configure(new NodeJarData(aspects, AuraNodeType.PURE, AuraNodeModifier.BRIGHT, ""));
    }

    /**
     * Gives what the node holds without removing it, so wands (NodeApi.take) never drain it: the
     * same answer as the host's node, with the amount left in place.
     */
    @Override public boolean take(Aspect aspect, int n) { return n > 0 && aspects().amount(aspect) >= n; }
}
