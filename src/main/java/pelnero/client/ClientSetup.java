/*
 * Registers client-only pieces on the mod event bus: the two menu screens, block entity renderers,
 * the sentry shot's renderer and the crystal item tints. Four block entity types share
 * ATBlockRenderer, while the ethereal jar has its own renderer. The nested FireballRenderer draws
 * a SentryFireball as one camera-facing textured quad.
 */
package pelnero.client;

import pelnero.CrystalItem;
import pelnero.PelneRo;
import pelnero.SentryFireball;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Client registrations: screens, renderers and crystal tints. */
@Mod.EventBusSubscriber(modid = PelneRo.ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // Screen registration is not thread-safe, so it waits for the main thread.
        event.enqueueWork(() -> {
            MenuScreens.m_96206_(PelneRo.NODE_MENU.get(), NodeModifierScreen::new);
            MenuScreens.m_96206_(PelneRo.BENCH_MENU.get(), WandbenchScreen::new);
        });
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each type gets its own renderer instance from the same constructor.
        event.registerBlockEntityRenderer(PelneRo.MACHINE_ENTITY.get(), ATBlockRenderer::new);
        event.registerBlockEntityRenderer(PelneRo.NODE_ENTITY.get(), ATBlockRenderer::new);
        event.registerBlockEntityRenderer(PelneRo.BENCH_ENTITY.get(), ATBlockRenderer::new);
        event.registerBlockEntityRenderer(PelneRo.CREATIVE_ENTITY.get(), ATBlockRenderer::new);
        event.registerBlockEntityRenderer(PelneRo.JAR_ENTITY.get(), ATBlockRenderer.JarRenderer::new);
        event.registerEntityRenderer(PelneRo.SENTRY_FIREBALL.get(), FireballRenderer::new);
    }

    @SubscribeEvent
    public static void onItemColors(RegisterColorHandlersEvent.Item event) {
        // The first model layer of a crystal takes its crystal's color; other layers stay untinted.
        event.register((stack, layer) -> layer == 0 && stack.m_41720_() instanceof CrystalItem crystal ? crystal.color : -1,
                PelneRo.CRYSTALS.values().stream().map(RegistryObject::get).toArray(ItemLike[]::new));
    }

    /** The sentry's shot: a fire charge sprite facing the camera, drawn at full brightness. */
    private static final class FireballRenderer extends EntityRenderer<SentryFireball> {
        private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/item/fire_charge.png");
        /**
         * Packed light and overlay values given to every vertex, in place of the light the
         * renderer receives.
         */
        private static final int FULL_BRIGHT = 15728880, NO_OVERLAY = 655360;

        FireballRenderer(EntityRendererProvider.Context ctx) {
            super(ctx);
        }

        @Override
        public void m_7392_(SentryFireball shot, float yaw, float partialTick, PoseStack stack,
                            MultiBufferSource buffers, int packedLight) {
            // Pushed so the scale and rotation apply only to the quad; they are popped before the
            // parent draws.
            stack.m_85836_();
            // Halves the quad, so its unit size becomes half a block.
            stack.m_85841_(0.5f, 0.5f, 0.5f);
            // Turns the quad to the camera's orientation, so it always faces the viewer.
            stack.m_252781_(f_114476_.m_253208_());
            VertexConsumer buffer = buffers.m_6299_(RenderType.m_110458_(TEXTURE));
            Matrix4f pose = stack.m_85850_().m_252922_();
            Matrix3f normal = stack.m_85850_().m_252943_();
            // A unit quad centred on the shot, corners counter-clockwise from the bottom left.
            corner(buffer, pose, normal, 0, 0);
            corner(buffer, pose, normal, 1, 0);
            corner(buffer, pose, normal, 1, 1);
            corner(buffer, pose, normal, 0, 1);
            stack.m_85849_();
            super.m_7392_(shot, yaw, partialTick, stack, buffers, packedLight);
        }

        private static void corner(VertexConsumer buffer, Matrix4f pose, Matrix3f normal, int u, int v) {
            // Texture v is flipped so the sprite stands upright. The white, opaque colour leaves
            // the texture unchanged, and the normal points up.
            buffer.m_252986_(pose, u - 0.5f, v - 0.25f, 0).m_6122_(255, 255, 255, 255).m_7421_(u, 1 - v)
                    .m_86008_(NO_OVERLAY).m_85969_(FULL_BRIGHT).m_252939_(normal, 0, 1, 0).m_5752_();
        }

        @Override
        public ResourceLocation m_5478_(SentryFireball shot) {
            // The same texture the quad binds directly.
            return TEXTURE;
        }
    }
}
