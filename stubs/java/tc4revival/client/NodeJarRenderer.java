// Stand-in for TC4 Revival: NodeJarRenderer.
package tc4revival.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import tc4revival.content.NodeJarData;

public final class NodeJarRenderer {
    public static void itemNode(NodeJarData data, PoseStack pose, MultiBufferSource buffers) {
        ClientDraws.add("node " + data.type() + " " + data.modifier() + " " + data.aspects());
    }
}
