// Stand-in for Minecraft 1.20.1: EntityType.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    static final Map<String, EntityType<?>> BY_ID = new ConcurrentHashMap<>(); // built types, for create(tag, level)
    public static final EntityType<Player> PLAYER = Builder.<Player>m_20704_(null, MobCategory.MISC).m_20699_(0.6f, 1.8f).m_20712_("minecraft:player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25f, 0.25f).m_20712_("minecraft:item");

    private final EntityFactory<T> factory;
    final float width, height;
    private final String id;

    private EntityType(EntityFactory<T> factory, float width, float height, String id) {
        this.factory = factory; this.width = width; this.height = height; this.id = id;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); } // of
        public Builder<T> m_20699_(float w, float h) { width = w; height = h; return this; } // sized
        public Builder<T> m_20702_(int chunks) { return this; } // clientTrackingRange (one process: no tracking)
        public Builder<T> m_20717_(int ticks) { return this; } // updateInterval (idem)

        public EntityType<T> m_20712_(String id) { // build
            EntityType<T> t = new EntityType<>(factory, width, height, id);
            BY_ID.put(id, t);
            return t;
        }
    }

    public String id() { return id; } // as given to build
    boolean canSerialize() { return factory != null; }
    public T m_20615_(Level level) { return factory == null ? null : factory.create(this, level); } // create

    public static Optional<Entity> m_20642_(CompoundTag tag, Level level) { // create: of the tag's "id", loaded from it
        // Looks up the "id" text exactly as it was given to build, unlike Minecraft, which parses
        // it as a registry id, so "item" won't find "minecraft:item".
        EntityType<?> type = BY_ID.get(tag.m_128461_("id"));
        Entity e = type == null ? null : type.m_20615_(level);
        if (e != null) e.m_20258_(tag);
        return Optional.ofNullable(e);
    }

    @Override public String toString() { return id; }
}
