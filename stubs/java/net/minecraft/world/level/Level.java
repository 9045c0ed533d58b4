// Stand-in for Minecraft 1.20.1: Level.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.*;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader {
    public static final ResourceKey<Level> OVERWORLD = dim("overworld"), NETHER = dim("the_nether"), END = dim("the_end");
    public final RandomSource f_46441_; // random
    public final boolean f_46443_; // isClientSide
    public final List<String> sounds = new ArrayList<>(), levelEvents = new ArrayList<>();
    public ResourceKey<Biome> biome = ResourceKey.create(Registries.f_256952_, new ResourceLocation("plains"));
    private final ResourceKey<Level> dimension;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final Set<BlockPos> powered = new HashSet<>();
    private final ChunkSource chunkSource = new ChunkSource(this);
    private long gameTime;
    private final RegistryAccess registryAccess = new RegistryAccess() {};

    private static ResourceKey<Level> dim(String id) { return ResourceKey.create(ResourceKey.createRegistryKey(new ResourceLocation("dimension")), new ResourceLocation(id)); }

    protected Level(ResourceKey<Level> dimension, boolean clientSide, long seed) {
        this.dimension = dimension;
        f_46443_ = clientSide;
        f_46441_ = RandomSource.m_216335_(seed);
    }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public long m_46467_() { return gameTime; } // getGameTime
    public RegistryAccess m_9598_() { return registryAccess; } // registryAccess
    /**
     * Height and bottom are fixed at 384 and -64 for every dimension; Minecraft reads them from
     * the dimension type.
     */
    public int getHeight() { return 384; }
    public int m_141937_() { return -64; } // getMinBuildHeight
    public ChunkSource m_7726_() { return chunkSource; } // getChunkSource

    public LevelChunk getChunk(int cx, int cz) { return chunks.computeIfAbsent(((long) cx << 32) ^ (cz & 0xFFFFFFFFL), k -> new LevelChunk(this, cx, cz)); }
    public LevelChunk getChunkAt(BlockPos p) { return getChunk(p.m_123341_() >> 4, p.m_123343_() >> 4); }
    /**
     * Always true here, so every position counts as loaded.
     */
    public boolean m_46805_(BlockPos pos) { return true; } // hasChunkAt
    public Holder<Biome> m_204166_(BlockPos pos) { return new Holder.Reference<>(biome, Biome.of(biome)); } // getBiome

    public BlockState m_8055_(BlockPos p) { // getBlockState
        return isOutsideBuildHeight(p.m_123342_()) ? Blocks.f_50016_.m_49966_() : getChunkAt(p).getBlockState(p);
    }
    public BlockEntity m_7702_(BlockPos p) { return isOutsideBuildHeight(p.m_123342_()) ? null : getChunkAt(p).m_62954_().get(p); } // getBlockEntity
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate

    /**
     * flags is never read: no neighbour updates, onPlace calls or client sync happen, though
     * Minecraft acts on them.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos.m_123342_())) return false;
        pos = pos.m_7949_();
        LevelChunk chunk = getChunkAt(pos);
        BlockState old = chunk.setBlockState(pos, state);
        if (old == state) return false;
        old.m_60734_().m_6810_(old, this, pos, state, false);
        BlockEntity be = chunk.m_62954_().get(pos);
        if (be != null) be.setBlockState(state);
        else if (state.m_60734_() instanceof EntityBlock eb && (be = eb.m_142194_(pos, state)) != null) setBlockEntity(be);
        chunk.m_8092_(true);
        return true;
    }

    public void setBlockEntity(BlockEntity be) {
        BlockEntity old = getChunkAt(be.m_58899_()).m_62954_().put(be.m_58899_(), be);
        if (old != null && old != be) old.m_7651_();
        be.m_142339_(this);
        be.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = getChunkAt(pos).m_62954_().remove(pos);
        if (be != null) be.m_7651_();
    }

    /**
     * Does nothing here, so no block update reaches any client.
     */
    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) {}

    public boolean m_46961_(BlockPos pos, boolean drop) {
        BlockState state = m_8055_(pos);
        if (state.isAir()) return false;
        // The level event gets data 0 here, where Minecraft passes the block state id, and drops
        // appear at the block centre instead of a random offset.
        m_46796_(2001, pos, 0);
        if (drop && !f_46443_) {
            LootParams.Builder params = new LootParams.Builder(this).withOptionalParameter(LootContextParams.f_81462_, m_7702_(pos));
            for (ItemStack s : state.m_60734_().m_49635_(state, params))
                if (!s.m_41619_()) m_7967_(new ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, s));
        }
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    public void setSignal(BlockPos pos, boolean on) { if (on) powered.add(pos.m_7949_()); else powered.remove(pos); }
    /**
     * Reads only the powered set filled by setSignal, counting pos itself; Minecraft asks the six
     * neighbours for redstone signal.
     */
    public boolean m_276867_(BlockPos pos) { // hasNeighborSignal
        if (powered.contains(pos)) return true;
        for (var d : Direction.values()) if (powered.contains(pos.m_121945_(d))) return true;
        return false;
    }

    public boolean m_7966_(Player player, BlockPos pos) { return true; } // mayInteract

    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        sounds.add(sound.m_11660_().toString());
    }
    public void m_5594_(Player except, BlockPos p, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
        m_6263_(except, p.m_123341_() + 0.5, p.m_123342_() + 0.5, p.m_123343_() + 0.5, sound, source, volume, pitch);
    }
    public void m_46796_(int type, BlockPos p, int data) { levelEvents.add(type + "@" + p.m_123341_() + "," + p.m_123342_() + "," + p.m_123343_()); } // levelEvent

    public List<Entity> entities() { return entities; }
    public boolean m_7967_(Entity e) { if (e.isRemoved() || entities.contains(e)) return false; entities.add(e); return true; } // addFreshEntity
    public Entity m_6815_(int id) { for (Entity e : entities) if (e.m_19879_() == id) return e; return null; } // getEntity
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { // getEntitiesOfClass (null box: all)
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && !e.isRemoved() && (box == null || e.m_20191_().intersects(box))) out.add(type.cast(e));
        return out;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        gameTime++;
        List<BlockEntity> bes = new ArrayList<>();
        for (LevelChunk c : new ArrayList<>(chunks.values())) bes.addAll(c.m_62954_().values());
        for (BlockEntity be : bes) {
            BlockState state = be.m_58900_();
            if (be.m_58901_() || !(state.m_60734_() instanceof EntityBlock eb)) continue;
            BlockEntityTicker ticker = eb.m_142354_(this, state, (BlockEntityType) be.getType());
            if (ticker != null) ticker.tick(this, be.m_58899_(), state, be);
        }
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
