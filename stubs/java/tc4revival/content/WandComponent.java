// Stand-in for TC4 Revival: WandComponent.
package tc4revival.content;

public final class WandComponent {
    public static String rodPath(WandParts.Rod rod) { return "wand_rod_" + rod.tag; }
    public static String capPath(WandParts.Cap cap) { return "wand_cap_" + cap.tag; }
}
