// Stand-in for Minecraft 1.20.1: net.minecraft.world.damagesource.DamageSource (plain, runs the mod off the game).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** What hurt an entity: a message id ("onFire", "fireball", ...) and the entity responsible, if any. */
public class DamageSource {
    public final String msgId;
    public final Entity entity;

    public DamageSource(String msgId) { this(msgId, null); }
    public DamageSource(String msgId, Entity entity) { this.msgId = msgId; this.entity = entity; }

    public String m_19385_() { return msgId; } // getMsgId
    public Entity m_7639_() { return entity; } // getEntity
}
