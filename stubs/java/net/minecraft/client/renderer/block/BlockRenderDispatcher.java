// Stand-in for Minecraft 1.20.1: BlockRenderDispatcher.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;
import org.joml.Vector3f;

public class BlockRenderDispatcher {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Only logs state, position and light; Minecraft renders the model.
     */
    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int packedLight, int packedOverlay) {
        Vector3f p = pose.m_85850_().m_252922_().getTranslation(new Vector3f());
        drawn.add(state + " at " + p.x + "," + p.y + "," + p.z + " light " + packedLight);
    }
}
