// Stand-in for Minecraft 1.20.1: Entity.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity implements CommandSource {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final Level level;
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private Vec3 pos = Vec3.f_82478_, oldPos = Vec3.f_82478_, motion = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed, shiftKeyDown;
    private int fireTicks;
    private Entity vehicle, passenger;
    public int f_19797_; // tickCount

    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }

    public Level m_9236_() { return level; } // level
    public int m_19879_() { return id; } // getId
    public void m_20234_(int id) { this.id = id; } // setId: a client entity takes its server twin's id
    public UUID m_20148_() { return uuid; } // getUUID
    public void m_20084_(UUID uuid) { this.uuid = uuid; } // setUUID
    public DamageSources m_269291_() { return DAMAGE_SOURCES; } // damageSources
    public MinecraftServer m_20194_() { return level instanceof ServerLevel sl ? sl.m_7654_() : null; } // getServer

    public void tick() {
        oldPos = pos;
        f_19797_++;
        if (fireTicks > 0 && fireTicks-- % 20 == 0) m_6469_(DamageSources.source("on_fire", "onFire", null, null), 1f);
        // Every entity moves by its full motion here, with no collision. Minecraft's base entity
        // tick doesn't move entities; subclasses call move.
        pos = pos.m_82549_(motion);
    }

    public boolean isRemoved() { return removed; }
    public void m_146870_() { removed = true; } // discard: the level drops it on its next tick
    public boolean m_6084_() { return !removed; } // isAlive
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt: plain entities take none
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); } // setSecondsOnFire
    public boolean m_6060_() { return fireTicks > 0; } // isOnFire
    public Vec3 m_20182_() { return pos; } // position
    public double m_20185_() { return pos.f_82479_; } // getX
    public double m_20186_() { return pos.f_82480_; } // getY
    public double m_20189_() { return pos.f_82481_; } // getZ
    public BlockPos m_20183_() { // blockPosition
        return new BlockPos((int) Math.floor(pos.f_82479_), (int) Math.floor(pos.f_82480_), (int) Math.floor(pos.f_82481_));
    }
    public void m_146884_(Vec3 p) { pos = p; } // setPos
    public void m_6034_(double x, double y, double z) { pos = new Vec3(x, y, z); } // setPos
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        oldPos = pos;
        this.yRot = yRot;
        this.xRot = xRot;
    }
    public Vec3 m_20318_(float partial) { return oldPos.m_82549_(pos.m_82546_(oldPos).m_82490_(partial)); } // getPosition
    public Vec3 m_20184_() { return motion; } // getDeltaMovement
    public void m_20256_(Vec3 v) { motion = v; } // setDeltaMovement
    public double m_20238_(Vec3 v) { return pos.m_82557_(v); } // distanceToSqr
    public float m_146908_() { return yRot; } // getYRot
    public Vec3 m_20154_() { // getLookAngle
        double p = Math.toRadians(xRot), y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }
    public float m_20205_() { return type.width; } // getBbWidth
    public float m_20206_() { return type.height; } // getBbHeight
    public float m_20192_() { return type.height * 0.85f; } // getEyeHeight
    public Vec3 m_146892_() { return pos.m_82520_(0, m_20192_(), 0); } // getEyePosition
    public AABB m_20191_() { // getBoundingBox
        double w = type.width / 2.0;
        return new AABB(pos.f_82479_ - w, pos.f_82480_, pos.f_82481_ - w, pos.f_82479_ + w, pos.f_82480_ + type.height, pos.f_82481_ + w);
    }
    /**
     * Ignores partial and fluids and clips against collision shapes, unlike Minecraft, which uses
     * the partial-tick eye position, outline shapes and Fluid.ANY when fluids is true.
     */
    public HitResult m_19907_(double range, float partial, boolean fluids) { // pick: block hit along the look
        Vec3 eye = m_146892_();
        return level.m_45547_(new ClipContext(eye, eye.m_82549_(m_20154_().m_82490_(range)), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
    }
    public boolean m_6144_() { return shiftKeyDown; } // isShiftKeyDown
    public void m_20260_(boolean down) { shiftKeyDown = down; } // setShiftKeyDown
    /**
     * Vehicle and passenger are never set in this class, so both checks always give false, unlike
     * Minecraft, where startRiding sets them.
     */
    public boolean m_20159_() { return vehicle != null; } // isPassenger
    public boolean m_20160_() { return passenger != null; } // isVehicle
    protected int m_8088_() { return 0; } // getPermissionLevel
    public boolean m_20310_(int lvl) { return m_8088_() >= lvl; } // hasPermissions
    public void m_213846_(Component message) {} // sendSystemMessage: plain entities ignore it

    public boolean m_20223_(CompoundTag tag) { // save: "id" + data; false if removed, riding or not made from a tag
        if (removed || vehicle != null || !type.canSerialize()) return false;
        tag.m_128359_("id", type.id());
        m_20240_(tag);
        return true;
    }

    /**
     * Writes Pos, Motion and Rotation as comma-separated text and Fire as an int, unlike
     * Minecraft's double and float lists, int-array UUID and short Fire.
     */
    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId (numbers as text: the tag's documented putters)
        tag.m_128359_("Pos", pos.f_82479_ + "," + pos.f_82480_ + "," + pos.f_82481_);
        tag.m_128359_("Motion", motion.f_82479_ + "," + motion.f_82480_ + "," + motion.f_82481_);
        tag.m_128359_("Rotation", yRot + "," + xRot + ",0");
        tag.m_128359_("UUID", uuid.toString());
        tag.m_128405_("Fire", fireTicks);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) { // load; without "UUID" it keeps its own
        if (tag.m_128441_("Pos")) pos = oldPos = vec(tag.m_128461_("Pos"));
        if (tag.m_128441_("Motion")) motion = vec(tag.m_128461_("Motion"));
        if (tag.m_128441_("Rotation")) { Vec3 r = vec(tag.m_128461_("Rotation")); yRot = (float) r.f_82479_; xRot = (float) r.f_82480_; }
        if (tag.m_128441_("UUID")) uuid = UUID.fromString(tag.m_128461_("UUID"));
        fireTicks = tag.m_128451_("Fire");
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {} // addAdditionalSaveData
    protected void m_7378_(CompoundTag tag) {} // readAdditionalSaveData

    private static Vec3 vec(String s) {
        String[] p = s.split(",");
        return new Vec3(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]));
    }

    @Override public String toString() { return getClass().getSimpleName() + "#" + id; }
}
