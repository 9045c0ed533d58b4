/*
 * Runs one of several essentia-driven machines, chosen by the MachineBlock kind of the block
 * state: a chunk-holding watcher, a fuel-burning energy engine, a crop fertilizer, a flux
 * scrubber, a healer and a fireball sentry. Essentia comes in through tubes, phials or jar pulls
 * and lands in one shared AspectAmounts store, and only the flux kind lets essentia be taken back
 * out. The server calls tick every game tick; after a config feature check, tick hands off to the
 * routine for the block's kind, while clientTick only spawns particles. Persistent state passes
 * through the save and load overrides, and sync pushes changes to clients.
 */
package pelnero;

import pelnero.client.ATEffects;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.TallGrassBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.world.ForgeChunkManager;
import net.minecraftforge.energy.IEnergyStorage;
import net.minecraftforge.fml.DistExecutor;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;
import tc4revival.content.EssentiaPhialItem;
import tc4revival.content.EssentiaTransport;
import tc4revival.content.ManaPodBlock;
import tc4revival.content.ManaPodBlockEntity;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.TCArcane;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCItems;

import thaumcraft.api.aspects.IEssentiaStorage;
import thaumcraft.api.fx.LegacyEffects;

public class MachineEntity extends SyncedEntity implements EssentiaTransport,
        IEssentiaStorage, RevealedAspectContainer
{
    /**
     * Fuel value per aspect tag; a unit of potentia counts eight times a unit of arbor.
     */
    public static final Map<String, Integer> FUELS = Map.of
            ("ignis", 4, "terra", 2, "aer", 2, "aqua", 2, "ordo", 4,
                    "perditio", 2, "arbor", 1, "herba", 1, "metallum", 1,
                    "potentia", 8);

    /**
     * Biome tag that isMagicalBiome accepts alongside the TCBiomes entries.
     */
    private static final TagKey<Biome> FORGE_IS_MAGICAL = TagKey.m_203882_(Registries.f_256952_,
            new ResourceLocation("forge", "is_magical"));

    /**
     * Block tags that isBotaniaSpecialFlower checks first; a flower carrying any of these four
     * tags is never copied by the fertilizer.
     */
    private static final TagKey<Block> BOTANIA_SPECIAL_FLOWERS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("botania", "special_flowers"));

    private static final TagKey<Block> BOTANIA_FUNCTIONAL_FLOWERS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("botania", "functional_special_flowers"));

    private static final TagKey<Block> BOTANIA_GENERATING_FLOWERS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("botania", "generating_special_flowers"));

    private static final TagKey<Block> BOTANIA_MISC_FLOWERS = TagKey.m_203882_(Registries.f_256747_,
            new ResourceLocation("botania", "misc_special_flowers"));

    /**
     * Essentia held by the machine; load replaces it with a new instance.
     */
    private AspectAmounts stored = new AspectAmounts();

    /**
     * Used by the engine (when tubes are off) and the fertilizer to draw essentia one unit at a
     * time; a call counts as a success only when it returns 1.
     */
    private final EssentiaAccess jars = new EssentiaAccess();

    /**
     * On/off switch for the watchful, healing and fire kinds; setActive ignores every other kind.
     */
    private boolean active;

    /**
     * True while this entity holds a forced-chunk ticket; it is not saved, so it starts false
     * after a load and onLoad reapplies the ticket.
     */
    private boolean ticket;

    /**
     * Whether the engine pushed energy into the block above on the last tick; clients use it for
     * the output flare.
     */
    private boolean outputting;

    /**
     * Server tick counter behind every periodic check; it is not saved, so all phases restart
     * after a reload.
     */
    private int ticks;

    /**
     * Position in the fertilizer's 289-column sweep; saved so the sweep resumes where it stopped.
     */
    private int cursor;

    /**
     * Fertilizer growth charges: each herba unit yields two, and every growth except moistening
     * farmland spends one.
     */
    private int herbaHalf;

    /**
     * Forge energy buffered by the engine, kept at or below ATConfig.storage by the transfer step.
     */
    private int energy;

    /**
     * Energy still to be released from the fuel unit that is burning; zero lets the next unit be
     * consumed.
     */
    private int burnEnergy;

    /**
     * Fuel value of the current unit, which also scales the per-tick transfer rate.
     */
    private int burnValue;

    /**
     * Aspect colour of the current fuel, used for client particles; zero falls back to orange.
     */
    private int burnColor;

    /**
     * Fireballs left from the last ignis unit; each unit loads ten.
     */
    private int ammo;

    /**
     * Ticks the sentry has gone without any target, counted in steps of ten.
     */
    private int idleTicks;

    /**
     * UUID of the sentry's current monster; kept only in memory.
     */
    private UUID target;

    /**
     * Callbacks that invalidateCaps runs once before emptying the list.
     */
    private final List<Runnable> peripheralInvalidations = new ArrayList<>();

    /**
     * Registers a callback that should run whenever this machine's capabilities become stale.
     */
    public void addPeripheralInvalidation(Runnable callback)
    {
        peripheralInvalidations.add(callback);
    }

    /**
     * Energy capability handed to neighbours; reviveCaps replaces it because a LazyOptional stays
     * empty once invalidated.
     */
    private LazyOptional<IEnergyStorage> energyCap = createEnergyCap();

    /**
     * Builds an extract-only view over the energy field: receiving always returns 0, and each
     * extraction is capped by both the stored energy and ATConfig.output.
     */
    private LazyOptional<IEnergyStorage> createEnergyCap()
    {
        return LazyOptional.of(() -> new IEnergyStorage()
        {
            @Override
            public int receiveEnergy(int max, boolean simulate)
            {
                return 0;
            }

            @Override
            public int extractEnergy(int max, boolean simulate)
            {
                // A negative request is clamped to 0; with energy 500, output 200 and a request of
                // 1000, the result is 200.
                int extracted = Math.min(Math.max(0, max), Math.min(energy, ATConfig.output()));
                if(!simulate && extracted > 0)
                {
                    energy -= extracted;
                    // Marks the block entity as changed so the lowered energy gets saved; this
                    // path sends no client sync.
                    m_6596_();
                }
                return extracted;
            }

            @Override
            public int getEnergyStored()
            {
                return energy;
            }

            @Override
            public int getMaxEnergyStored()
            {
                return ATConfig.storage();
            }

            @Override
            public boolean canExtract()
            {
                return true;
            }

            @Override
            public boolean canReceive()
            {
                return false;
            }
        });
    }

    public MachineEntity(BlockPos pos, BlockState state)
    {
        super(PelneRo.MACHINE_ENTITY.get(), pos, state);
    }

    public MachineBlock.Kind kind()
    {
        // The block must be a MachineBlock, or this cast fails.
        return ((MachineBlock)m_58900_().m_60734_()).kind;
    }

    public boolean active()
    {
        return active;
    }

    public boolean loaded()
    {
        // Drops to false when the sentry fires its last shot or discards its ammo while idle.
        return ammo > 0;
    }

    public int energy()
    {
        return energy;
    }

    public int remainingFuelEnergy()
    {
        return burnEnergy;
    }

    public void setActive(boolean value)
    {
        // Kinds other than these three have no on/off state, so the call does nothing for them.
        if(kind() != MachineBlock.Kind.WATCHFUL && kind() != MachineBlock.Kind.HEALING
                && kind() != MachineBlock.Kind.FIRE) return;

        if(active == value) return;

        active = value;
        // Switching either way drops the loaded ammo and the tracked target, so a re-enabled
        // sentry must spend a fresh ignis before it fires.
        ammo = 0;
        target = null;
        idleTicks = 0;
        sync();
        // Only the watchful kind holds a chunk ticket.
        if(kind() == MachineBlock.Kind.WATCHFUL) updateTicket();
    }

    /**
     * Forces or releases this block's chunk so the ticket matches active together with the
     * microlith feature flag; the ticket field keeps it from calling ForgeChunkManager again when
     * nothing has changed.
     */
    private void updateTicket()
    {
        if(!(f_58857_ instanceof ServerLevel server)) return;

        boolean want = active && ATConfig.enabled("microlith");

        if(want != ticket)
        {
            // Shifting block x and z right by four gives chunk coordinates, e.g. x -1 gives chunk
            // -1 and x 35 gives chunk 2.
            ForgeChunkManager.forceChunk(server, "pelnero", f_58858_,
                    f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4, want, true);

            ticket = want;
        }
    }

    public void releaseTicket()
    {
        // Unforces without checking ticket or kind; on a client level the call does nothing.
        if(!(f_58857_ instanceof ServerLevel server)) return;

        ForgeChunkManager.forceChunk(server, "pelnero", f_58858_,
                f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4, false, true);

        ticket = false;
    }

    @Override
    public void onLoad()
    {
        super.onLoad();

        // ticket is false after loading, so an active watcher forces its chunk again here.
        if(kind() == MachineBlock.Kind.WATCHFUL && active) updateTicket();
    }

    /**
     * Aspect tags each kind can store. Order matters, because suctionType cycles through the list
     * and the engine's jar pull tries it front to back; the engine list is the configured fuel
     * names, sorted, and kinds without an entry, such as WATCHFUL, accept nothing.
     */
    private List<String> accepted()
    {
        return switch(kind())
        {
            case FERTILIZER -> List.of("aqua", "herba");
            case ENGINE -> ATConfig.fuels().keySet().stream().sorted().toList();
            case HEALING -> List.of("sano");
            case FIRE -> List.of("ignis");
            case FLUX -> List.of("vitium");
            default -> List.of();
        };
    }

    @Override
    public AspectAmounts contents()
    {
        return stored.copy();
    }

    @Override
    public AspectAmounts revealedAspects()
    {
        return contents();
    }

    /**
     * Returns the total capacity this tank is willing to hold.
     */
    public int totalCapacity()
    {
        // The fertilizer's 128 covers its two aspects at 64 each.
        return kind() == MachineBlock.Kind.FERTILIZER ? 128 : 64;
    }

    /**
     * Returns the capacity for {@code aspect}, or
     * {@code 0} if the aspect is not accepted by this block.
     */
    public int capacity(Aspect aspect)
    {
        // Each accepted aspect may hold up to 64 on its own; null and unaccepted aspects get 0.
        return aspect != null && accepted().contains(aspect.tag()) ? 64 : 0;
    }

    @Override
    public int insert(Aspect aspect, int amount, boolean simulate)
    {
        // A negative amount is a caller error, not a no-op.
        if(amount < 0) throw new IllegalArgumentException("Negative essentia");

        // The flux kind only gives essentia out, so nothing can be inserted into it.
        if(aspect == null || kind() == MachineBlock.Kind.FLUX || capacity(aspect) == 0) return 0;

        // The engine holds one fuel aspect at a time: once anything is stored, every other aspect
        // is refused until the store runs empty.
        if(kind() == MachineBlock.Kind.ENGINE
                && !stored.isEmpty()
                && stored.amount(aspect) == 0) return 0;

        // Inserts only what fits; with 60 of 64 stored and 8 offered it inserts 4, and an aspect
        // already at or over its cap gives 0 instead of a negative count.
        int inserted = Math.min(amount, Math.max(0, capacity(aspect) - stored.amount(aspect)));
        if(!simulate && inserted > 0)
        {
            stored.add(aspect, inserted);
            sync();
        }

        return inserted;
    }

    @Override
    public int extract(Aspect aspect, int amount, boolean simulate)
    {
        if(amount < 0) throw new IllegalArgumentException("Negative essentia");

        // Only the flux kind lets essentia be taken out.
        if(kind() != MachineBlock.Kind.FLUX) return 0;

        // Never takes more than is stored; with 5 stored and 8 asked it yields 5.
        int extracted = Math.min(amount, stored.amount(aspect));
        if(!simulate && extracted > 0)
        {
            stored.remove(aspect, extracted);
            sync();
        }

        return extracted;
    }

    /**
     * Handles right-click interactions with essentia phials.
     */
    public boolean phial(Player player, InteractionHand hand)
    {
        ItemStack stack = player.m_21120_(hand);
        if(!(stack.m_41720_() instanceof EssentiaPhialItem item)) return false;

        AspectAmounts values = item.storedAspects(stack);

        // A phial with exactly one aspect names its own aspect; otherwise only the flux kind picks
        // vitium, so an empty phial can be filled there, and every other case is rejected.
        Aspect aspect = values.size() == 1 ? values.aspects().get(0)
                : kind() == MachineBlock.Kind.FLUX ?
                        TCAspects.catalog().require("vitium") : null;

        // An empty phial is filled from the machine; a full one is emptied into it.
        boolean fill = values.isEmpty();

        // Exactly eight units must move in the simulation, so partial transfers are refused
        // outright.
        if(aspect == null || (fill ? extract(aspect, 8, true) : insert(aspect, 8, true)) != 8) return false;

        // The client reports success so the click counts as handled, while only the server changes
        // anything.
        if(f_58857_.f_46443_) return true;

        if(fill)
            extract(aspect, 8, false);
        else
            insert(aspect, 8, false);

        stack.m_41774_(1);

        ItemStack returned = fill ? EssentiaPhialItem.filled(aspect)
                : new ItemStack(TCItems.EMPTY_PHIAL.get());

        // When the inventory has no room, the returned phial is dropped at the player.
        if(!player.m_150109_().m_36054_(returned)) player.m_36176_(returned, false);

        f_58857_.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11918_, SoundSource.PLAYERS, 0.25f, 1f);

        // Pushes the changed hand slot to the client.
        player.f_36096_.m_38946_();
        return true;
    }

    /**
     * Checks whether an essentia tube can attach to the given side.
     */
    public boolean connectable(Direction side)
    {
        // A null side never connects.
        if(side == null) return false;

        // With tubes enabled, the engine takes tubes only on its four horizontal sides; with tubes
        // off it connects nowhere and the tick pulls from jars instead.
        if(kind() == MachineBlock.Kind.ENGINE)
        {
            return ATConfig.tubes() && side.m_122434_().m_122479_();
        }

        // Other kinds connect on every side but the top if they accept some aspect, which leaves
        // healing, fire and flux; the fertilizer is left out and fills only from jars.
        return side != Direction.UP && !accepted().isEmpty() && kind() != MachineBlock.Kind.FERTILIZER;
    }

    /**
     * Checks whether the given side accepts input transfers.
     */
    public boolean canInput(Direction side)
    {
        // Flux connects only as a source; every other connectable kind connects only as a sink.
        return connectable(side) && kind() != MachineBlock.Kind.FLUX;
    }

    @Override
    public boolean canOutput(Direction side)
    {
        return connectable(side) && kind() == MachineBlock.Kind.FLUX;
    }

    /**
     * Returns the aspect this block currently draws from tubes.
     */
    public Aspect suctionType(Direction side)
    {
        // Cycles the accepted list one entry per 100 ticks: with three tags, ticks 0-99 pick the
        // first, 100-199 the second, and 300-399 the first again.
        List<String> possible = accepted();

        if(possible.isEmpty()) return null;

        // An engine that already holds fuel asks only for more of that same aspect.
        if(kind() == MachineBlock.Kind.ENGINE && !stored.isEmpty()) return stored.aspects().get(0);

        return TCAspects.catalog().require(possible.get(Math.floorMod(ticks / 100, possible.size())));
    }

    @Override
    public int suction(Direction side)
    {
        Aspect aspect = suctionType(side);
        // Suction is all or nothing: 128 when this side takes input and at least one unit of the
        // wanted aspect still fits, otherwise 0.
        return canInput(side) && aspect != null && insert(aspect, 1, true) > 0
                ? 128 : 0;
    }

    public int minimumSuction()
    {
        return 128;
    }

    @Override
    public Aspect essentiaType(Direction side)
    {
        // Reports the first stored aspect; for the single-aspect engine that is its fuel.
        return stored.isEmpty() ? null : stored.aspects().get(0);
    }

    @Override
    public int essentiaAmount(Direction side)
    {
        Aspect aspect = essentiaType(side);
        return aspect == null ? 0 : stored.amount(aspect);
    }

    @Override
    public int takeEssentia(Aspect aspect, int amount, Direction side)
    {
        // Tube calls are gated by side and always apply for real, never as a simulation.
        return canOutput(side) ? extract(aspect, amount, false) : 0;
    }

    @Override
    public int addEssentia(Aspect aspect, int amount, Direction side)
    {
        return canInput(side) ? insert(aspect, amount, false) : 0;
    }

    /**
     * Returns {@code true} when this block should render extended tube
     * connections.
     */
    public boolean renderExtendedTube()
    {
        return kind().microlith();
    }

    /**
     * Moves at most one unit per call, from the first neighbouring tube in Direction order that
     * can supply an aspect this machine will take.
     */
    private void pullTubes()
    {
        for(Direction direction : Direction.values())
        {
            if(!canInput(direction)) continue;

            BlockPos p = f_58858_.m_121945_(direction);

            // Unloaded neighbours are skipped so the scan never loads chunks, and the tube must be
            // able to output through the face opposite the one this machine checks.
            if(!f_58857_.m_46805_(p)
                    || !(f_58857_.m_7702_(p) instanceof EssentiaTransport tube)
                    || !tube.canOutput(direction.m_122424_())) continue;

            Aspect aspect = tube.essentiaType(direction.m_122424_());

            // The insert is simulated before the tube gives anything up, so a unit leaves the tube
            // only when it is certain to fit.
            if(aspect == null || insert(aspect, 1, true) != 1
                    || tube.essentiaAmount(direction.m_122424_()) < 1
                    || tube.takeEssentia(aspect, 1, direction.m_122424_()) != 1) continue;

            insert(aspect, 1, false);

            // Ends after the first successful transfer.
            return;
        }
    }

    /**
     * Spawns client-side particles for active or powered blocks.
     */
    public void clientTick()
    {
        // Nothing to draw before the entity has a level.
        if(f_58857_ == null) return;

        if(kind() == MachineBlock.Kind.WATCHFUL)
        {
            // On a coin flip each tick, a flare rises from a random point in the block's footprint
            // with a small Gaussian vertical speed.
            if(active && f_58857_.f_46441_.m_188499_())
            {
                // DistExecutor runs the client-only effect code only on the client side.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                        ATEffects.spawnFlare(f_58857_,
                                f_58858_.m_123341_()
                                        + f_58857_.f_46441_.m_188501_(),
                                f_58858_.m_123342_(),
                                f_58858_.m_123343_()
                                        + f_58857_.f_46441_.m_188501_(),
                                0, f_58857_.f_46441_.m_188583_() / 10, 0,
                                0x99, 1, 20));
            }
            return;
        }

        if(kind() == MachineBlock.Kind.ENGINE)
        {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
            {
                // Orbiters show while fuel is burning and the buffer still has room.
                if(burnEnergy > 0 && energy < ATConfig.storage())
                {
                    int color = burnColor != 0 ? burnColor : 0xFF5A01;

                    double cx = f_58858_.m_123341_() + 0.5;

                    double cy = f_58858_.m_123342_() + 1;

                    double cz = f_58858_.m_123343_() + 0.5;

                    for(int i = 0; i < 4; i++)
                        ATEffects.spawnOrbiter(f_58857_, cx, cy, cz, 0.2, 20, color);
                }

                // While outputting, a flare appears every fourth game tick.
                if(outputting && f_58857_.m_46467_() % 4 == 0)
                {
                    ATEffects.spawnFlare(f_58857_,
                            f_58858_.m_123341_() + 0.5,
                            f_58858_.m_123342_() + 0.5,
                            f_58858_.m_123343_() + 0.5,
                            0, 0.02, 0, 0xFFFF, 0.5f, 20);
                }

                // An arc is drawn every 60 game ticks while any energy is stored.
                if(energy > 0 && f_58857_.m_46467_() % 60 == 0)
                    ATEffects.spawnEngineArc(f_58857_, f_58858_);
            });
        }
    }

    /**
     * Runs the server-side logic for the machine type stored in the
     * block state.
     */
    public void tick()
    {
        // Server only; client levels skip all machine logic.
        if(!(f_58857_ instanceof ServerLevel server)) return;

        ticks++;

        if(kind() == MachineBlock.Kind.WATCHFUL)
        {
            // The watcher rechecks its ticket every tick, so a change to the microlith setting
            // takes effect without a state change.
            updateTicket();
            return;
        }

        // A disabled feature stops the machine entirely, including its essentia intake.
        if(!ATConfig.enabled(kind().feature)) return;

        if(kind() == MachineBlock.Kind.ENGINE)
        {
            if(ATConfig.tubes())
            {
                pullTubes();
            }
            else if(ticks % 2 == 0)
            {
                Vec3 dst = new Vec3(f_58858_.m_123341_() + 0.5,
                        f_58858_.m_123342_() + 0.8,
                        f_58858_.m_123343_() + 0.5);

                for(String tag : accepted())
                {
                    Aspect aspect = TCAspects.catalog().require(tag);
                    if(insert(aspect, 1, true) == 1
                            && jars.take(server, f_58858_, dst, aspect, 20, 2) == 1)
                    {
                        insert(aspect, 1, false);
                        break;
                    }
                }
            }

            // The burn and output step runs every tick, whether or not anything was pulled.
            engine(server);
            return;
        }

        if(kind() == MachineBlock.Kind.FERTILIZER)
        {
            fertilize(server);
            return;
        }

        if(kind() == MachineBlock.Kind.FLUX)
        {
            flux(server);
            return;
        }

        // The healer and the sentry keep filling from tubes even while switched off.
        if(kind() == MachineBlock.Kind.HEALING || kind() == MachineBlock.Kind.FIRE)
            pullTubes();

        if(!active) return;

        // Every 41 ticks, one sano unit heals one health point on the first living, hurt player
        // inside the block's box grown by 5 in every direction.
        if(kind() == MachineBlock.Kind.HEALING && ticks % 41 == 0)
        {
            Aspect aspect = TCAspects.catalog().require("sano");

            // With no sano left, the rest of this tick is skipped.
            if(stored.amount(aspect) == 0) return;

            for(Player p : server.m_45976_(Player.class, new AABB(f_58858_).m_82400_(5)))
            {
                if(p.m_6084_() && p.m_21223_() < p.m_21233_())
                {
                    p.m_5634_(1);

                    stored.remove(aspect, 1);

                    sync();

                    Vec3 src = new Vec3(f_58858_.m_123341_() + 0.5,
                            f_58858_.m_123342_() + 1.05,
                            f_58858_.m_123343_() + 0.5);

                    ATNetwork.healBeam(server, src, p, 20);
                    ATNetwork.healBeam(server, src, p, 10);
                    // Only one player is healed per pulse.
                    break;
                }
            }
        }

        if(kind() == MachineBlock.Kind.FIRE) sentry(server);
    }

    /**
     * Gets the chunk only if it is already loaded, so it can be null, and flags it for saving; the
     * engine calls this instead of the block-entity change mark.
     */
    private void markChunkUnsaved(ServerLevel server)
    {
        LevelChunk chunk = server.m_7726_()
                .m_7131_(f_58858_.m_123341_() >> 4, f_58858_.m_123343_() >> 4);

        if(chunk != null) chunk.m_8092_(true);
    }

    /**
     * Three stages each tick: start the next fuel unit when idle, move burned energy into the
     * buffer, then push to the block above while powered; stateChanged gathers the changes clients
     * must see at once.
     */
    private void engine(ServerLevel server)
    {
        boolean stateChanged = false;
        boolean wasGenerating = burnEnergy > 0;
        // A new unit is consumed only when nothing is burning, fuel is stored and the buffer has
        // room.
        if(burnEnergy == 0 && !stored.isEmpty() && energy < ATConfig.storage())
        {
            Aspect fuel = stored.aspects().get(0);
            // An aspect missing from the configured fuels gets value 0 and stays in the store
            // unburnt.
            burnValue = ATConfig.fuels().getOrDefault(fuel.tag(), 0);
            if(burnValue > 0)
            {
                stored.remove(fuel, 1);
                burnColor = fuel.color();
                // Long arithmetic makes a large energyPerValue setting stop at Integer.MAX_VALUE
                // instead of wrapping negative.
                burnEnergy = (int)Math.min(Integer.MAX_VALUE,
                        (long)burnValue * ATConfig.energyPerValue());
                stateChanged = true;
                markChunkUnsaved(server);
            }
        }

        // The transfer is the smallest of what is left, output times fuel value, and free space;
        // burnEnergy 4000, output 100, burnValue 4, storage 10000 and energy 9800 move 200.
        int moved = (int)Math.min(burnEnergy, Math.min((long)ATConfig.output() * burnValue,
                Math.max(0, ATConfig.storage() - energy)));
        if(moved > 0)
        {
            energy += moved;
            burnEnergy -= moved;
            markChunkUnsaved(server);
        }
        // Starting or finishing a burn changes the client's orbiter display.
        if(wasGenerating != burnEnergy > 0) stateChanged = true;

        boolean didOutput = false;
        // Output needs a redstone signal at the engine and a block entity above that offers energy
        // on its bottom face.
        if(energy > 0 && server.m_276867_(f_58858_))
        {
            BlockEntity above = server.m_7702_(f_58858_.m_7494_());
            if(above != null)
            {
                Optional<IEnergyStorage> storage = above.getCapability(
                        ForgeCapabilities.ENERGY, Direction.DOWN).resolve();

                if(storage.isPresent())
                {
                    IEnergyStorage receiver = storage.get();

                    int offered = Math.min(energy, ATConfig.output());

                    // The receiver's answer is clamped to 0..offered, so a bad return value can
                    // neither take more than offered nor add energy back.
                    int taken = Math.max(0, Math.min(offered, receiver.receiveEnergy(offered, false)));

                    if(taken > 0)
                    {
                        energy -= taken;
                        didOutput = true;
                        markChunkUnsaved(server);
                    }
                }
            }
        }

        if(outputting != didOutput)
        {
            outputting = didOutput;
            stateChanged = true;
        }

        // Otherwise clients get a refresh only every 20 ticks while energy moves, so ordinary
        // ticks send nothing.
        if(stateChanged
                || (ticks % 20 == 0 && (moved > 0 || didOutput))) sync();
    }

    /**
     * True for the TCBiomes magical forest tag, three specific TCBiomes keys, or the Forge magical
     * tag.
     */
    private static boolean isMagicalBiome(ServerLevel server, BlockPos pos)
    {
        Holder<Biome> biome = server.m_204166_(pos);
        return biome.m_203656_(TCBiomes.MAGICAL_FORESTS)
                || biome.m_203565_(TCBiomes.MAGICAL_FOREST)
                || biome.m_203565_(TCBiomes.EERIE)
                || biome.m_203565_(TCBiomes.TAINTED_LAND)
                || biome.m_203656_(FORGE_IS_MAGICAL);
    }

    /**
     * Finds flowers the fertilizer must not copy: any of the four tags, any block with a block
     * entity, or a class in the block's superclass chain whose name, or the name of an interface
     * it declares directly, contains "SpecialFlower".
     */
    private static boolean isBotaniaSpecialFlower(BlockState state)
    {
        if(state.m_204336_(BOTANIA_SPECIAL_FLOWERS)
                || state.m_204336_(BOTANIA_FUNCTIONAL_FLOWERS)
                || state.m_204336_(BOTANIA_GENERATING_FLOWERS)
                || state.m_204336_(BOTANIA_MISC_FLOWERS))
            return true;

        Block block = state.m_60734_();

        // Every block with a block entity counts, whatever it is.
        if(block instanceof EntityBlock) return true;

        // Walks superclasses up to Object; interfaces inherited only through other interfaces are
        // not visited.
        for(Class<?> c = block.getClass(); c != null && c != Object.class; c = c.getSuperclass())
        {
            if(c.getName().contains("SpecialFlower")) return true;
            for(Class<?> iface : c.getInterfaces())
                if(iface.getName().contains("SpecialFlower")) return true;
        }
        return false;
    }

    /**
     * Draws an essentia stream from just above the machine to the target block's centre in the
     * limus colour, or a fixed green when that aspect is not in the catalog, and adds a sparkle
     * burst there.
     */
    private void emitFertilizeFx(ServerLevel server, BlockPos targetPos)
    {
        int slimeColor = TCAspects.catalog().find("limus").map(Aspect::color).orElse(0x01F800);

        Vec3 src = new Vec3(f_58858_.m_123341_() + 0.5, f_58858_.m_123342_() + 0.7,
                f_58858_.m_123343_() + 0.5);

        Vec3 dst = new Vec3(targetPos.m_123341_() + 0.5, targetPos.m_123342_() + 0.5,
                targetPos.m_123343_() + 0.5);

        LegacyEffects.emit(server, "essentia", src, dst, slimeColor, 0.5f, 25, 1, 0, 0);

        ATNetwork.sparkleBurst(server, dst, 8, 0x00FF00);
    }

    /**
     * Works on even ticks: refill aqua and herba from jars, top up herba charges, then treat one
     * column of a 17 by 17 area centred on the machine, at the machine's own height.
     */
    private void fertilize(ServerLevel server)
    {
        // Debug mode marks the four corners of the swept area every fourth tick.
        if(ATCommands.debug && ticks % 4 == 0)
        {
            int x = f_58858_.m_123341_(), y = f_58858_.m_123342_(), z = f_58858_.m_123343_();

            ATNetwork.flare(server, new Vec3(x - 8, y, z - 8), new Vec3(0, 0.1, 0), 0xFF0000, 1, 20);
            ATNetwork.flare(server, new Vec3(x - 8, y, z + 8), new Vec3(0, 0.1, 0), 0xFF0000, 1, 20);
            ATNetwork.flare(server, new Vec3(x + 8, y, z - 8), new Vec3(0, 0.1, 0), 0xFF0000, 1, 20);
            ATNetwork.flare(server, new Vec3(x + 8, y, z + 8), new Vec3(0, 0.1, 0), 0xFF0000, 1, 20);
        }

        if(ticks % 2 != 0) return;

        Vec3 selfTop = new Vec3(f_58858_.m_123341_() + 0.5,
                f_58858_.m_123342_() + 1,
                f_58858_.m_123343_() + 0.5);

        // Each aspect may gain one unit per run, up to 64, with a sync after each gain.
        for(String tag : List.of("aqua", "herba"))
        {
            Aspect aspect = TCAspects.catalog().require(tag);

            if(stored.amount(aspect) < 64
                    && jars.take(server, f_58858_, selfTop, aspect, 16, 2) == 1)
            {
                stored.add(aspect, 1);
                sync();
            }
        }

        Aspect herba = TCAspects.catalog().require("herba");

        // Turns one herba into two charges whenever fewer than two remain, so one charge is ready
        // while herba lasts.
        if(herbaHalf < 2 && stored.amount(herba) > 0)
        {
            stored.remove(herba, 1);
            herbaHalf += 2;
            m_6596_();
        }

        // Index 0 maps to offset (-8,-8), 16 to (-8,+8), 144 to the machine's own column and 288
        // to (+8,+8).
        int index = cursor++ % 289;

        BlockPos p = f_58858_.m_7918_(index / 17 - 8, 0, index % 17 - 8);

        // An unloaded column is skipped but still uses up its cursor step.
        if(!server.m_46805_(p)) return;

        if(ATCommands.debug)
            ATNetwork.flare(server, new Vec3(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5),
                    new Vec3(0, 0.1, 0), 0xFF0000, 1, 20);

        BlockState state = server.m_8055_(p);

        // Farmland at moisture 4 or less gains one level; this costs no charge and ends the turn.
        if(state.m_60734_() instanceof FarmBlock
                && state.m_61143_(FarmBlock.f_53243_) <= 4)
        {
            server.m_7731_(p, state.m_61124_(FarmBlock.f_53243_,
                    state.m_61143_(FarmBlock.f_53243_) + 1), 3);

            LegacyEffects.emit(server, "essentia", selfTop,
                    new Vec3(p.m_123341_() + 0.5, p.m_123342_() + 1,
                            p.m_123343_() + 0.5),
                    0xFFFF, 0.5f, 25, 1, 0, 0);
            return;
        }

        // Every case below needs a charge.
        if(herbaHalf < 1) return;

        Block block = state.m_60734_();
        if(block instanceof ManaPodBlock)
        {
            // Mana pods grow only in a magical biome and below age 7, and the return stops pods
            // from reaching the bone-meal case.
            if(isMagicalBiome(server, p)
                    && state.m_61143_(ManaPodBlock.AGE) < 7
                    && server.m_7702_(p) instanceof ManaPodBlockEntity pod)
            {
                pod.grow();
                herbaHalf--;
                m_6596_();
                emitFertilizeFx(server, p);
            }
            return;
        }

        // Bone-mealable blocks grow as with bone meal only when they are a valid target and the
        // success roll passes; the resulting state also gets one random tick if it ticks randomly.
        if(block instanceof BonemealableBlock crop
                && crop.m_7370_(server, p, state, false)
                && crop.m_214167_(server, server.f_46441_, p, state))
        {
            crop.m_214148_(server, server.f_46441_, p, state);
            BlockState after = server.m_8055_(p);
            if(after.m_60823_()) after.m_222972_(server, p, server.f_46441_);
            herbaHalf--;
            m_6596_();
            emitFertilizeFx(server, p);
            return;
        }

        // An ordinary flower has a 30 in 100 chance (rolls 0-29) to copy itself onto a random
        // horizontal neighbour that is air and where the flower can survive; the charge is spent
        // only when it spreads.
        if(block instanceof FlowerBlock && !isBotaniaSpecialFlower(state))
        {
            if(server.f_46441_.m_188503_(100) < 30)
            {
                BlockPos spreadPos = p.m_121945_(
                        Direction.Plane.HORIZONTAL.m_235690_(server.f_46441_));
                if(server.m_46859_(spreadPos) && state.m_60710_(server, spreadPos))
                {
                    server.m_7731_(spreadPos, state, 3);
                    herbaHalf--;
                    m_6596_();
                    emitFertilizeFx(server, spreadPos);
                }
            }
            return;
        }

        // Because && binds tighter than ||, the random-ticking requirement applies only to the
        // bush case; sugar cane, cactus and nether wart always get a forced random tick.
        if(block instanceof SugarCaneBlock
                || block instanceof CactusBlock
                || block instanceof NetherWartBlock
                || (block instanceof BushBlock && !(block instanceof FlowerBlock)
                && !(block instanceof TallGrassBlock) && !(block instanceof DoublePlantBlock))
                    && state.m_60823_())
        {
            state.m_222972_(server, p, server.f_46441_);
            herbaHalf--;
            m_6596_();
            emitFertilizeFx(server, p);
        }
    }

    /**
     * Every 20 ticks, finds the first flux goo block, or on every third run also flux gas, in a
     * cube around the machine, and handles only that one block.
     */
    private void flux(ServerLevel server)
    {
        if(ticks % 20 != 0) return;

        Block goo = TCArcane.FLUX_GOO.get();
        Block gas = TCArcane.FLUX_GAS.get();
        boolean checkGas = ticks % 60 == 0;

        int wx = f_58858_.m_123341_();
        int wy = f_58858_.m_123342_();
        int wz = f_58858_.m_123343_();
        // Bounds run from 12 below to 11 above on each axis, 24 blocks wide, with y clipped to the
        // build height; at y 70 that is 58 to 81.
        int minX = wx - 12;
        int maxX = wx + 11;
        int minY = Math.max(server.m_141937_(), wy - 12);
        int maxY = Math.min(server.m_151558_() - 1, wy + 11);
        int minZ = wz - 12;
        int maxZ = wz + 11;

        // Near the build limits the clipped y range can be empty.
        if(minY > maxY) return;

        Predicate<BlockState> matcher = checkGas
                ? state -> state.m_60713_(goo) || state.m_60713_(gas)
                : state -> state.m_60713_(goo);

        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        // Walks each chunk the cube overlaps and clips x and z to it; minX -7 and maxX 16 span
        // chunks -1, 0 and 1.
        for(int cx = minX >> 4; cx <= maxX >> 4; cx++)
        {
            int x0 = Math.max(minX, cx << 4);
            int x1 = Math.min(maxX, (cx << 4) + 15);

            for(int cz = minZ >> 4; cz <= maxZ >> 4; cz++)
            {
                LevelChunk chunk = server.m_7726_().m_7131_(cx, cz);

                // Unloaded chunks are skipped, not loaded.
                if(chunk == null) continue;

                int z0 = Math.max(minZ, cz << 4);
                int z1 = Math.min(maxZ, (cz << 4) + 15);

                LevelChunkSection[] sections = chunk.m_7103_();
                int minSec = Math.max(0, chunk.m_151564_(minY));
                int maxSec = Math.min(sections.length - 1, chunk.m_151564_(maxY));

                for(int secIdx = minSec; secIdx <= maxSec; secIdx++)
                {
                    LevelChunkSection section = sections[secIdx];

                    // Sections that hold only air, or whose palette cannot hold a matching state,
                    // are skipped without reading their blocks.
                    if(section.m_188008_() || !section.m_63002_(matcher)) continue;

                    // Converts the section index to a section y and then to its lowest block y.
                    int baseY = chunk.m_151568_(secIdx) << 4;
                    int y0 = Math.max(minY, baseY);
                    int y1 = Math.min(maxY, baseY + 15);

                    for(int x = x0; x <= x1; x++)
                    {
                        for(int y = y0; y <= y1; y++)
                        {
                            for(int z = z0; z <= z1; z++)
                            {
                                // The low four bits give the coordinates inside the section.
                                BlockState state =
                                        section.m_62982_(x & 15, y & 15, z & 15);

                                // Scanning runs x, then y, then z, so whichever matching block
                                // comes first is the one handled; goo becomes gas and the run
                                // ends.
                                if(state.m_60713_(goo))
                                {
                                    // Takes an immutable copy so the mutable cursor position is
                                    // not shared.
                                    BlockPos p =
                                            pos.m_122178_(x, y, z).m_7949_();

                                    server.m_5594_(null, p,
                                            SoundEvents.f_11918_,
                                            SoundSource.BLOCKS, 0.3f, 1);

                                    server.m_46597_(p, gas.m_49966_());

                                    return;
                                }
                                if(checkGas && state.m_60713_(gas))
                                {
                                    BlockPos p =
                                            pos.m_122178_(x, y, z).m_7949_();

                                    Aspect vitium =
                                            TCAspects.catalog().require("vitium");

                                    int color = vitium.color();

                                    Vec3 src = new Vec3(wx + 0.5, wy + 1.0,
                                            wz + 0.5);

                                    ATNetwork.floatyLine(server, src,
                                            new Vec3(p.m_123341_() + 0.2,
                                                    p.m_123342_(),
                                                    p.m_123343_() + 0.2),
                                            color, 20, true);

                                    ATNetwork.floatyLine(server, src,
                                            new Vec3(p.m_123341_() + 0.7,
                                                    p.m_123342_(),
                                                    p.m_123343_() + 0.2),
                                            color, 20, true);

                                    ATNetwork.floatyLine(server, src,
                                            new Vec3(p.m_123341_() + 0.2,
                                                    p.m_123342_(),
                                                    p.m_123343_() + 0.7),
                                            color, 20, true);

                                    ATNetwork.floatyLine(server, src,
                                            new Vec3(p.m_123341_() + 0.7,
                                                    p.m_123342_(),
                                                    p.m_123343_() + 0.7),
                                            color, 20, true);

                                    // The gas block is replaced by air.
                                    server.m_46597_(p, Blocks.f_50016_.m_49966_());

                                    server.m_5594_(null, p,
                                            SoundEvents.f_11937_,
                                            SoundSource.BLOCKS, 0.3f, 1);

                                    // Rolls 0-15, a 16 in 100 chance, add one vitium while the
                                    // store holds less than 64.
                                    if(server.f_46441_.m_188503_(100) <= 15
                                            && stored.amount(vitium) < 64)
                                    {
                                        stored.add(vitium, 1);
                                        sync();
                                    }

                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Spends one ignis for ten shots and returns false when no ignis is stored.
     */
    private boolean loadSentryAmmo(ServerLevel server)
    {
        Aspect fire = TCAspects.catalog().require("ignis");

        if(stored.amount(fire) == 0) return false;

        stored.remove(fire, 1);

        ammo = 10;
        sync();

        server.m_46796_(1018, f_58858_, 0);

        return true;
    }

    /**
     * Every 10 ticks, keeps or finds a target and fires one fireball at it.
     */
    private void sentry(ServerLevel server)
    {
        if(ticks % 10 != 0) return;

        // The stored UUID is resolved again each time; a missing or non-monster entity gives null.
        Monster mob = target == null ? null
                : server.m_8791_(target) instanceof Monster found
                ? found : null;

        // Shots start 0.4 above the block centre.
        Vec3 src = f_58858_.m_252807_().m_82520_(0, 0.4, 0);

        // The old target is dropped when dead, more than 20 blocks away (400 squared) or out of
        // sight.
        if(mob == null || !mob.m_6084_() || mob.m_20238_(src) > 400
                || !visible(server, src, mob))
        {
            target = null;

            // The new target is the first living, visible monster in the block's box grown by 8
            // horizontally and 4 vertically.
            for(Monster candidate : server.m_45976_(Monster.class,
                    new AABB(f_58858_).m_82377_(8, 4, 8)))
            {
                if(!candidate.m_6084_() || !visible(server, src, candidate)) continue;

                mob = candidate;

                target = mob.m_20148_();

                idleTicks = 0;

                // A fresh target found with no ammo triggers a reload, and firing waits for the
                // next pulse.
                if(ammo == 0)
                {
                    loadSentryAmmo(server);

                    return;
                }

                break;
            }

            if(target == null)
            {
                idleTicks += 10;

                // The 21st empty pulse in a row, at 210 idle ticks, discards any remaining ammo.
                if(idleTicks > 200 && ammo > 0)
                {
                    ammo = 0;

                    sync();
                }

                return;
            }
        }

        idleTicks = 0;

        // A target kept from earlier with no ammo reloads and fires in the same pulse.
        if(ammo == 0 && !loadSentryAmmo(server)) return;

        // Unit vector from the muzzle to the centre of the target's bounding box.
        Vec3 direction = mob.m_20191_().m_82399_().m_82546_(src).m_82541_();

        SentryFireball shot = new SentryFireball(
                PelneRo.SENTRY_FIREBALL.get(), server);

        // The fireball spawns 0.8 along that line, moves 0.6 per tick and gains 0.1 per tick of
        // acceleration in the same direction.
        shot.m_146884_(src.m_82549_(direction.m_82490_(0.8)));

        shot.m_20256_(direction.m_82490_(0.6));

        shot.f_36813_ = direction.f_82479_ * 0.1;
        shot.f_36814_ = direction.f_82480_ * 0.1;
        shot.f_36815_ = direction.f_82481_ * 0.1;

        // Ammo is spent only when the level accepts the new entity.
        if(server.m_7967_(shot))
        {
            ammo--;

            sync();

            server.m_46796_(1018, f_58858_, 0);
        }
    }

    /**
     * Line of sight is a ray from the muzzle to the monster's centre that checks block colliders
     * and ignores fluids; the machine's own position gets an empty shape so the ray is not blocked
     * by the block it starts in, and only MISS counts as visible.
     */
    private boolean visible(ServerLevel server, Vec3 src, Monster mob)
    {
        return server.m_45547_(new ClipContext(src, mob.m_20191_().m_82399_(),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, mob)
        {
            @Override
            public VoxelShape m_45694_(BlockState state, BlockGetter world, BlockPos pos)
            {
                return pos.equals(f_58858_) ? Shapes.m_83040_() : super.m_45694_(state, world, pos);
            }
        }).m_6662_() == HitResult.Type.MISS;
    }

    @Override
    protected void m_183515_(CompoundTag tag)
    {
        // ticks, target, idleTicks and ticket are not written, so they reset on load.
        super.m_183515_(tag);

        AspectNbt.write(tag, stored);
        tag.m_128379_("active", active);
        tag.m_128379_("outputting", outputting);
        tag.m_128405_("energy", energy);
        tag.m_128405_("burnEnergy", burnEnergy);
        tag.m_128405_("burnValue", burnValue);
        tag.m_128405_("burnColor", burnColor);
        tag.m_128405_("herbaHalf", herbaHalf);
        tag.m_128405_("cursor", cursor);
        tag.m_128405_("ammo", ammo);
    }

    @Override
    public void m_142466_(CompoundTag tag)
    {
        super.m_142466_(tag);

        stored = AspectNbt.read(tag, TCAspects.catalog()).amounts();
        active = tag.m_128471_("active");
        outputting = tag.m_128471_("outputting");
        // Negative saved values read back as 0; burnColor is not clamped because any int is a
        // colour.
        energy = Math.max(0, tag.m_128451_("energy"));
        burnEnergy = Math.max(0, tag.m_128451_("burnEnergy"));
        burnValue = Math.max(0, tag.m_128451_("burnValue"));
        burnColor = tag.m_128451_("burnColor");
        herbaHalf = Math.max(0, tag.m_128451_("herbaHalf"));
        cursor = Math.max(0, tag.m_128451_("cursor"));
        ammo = Math.max(0, tag.m_128451_("ammo"));
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side)
    {
        // Only the engine exposes energy, and only through its top face or to queries with no
        // side.
        if(kind() == MachineBlock.Kind.ENGINE
                && cap == ForgeCapabilities.ENERGY
                && (side == null || side == Direction.UP))
            return energyCap.cast();

        return super.getCapability(cap, side);
    }

    @Override
    public void invalidateCaps()
    {
        super.invalidateCaps();
        energyCap.invalidate();

        // Each registered callback fires once, and then the list is emptied.
        peripheralInvalidations.forEach(Runnable::run);
        peripheralInvalidations.clear();
    }

    @Override
    public void reviveCaps()
    {
        super.reviveCaps();
        // A new capability is needed because the invalidated one stays empty.
        energyCap = createEnergyCap();
    }
}
