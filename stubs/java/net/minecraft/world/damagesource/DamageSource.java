// Stand-in for Minecraft 1.20.1: DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    public final String msgId;
    public final Entity entity;

    public DamageSource(String msgId) { this(msgId, null); }
    public DamageSource(String msgId, Entity entity) { this.msgId = msgId; this.entity = entity; }
}
