// Stand-in for TC4 Revival: EssentiaTubeBlock.
package tc4revival.content;

public class EssentiaTubeBlock extends HostEntityBlock {
    public EssentiaTubeBlock() { super(EssentiaTubeBlockEntity::new); }
}
