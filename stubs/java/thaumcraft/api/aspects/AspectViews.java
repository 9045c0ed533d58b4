// Stand-in for TC4 Revival API: AspectViews.
package thaumcraft.api.aspects;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class AspectViews {
    public record Appearance(int color, ResourceLocation texture, Component name) {}

    public static Appearance of(tc4revival.aspect.Aspect aspect) {
        return new Appearance(aspect.color(), new ResourceLocation("thaumcraft", "textures/aspects/" + aspect.tag() + ".png"),
                Component.m_237115_("tc.aspect." + aspect.tag()));
    }
}
