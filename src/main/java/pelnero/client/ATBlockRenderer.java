/*
 * Draws the mod's block entities and their item forms. Placed blocks and item renders from the
 * renderer returned by items() both go through one static dispatcher, which picks a drawing by
 * block: a workbench with its wand, a creative node, an ethereal jar model, or an OBJ machine
 * model with an optional coloured orb. Essentia jars go through JarRenderer, which lets the base
 * jar renderer draw only the label and then builds the liquid cuboid itself. Several static fields
 * are built lazily and shared between calls rather than made per call: the creative node data, the
 * label mirror, the corner array and the reusable item jar.
 */
package pelnero.client;

import pelnero.PelneRo;
import pelnero.EtherealJarEntity;
import pelnero.MachineBlock;
import pelnero.MachineEntity;
import pelnero.WandbenchEntity;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ArcaneWorkbenchRenderer;
import tc4revival.client.EssentiaJarRenderer;
import tc4revival.client.NodeJarRenderer;
import tc4revival.client.TCRenderTypes;
import tc4revival.client.WandRenderer;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.CastingWandItem;
import tc4revival.content.EssentiaJarBlockEntity;
import tc4revival.content.NodeJarData;

import thaumcraft.api.client.ClientAspectViews;

public class ATBlockRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    /**
     * Every microlith orb uses this one render type, built from the protected shards reached
     * through the nested subclass.
     */
    private static final RenderType MINILITH_ORB = OrbRenderType.INSTANCE;

    private static final ResourceLocation WANDBENCH_TEX = resource("textures/blocks/wandbench.png");
    private static final ResourceLocation SPRINKLER_TEX =
            ResourceLocation.parse("pelnero:textures/models/thaum_sprinkler_tex.png");
    private static final ResourceLocation OBSIDIAN_TEX =
            ResourceLocation.parse("minecraft:textures/block/obsidian.png");
    private static final ResourceLocation MODIFIER_TEX =
            ResourceLocation.parse("pelnero:textures/models/thaum_node_modifier_tex.png");
    private static final ResourceLocation MODEL_MINILITH = resource("models/minilith.obj");
    private static final ResourceLocation MODEL_ENGINE = resource("models/thaum_engine.obj");
    private static final ResourceLocation MODEL_SPRINKLER = resource("models/thaum_sprinkler.obj");
    private static final ResourceLocation MODEL_MODIFIER = resource("models/thaum_node_modifier_2.obj");
    private static final ResourceLocation ANIMATED_GLOW = ResourceLocation.parse("thaumcraft:block/animatedglow");

    /**
     * Builds the creative node's jar data on first use and returns that same instance afterwards.
     * It has every primal aspect at 100, a PURE node, the BRIGHT modifier and an empty string as
     * the last argument.
     */
    private static NodeJarData creativeNodeData() {
        if (cachedCreativeNode == null) {
            var values = new AspectAmounts();
            TCAspects.catalog().primals().forEach(aspect -> values.add(aspect, 100));
            cachedCreativeNode = new NodeJarData(values, AuraNodeType.PURE, AuraNodeModifier.BRIGHT, "");
        }
        return cachedCreativeNode;
    }

    // Subclassed only to reach the protected render state shards.
    private static final class OrbRenderType extends RenderType {
        private static final RenderType INSTANCE = RenderType.m_173215_("at_minilith_orb",
                DefaultVertexFormat.f_85815_,
                VertexFormat.Mode.QUADS,
                256,
                false,
                true,
                RenderType.CompositeState.m_110628_()
                        .m_173292_(OrbRenderType.f_173104_)
                        .m_110685_(OrbRenderType.f_110139_)
                        .m_110661_(OrbRenderType.f_110110_)
                        .m_110687_(OrbRenderType.f_110114_)
                        .m_110691_(false));

        /**
         * No instance is ever created through this constructor, so its empty name and no-op
         * actions take no effect.
         */
        private OrbRenderType() {
            super("", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS, 256, false, true, () -> {}, () -> {});
        }
    }

    private static ResourceLocation resource(String path) {
        return PelneRo.id(path);
    }

    /**
     * The provider context is ignored, and the renderer keeps no per-instance state because all
     * drawing runs through the static draw.
     */
    public ATBlockRenderer(BlockEntityRendererProvider.Context ctx) {}

    @Override
    public void m_6922_(
            T block, float partialTick,
            PoseStack stack, MultiBufferSource buffers,
            int packedLight, int packedOverlay
    ) {
        // Looks up the block from the entity's state, so one renderer class serves every block
        // type registered with it, and passes the entity on for the wand, machine and jar state.
        draw(block.m_58900_().m_60734_(), block, stack, buffers, packedLight, packedOverlay);
    }

    private static NodeJarData cachedCreativeNode;

    /**
     * Compares the block with the registered blocks in order, and the first match returns. The
     * item renderer passes a null entity, which skips the wand and makes the orb use its
     * no-machine colour. A block that matches no case draws nothing.
     */
    private static void draw(
            Block block, BlockEntity entity,
            PoseStack stack, MultiBufferSource buffers,
            int packedLight, int packedOverlay
    ) {
        // The workbench body is drawn through the item renderer with an empty stack. The buffer
        // lambda ignores the render type it is asked for and always returns the buffer for
        // WANDBENCH_TEX.
        if (block == PelneRo.WANDBENCH.get()) {
            ArcaneWorkbenchRenderer.itemRenderer().m_108829_(ItemStack.f_41583_, ItemDisplayContext.NONE, stack,
                    b -> buffers.m_6299_(RenderType.m_110458_(WANDBENCH_TEX)), packedLight, packedOverlay);
            if (entity instanceof WandbenchEntity wandbench) {
                // Slot 4 holds the wand. An empty slot or any item that is not a CastingWandItem
                // leaves the bench without one.
                var wand = wandbench.m_8020_(4);
                if (!wand.m_41619_() && wand.m_41720_() instanceof CastingWandItem) {
                    stack.m_85836_();
                    // Places the wand over the bench, tilts it with three rotations, halves it,
                    // then shifts it one unit along the rotated Y and flips it. Each step acts in
                    // the frame left by the one before, so the order matters.
                    stack.m_85837_(0.65, 1.0625, 0.25);
                    stack.m_252781_(Axis.f_252529_.m_252977_(90.0F));
                    stack.m_252781_(Axis.f_252403_.m_252977_(20.0F));
                    stack.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
                    stack.m_85841_(0.5f, 0.5f, 0.5f);
                    stack.m_252880_(0.0F, 1.0F, 0.0F);
                    stack.m_252781_(Axis.f_252529_.m_252977_(180.0F));
                    // The local player's tick count drives the wand animation, and with no player
                    // the time is 0.
                    LocalPlayer player = Minecraft.m_91087_().f_91074_;
                    WandRenderer.instance().renderModel(wand, stack, buffers, packedLight, packedOverlay,
                            player == null ? 0.0F : player.f_19797_);
                    stack.m_85849_();
                }
            }
            return;
        }

        // The creative node is centred in the block and drawn from the cached all-primal data; it
        // does not use light or overlay.
        if (block == PelneRo.CREATIVE_NODE.get()) {
            stack.m_85836_();
            stack.m_85837_(0.5, 0.5, 0.5);
            NodeJarRenderer.itemNode(creativeNodeData(), stack, buffers);
            stack.m_85849_();
            return;
        }

        // Here the ethereal jar is only its block model drawn from the default state. Its contents
        // are drawn only for items, in Holder.
        if (block == PelneRo.ETHEREAL_JAR.get()) {
            Minecraft.m_91087_().m_91289_()
                    .m_110912_(block.m_49966_(), stack, buffers, packedLight, packedOverlay);
            return;
        }

        boolean micro = false;
        MachineBlock.Kind kind = null;
        ResourceLocation modelLoc, textureLoc;
        // Any microlith kind uses the minilith model, ENGINE uses the engine model and every other
        // machine uses the sprinkler model. Only FERTILIZER gets the sprinkler texture and the
        // rest get obsidian, so ENGINE draws the engine model in obsidian.
        if (block instanceof MachineBlock machine) {
            kind = machine.kind;
            micro = kind.microlith();
            modelLoc = micro ? MODEL_MINILITH
                    : (kind == MachineBlock.Kind.ENGINE ? MODEL_ENGINE : MODEL_SPRINKLER);
            textureLoc = kind == MachineBlock.Kind.FERTILIZER ? SPRINKLER_TEX : OBSIDIAN_TEX;
        } else if (block == PelneRo.NODE_MODIFIER.get()) {
            modelLoc = MODEL_MODIFIER;
            textureLoc = MODIFIER_TEX;
        } else return;

        var obj = OriginalObj.get(modelLoc);
        stack.m_85836_();
        // Centres the model on the block's X and Z with its base on the floor, and halves it so
        // that one model unit is half a block.
        stack.m_85837_(0.5, 0, 0.5);
        stack.m_85841_(0.5f, 0.5f, 0.5f);
        // Everything except the "Sphere" group is drawn textured with a white tint; the sphere is
        // left for the orb pass.
        obj.draw(stack, buffers.m_6299_(RenderType.m_110458_(textureLoc)),
                packedLight, packedOverlay, 0xffffff, grp -> !grp.equals("Sphere"));
        // BASE and EXCAVATOR microliths show no orb.
        if (micro && kind != MachineBlock.Kind.BASE && kind != MachineBlock.Kind.EXCAVATOR) {
            int color = orbColor(kind, entity instanceof MachineEntity m ? m : null);
            // Orb bobs up and down with the world time.
            stack.m_85837_(0, Math.sin((Minecraft.m_91087_().f_91073_ == null ?
                            0L : Minecraft.m_91087_().f_91073_.m_46467_()) / 16.) * .05, 0);
            // The bobbing offset is added after the body has been drawn, so only the orb moves.
            // The offset is sin(gameTime/16) × 0.05 model units, which is 0.025 blocks after the
            // halving, and it repeats about every 100 ticks. With no level the offset is 0.
            obj.drawUntextured(stack, buffers.m_6299_(MINILITH_ORB), color, grp -> grp.equals("Sphere"));
        }
        // Paired with the save before the translation, so the caller's stack ends as it started
        // whichever branch ran.
        stack.m_85849_();
    }

    /**
     * Returns ARGB. A FIRE machine that is active and loaded gives 0xffff0000. Otherwise FIRE
     * gives orange 0xff7f00 when there is no machine or it is active, and 0x7f3f00 when it is
     * inactive; both return at once with alpha 0x80 and skip the halving below. Other kinds take a
     * fixed colour, white by default.
     */
    private static int orbColor(MachineBlock.Kind kind, MachineEntity machine) {
        final int color;
        if (kind == MachineBlock.Kind.FIRE) {
            if (machine != null && machine.active() && machine.loaded()) {
                color = 0xff0000;
            } else {
                color = (machine == null || machine.active()) ? 0xff7f00 : 0x7f3f00;
                return 0x80000000 | color;
            }
        } else {
            color = switch (kind) {
                case FLUX -> 0xff00ff;
                case WATCHFUL -> 0x2255ff;
                case HEALING -> 0xff2f34;
                case LIGHTNING -> 0xffff7e;
                case FROST -> 0xe1ffff;
                default -> 0xffffff;
            };
        }

        // Inactive machines get a half-brightness orb.
        if (machine != null && !machine.active() && kind != MachineBlock.Kind.FLUX) {
            // Halves each channel: the shift spills each byte's low bit into the byte below, and
            // the mask clears that bit. WATCHFUL 0x2255ff becomes 0x112a7f and is returned as
            // 0xff112a7f. FLUX keeps its full colour even when inactive.
            return 0xff000000 | (color >> 1 & 0x7f7f7f);
        } else return 0xff000000 | color;
    }

    /**
     * RENDERER and its Minecraft lookups are created only when Holder is first initialised, which
     * happens through items().
     */
    private static final class Holder {
        // Reused for every ethereal jar item render; reset from an empty tag before loading the stack.
        private static EtherealJarEntity reusableItemJar;
        private static final CompoundTag EMPTY_JAR_TAG = new CompoundTag();

        static final BlockEntityWithoutLevelRenderer RENDERER = new BlockEntityWithoutLevelRenderer(
                Minecraft.m_91087_().m_167982_(),
                Minecraft.m_91087_().m_167973_()) {
            @Override
            public void m_108829_(ItemStack item, ItemDisplayContext context,
                                  PoseStack stack, MultiBufferSource buffers,
                                  int packedLight, int packedOverlay) {
                // Non-block items draw nothing. Block items use the same draw as placed blocks,
                // with no entity.
                if (item.m_41720_() instanceof BlockItem bi) {
                    draw(bi.m_40614_(), null, stack, buffers, packedLight, packedOverlay);
                    // For an ethereal jar stack where m_41782_ holds, the contents are drawn over
                    // the model from a single reused entity. The first entity is built at the
                    // origin from the block's default state, and later renders reset it instead of
                    // making a new one.
                    if (bi.m_40614_() == PelneRo.ETHEREAL_JAR.get() && item.m_41782_()) {
                        if (reusableItemJar == null) {
                            reusableItemJar = new EtherealJarEntity(BlockPos.f_121853_, bi.m_40614_().m_49966_());
                        } else {
                            reusableItemJar.m_142466_(EMPTY_JAR_TAG);
                        }
                        reusableItemJar.readItem(item);
                        JarRenderer.contents(reusableItemJar, stack, buffers, packedLight);
                    }
                }
            }
        };
    }

    /**
     * Every caller gets this one renderer, so its reused jar is overwritten on each jar item
     * render.
     */
    public static BlockEntityWithoutLevelRenderer items() {
        return Holder.RENDERER;
    }

    /**
     * Overrides the base jar renderer's drawing with contents(), which placed jars and jar items
     * both use.
     */
    public static class JarRenderer extends EssentiaJarRenderer {
        /**
         * Created at the first labelled jar and kept for all later ones. The base renderer is
         * built with a null context.
         */
        private static EssentiaJarRenderer baseRenderer;
        private static LabelViewJar labelView;

        public JarRenderer(BlockEntityRendererProvider.Context ctx) {
            super(ctx);
        }

        @Override
        public void render(
                EssentiaJarBlockEntity jar, float partialTick, PoseStack stack,
                MultiBufferSource buffers, int packedLight, int packedOverlay
        ) {
            contents(jar, stack, buffers, packedLight);
        }

        /**
         * Runs two passes. First, for a filtered jar, the base renderer draws the label; then,
         * when the jar holds a positive amount of an aspect, the liquid is drawn here. An empty
         * filtered jar still gets its label.
         */
        static void contents(
                EssentiaJarBlockEntity jar,
                PoseStack stack, MultiBufferSource buffers,
                int packedLight
        ) {
            if (jar.filter() != null) {
                if (baseRenderer == null) {
                    baseRenderer = new EssentiaJarRenderer(null);
                }

                // The mirror is built once from the first labelled jar's state. After that its
                // state getter forwards to whichever jar is the current delegate.
                if (labelView == null) {
                    labelView = new LabelViewJar(jar.m_58900_());
                }
                // The delegate is set only for the base render and cleared in finally, even if
                // render throws, so the mirror never keeps a jar after the call.
                labelView.delegate = jar;
                try {
                    baseRenderer.render(labelView, 0, stack, buffers, packedLight, 0);
                } finally {
                    labelView.delegate = null;
                }
            }

            // No aspect, or a zero or negative amount, means no liquid is drawn.
            if (jar.aspect() == null || jar.amount() <= 0) {
                return;
            }

            TextureAtlasSprite sprite = Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_)
                    .apply(ANIMATED_GLOW);
            VertexConsumer vertexes = TCRenderTypes.buffer(buffers, TCRenderTypes.ESSENTIA_LIQUID);
            int color = ClientAspectViews.view(jar.aspect()).color();
            // The liquid starts at 0.0725 and rises by 0.625 for a full 256, and amounts above 256
            // are capped. An amount of 64 gives a top of 0.0725 + 0.25 × 0.625 = 0.22875.
            float min = 0.0725f, max = min + (Math.min(256, jar.amount()) / 256f * 0.625f);
            // Fills the shared static array instead of allocating a new one. Corners 0–3 form the
            // bottom square at min and corners 4–7 the top at max, each spanning 0.25–0.75 in X
            // and Z.
            float[][] off = LIQUID_FACE_COORDS;
            off[0][0] = 0.25f;
            off[0][1] = min;
            off[0][2] = 0.25f;
            off[1][0] = 0.75f;
            off[1][1] = min;
            off[1][2] = 0.25f;
            off[2][0] = 0.75f;
            off[2][1] = min;
            off[2][2] = 0.75f;
            off[3][0] = 0.25f;
            off[3][1] = min;
            off[3][2] = 0.75f;
            off[4][0] = 0.25f;
            off[4][1] = max;
            off[4][2] = 0.25f;
            off[5][0] = 0.75f;
            off[5][1] = max;
            off[5][2] = 0.25f;
            off[6][0] = 0.75f;
            off[6][1] = max;
            off[6][2] = 0.75f;
            off[7][0] = 0.25f;
            off[7][1] = max;
            off[7][2] = 0.75f;

            Matrix4f matrix = stack.m_85850_().m_252922_();
            // The aspect colour is read as 0xRRGGBB, and the vertex alpha is always 255.
            int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
            // Floors the block light half of the packed value at 200, so a darker value never
            // reaches the liquid. The sky light in the high half stays.
            int l = packedLight & 0xffff0000 | Math.max(200, packedLight & 0xffff);
            // Face 0 is the bottom and face 1 the top. Faces 2 and 3 are the sides at Z 0.25 and
            // 0.75, and faces 4 and 5 the sides at X 0.25 and 0.75.
            for (int i = 0; i < LIQUID_FACES.length; i++) {
                for (int k : LIQUID_FACES[i]) {
                    var corner = off[k];
                    float u, v;
                    // Faces 0–3 take U from X, while the X-facing sides take it from Z.
                    if (i < 4) {
                        u = corner[0];
                    } else {
                        u = corner[2];
                    }
                    // Top and bottom take V from Z. Sides take V from the height, flipped and
                    // shifted by 0.01, so the bottom edge at 0.0725 maps to V 0.9375.
                    if (i < 2) {
                        v = corner[2];
                    } else {
                        v = 1 - (corner[1] - 0.01f);
                    }

                    // UV fractions are multiplied by 16 to reach the sprite's own span before the
                    // lookup.
                    vertexes.m_252986_(matrix, corner[0], corner[1], corner[2])
                            .m_6122_(r, g, b, 255)
                            .m_7421_(sprite.m_118367_(u * 16), sprite.m_118393_(v * 16))
                            .m_85969_(l)
                            .m_5752_();
                }
            }
        }

        /**
         * Casts without a check, so this renderer must only be registered for essentia jar
         * entities.
         */
        public void m_6922_(BlockEntity entity, float partialTick, PoseStack stack, MultiBufferSource buffers,
                            int packedLight, int packedOverlay) {
            render((EssentiaJarBlockEntity) entity, partialTick, stack, buffers, packedLight, packedOverlay);
        }

        /**
         * Scratch array that every contents() call overwrites.
         */
        private static final float[][] LIQUID_FACE_COORDS = new float[8][3];
        private static final int[][] LIQUID_FACES = {
                {0, 1, 2, 3},
                {7, 6, 5, 4},
                {1, 0, 4, 5},
                {3, 2, 6, 7},
                {0, 3, 7, 4},
                {2, 1, 5, 6}
        };

        // Mirrors a jar with no liquid so the base renderer draws only its label.
        private static final class LabelViewJar extends EssentiaJarBlockEntity {
            /**
             * The jar whose label is being drawn; it is null outside the base render call.
             */
            EssentiaJarBlockEntity delegate;

            LabelViewJar(BlockState state) {
                super(BlockPos.f_121853_, state);
            }

            @Override
            public int amount() {
                return 0;
            }

            @Override
            public Aspect aspect() {
                return delegate.aspect();
            }

            @Override
            public Aspect filter() {
                return delegate.filter();
            }

            @Override
            public Direction facing() {
                return delegate.facing();
            }

            /**
             * While no delegate is set, falls back to the state the mirror was built with.
             */
            @Override
            public BlockState m_58900_() {
                return delegate != null ? delegate.m_58900_() : super.m_58900_();
            }
        }
    }
}
