// Stand-in for Minecraft 1.20.1: SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11918_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "entity.generic.swim")); // GENERIC_SWIM
    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.fire.extinguish")); // FIRE_EXTINGUISH
}
