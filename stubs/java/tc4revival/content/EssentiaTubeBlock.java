// Stand-in for TC4 Revival: tc4revival.content.EssentiaTubeBlock (places an EssentiaTubeBlockEntity).
package tc4revival.content;

public class EssentiaTubeBlock extends HostEntityBlock {
    public EssentiaTubeBlock() { super(EssentiaTubeBlockEntity::new); }
}
