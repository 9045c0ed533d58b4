// Stand-in for TC4 Revival: TCSounds.
package tc4revival.content;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public final class TCSounds {
    public static final Supplier<SoundEvent> CRAFT_FAIL = sound("craftfail"), CRAFT_START = sound("craftstart"),
            INFUSER = sound("infuser"), ZAP = sound("zap");

    private static Supplier<SoundEvent> sound(String path) {
        SoundEvent event = SoundEvent.m_262824_(new ResourceLocation("thaumcraft", path));
        return () -> event;
    }
}
