/*
 * Runs a timed, multi-phase rite that reshapes the aura node held in the jar directly above this
 * block. start checks the requested operation, the player's research and the essences on nearby
 * pedestals, then snapshots the jar contents. tick first draws the payment essentia one unit at a
 * time every 20 ticks. It then consumes one wisp essence from a pedestal per 200-tick cycle, and
 * finally rewrites the node's type, modifier or aspects before clearing state through cleanup. A
 * change to the jar contents mid-rite cancels it, and the progress fields are synced and saved to
 * NBT so a rite survives a reload.
 */
package pelnero;

import pelnero.client.ATEffects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.content.ArcanePedestalBlockEntity;
import tc4revival.content.AuraNodeModifier;
import tc4revival.content.AuraNodeType;
import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.NodeJarData;
import tc4revival.content.RevealedAspectContainer;
import tc4revival.content.TCSounds;
import tc4revival.content.WispEssenceItem;

import thaumcraft.api.ThaumcraftApiHelper;

public class NodeModifierEntity extends SyncedEntity implements MenuProvider, RevealedAspectContainer {
    /**
     * Source of the payment essentia; any positive take result counts as one unit paid.
     */
    private final EssentiaAccess supply = new EssentiaAccess();
    private NodeOperation operation;
    private String paymentAspect = "";
    /**
     * ticks times the current phase and is reset at each phase change, soundTicks only paces the
     * looping sound, and clientTicks is client-side and never saved.
     */
    private int remainingEssentia, remainingEssences, ticks, soundTicks, clientTicks;
    private int currParticleColor = 0xFFC0FF;
    /**
     * Essence aspect tag the pedestals must hold; an empty value accepts any single-aspect wisp
     * essence.
     */
    private String selected = "";
    /**
     * Pedestal picked at the start of an essence cycle, preferred by findMatchingPedestal while it
     * still matches.
     */
    private BlockPos activePedestal;
    /**
     * Serialized jar contents captured at start; tick cancels the rite as soon as the jar writes a
     * tag that is not equal to it.
     */
    private CompoundTag target = new CompoundTag();

    public NodeModifierEntity(BlockPos pos, BlockState state) {
        super(PelneRo.NODE_ENTITY.get(), pos, state);
    }

    public boolean active() { return operation != null; }

    public NodeOperation operation() { return operation; }

    public int remainingEssentia() { return remainingEssentia; }

    public int remainingEssences() { return remainingEssences; }

    /**
     * Gives the jar in the block directly above, or null when there is none or the level is unset.
     */
    public NodeJarBlockEntity jar() {
        return f_58857_ != null && f_58857_.m_7702_(f_58858_.m_7494_()) instanceof NodeJarBlockEntity j ? j : null;
    }

    /**
     * Lists the operations that have an enabled cost row and whose rules match the jar's node
     * type, modifier and aspect count; with no jar the list is empty.
     */
    public List<NodeOperation> available() {
        NodeJarBlockEntity jar = jar();
        if (jar == null) return List.of();
        // Filters run in order for each element, so the INCREASE_ASPECT cap only sees a jar whose
        // base already has at least one aspect, and it drops the operation once the first aspect
        // reaches 1,000,000.
        return Arrays.stream(NodeOperation.values())
                .filter(operation -> NodeOperationCosts.get(operation) != null)
                .filter(operation -> operation.available(
                        jar.nodeType().name(),
                        jar.nodeModifier() == null ? "" : jar.nodeModifier().name(),
                        jar.base().size()))
                .filter(operation -> operation != NodeOperation.INCREASE_ASPECT
                        || jar.base().amount(jar.base().aspects().get(0)) < 1_000_000)
                .toList();
    }

    /**
     * Scans an 8 by 8 square on this block's level, with offsets -4 to 3 on x and z, and skips
     * unloaded positions.
     */
    private List<ArcanePedestalBlockEntity> pedestals() {
        ArrayList<ArcanePedestalBlockEntity> list = new ArrayList<>();
        for (int x = -4; x < 4; x++)
            for (int z = -4; z < 4; z++) {
                BlockPos p = f_58858_.m_7918_(x, 0, z);
                if (f_58857_.m_46805_(p) && f_58857_.m_7702_(p) instanceof ArcanePedestalBlockEntity pedestal)
                    list.add(pedestal);
            }
        return list;
    }

    /**
     * Yields the tag of the single aspect stored in a wisp essence; other items, and essences with
     * zero or several aspects, give null.
     */
    private static String essence(ItemStack stack) {
        if (!(stack.m_41720_() instanceof WispEssenceItem item)) return null;
        AspectAmounts aspects = item.storedAspects(stack);
        return aspects.size() == 1 ? aspects.aspects().get(0).tag() : null;
    }

    /**
     * Plays the failure sound on the server and returns false, so callers can return its result
     * directly.
     */
    private boolean failStart() {
        if (f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_5594_(null, f_58858_, TCSounds.CRAFT_FAIL.get(), SoundSource.BLOCKS, 0.5f, 1f);
        return false;
    }

    /**
     * Cheap guards reject silently; later rejections go through failStart. For ADD_ASPECT the
     * essence comes from the pedestals rather than the cost row: all essence pedestals must agree
     * on one tag, and the node must not already have that aspect.
     */
    public boolean start(NodeOperation op, Player player) {
        if (!(f_58857_ instanceof ServerLevel) || active() || !ATConfig.enabled("node_modifier")) return false;
        if (!available().contains(op)) return failStart();
        // Research is checked only for a ServerPlayer without the instant-build ability; any other
        // player skips the check.
        if (player instanceof ServerPlayer server && !player.m_150110_().f_35937_
                && !ThaumcraftApiHelper.isResearchComplete(server, "pelnero:NODEMODIFIER"))
            return failStart();
        NodeOperationCosts cost = NodeOperationCosts.get(op);
        if (cost == null) return failStart();
        List<ArcanePedestalBlockEntity> pedestals = pedestals();
        String chosen = cost.essence();
        if (op == NodeOperation.ADD_ASPECT) {
            HashSet<String> values = new HashSet<>();
            for (ArcanePedestalBlockEntity p : pedestals) {
                String tag = essence(p.m_8020_(0));
                if (tag != null) values.add(tag);
            }
            // Zero distinct essences fails, and so do two or more, e.g. pedestals holding essences
            // of two different aspects.
            if (values.size() != 1) return failStart();
            chosen = values.iterator().next();
            if (jar().base().amount(TCAspects.catalog().require(chosen)) > 0) return failStart();
        }
        String expected = chosen;
        // Counts the pedestals whose essence matches, where an empty expected tag accepts any; a
        // cost needing 4 essences fails with only 3 matching pedestals.
        long count = pedestals.stream().filter(p -> {
            String a = essence(p.m_8020_(0));
            return a != null && (expected.isEmpty() || expected.equals(a));
        }).count();
        if (count < cost.essences()) return failStart();
        operation = op;
        selected = chosen;
        paymentAspect = cost.essentia();
        remainingEssentia = cost.amount();
        remainingEssences = cost.essences();
        // With ticks at 0, a rite whose essentia cost is 0 picks its first pedestal on the next
        // tick, when ticks reaches 1.
        ticks = soundTicks = 0;
        activePedestal = null;
        currParticleColor = TCAspects.catalog().find("auram").map(Aspect::color).orElse(0xFFC0FF);
        // Snapshot compared on every server tick, so the rite aborts if the node changes.
        target = jar().contents().write();
        sync();
        f_58857_.m_5594_(null, f_58858_, TCSounds.CRAFT_START.get(), SoundSource.BLOCKS, 0.5f, 1f);
        return true;
    }

    /**
     * Returns all rite state to idle and syncs; the particle color and clientTicks keep their
     * values.
     */
    private void cleanup() {
        operation = null;
        paymentAspect = "";
        soundTicks = ticks = remainingEssences = remainingEssentia = 0;
        selected = "";
        activePedestal = null;
        target = new CompoundTag();
        sync();
    }

    /**
     * The fail sound plays only on the server and only while a rite is running; the state is
     * cleared either way.
     */
    public void cancel() {
        if (active() && f_58857_ != null && !f_58857_.f_46443_)
            f_58857_.m_5594_(null, f_58858_, TCSounds.CRAFT_FAIL.get(), SoundSource.BLOCKS, 0.5f, 1f);
        cleanup();
    }

    /**
     * Prefers the pedestal chosen for this cycle if it is still loaded and still holds a matching
     * essence, so the item consumed is the one the beams pointed at; otherwise it returns the
     * first match in scan order, or null.
     */
    private ArcanePedestalBlockEntity findMatchingPedestal() {
        if (activePedestal != null && f_58857_.m_46805_(activePedestal) && f_58857_.m_7702_(
                activePedestal) instanceof ArcanePedestalBlockEntity p) {
            String tag = essence(p.m_8020_(0));
            if (tag != null && (selected.isEmpty() || selected.equals(tag))) return p;
        }
        for (ArcanePedestalBlockEntity p : pedestals()) {
            String tag = essence(p.m_8020_(0));
            if (tag != null && (selected.isEmpty() || selected.equals(tag))) return p;
        }
        return null;
    }

    /**
     * Spawns a flare on every client tick while active and runes on every 10th tick; DistExecutor
     * keeps the client effect calls off a dedicated server.
     */
    public void clientTick() {
        if (!active() || f_58857_ == null) return;
        clientTicks++;
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            ATEffects.spawnFlare(f_58857_, f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_(), f_58858_.m_123343_() + 0.5D,
                    0.0D, 0.05D, 0.0D, currParticleColor, 1f, 20);
            if (clientTicks % 10 == 0) ATEffects.spawnNodeModifierRunes(f_58857_, f_58858_);
        });
    }

    /**
     * Runs on the server only, and returns early without cancelling when the cost row or the
     * payment aspect is missing, which leaves the rite paused rather than cleared.
     */
    public void tick() {
        if (!(f_58857_ instanceof ServerLevel server) || !active() || NodeOperationCosts.get(
                operation) == null || TCAspects.catalog().find(paymentAspect).isEmpty()) return;
        NodeJarBlockEntity jar = jar();
        // A missing jar, changed contents or the feature being disabled all cancel the rite with
        // the fail sound.
        if (jar == null || !jar.contents().write().equals(target) || !ATConfig.enabled("node_modifier")) {
            cancel();
            return;
        }
        ticks++;
        soundTicks++;
        if (soundTicks % 65 == 0) {
            soundTicks = 0;
            f_58857_.m_5594_(null, f_58858_, TCSounds.INFUSER.get(), SoundSource.BLOCKS, 0.5f, 1f);
        }
        // Essentia phase: an attempt every 20 ticks, each success paying one unit, so a 64-unit
        // cost takes at least 1280 ticks. Reaching zero resets ticks so the essence phase starts
        // fresh.
        if (remainingEssentia > 0) {
            if (ticks % 20 == 0) {
                Vec3 dst = new Vec3(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 1.4D,
                        f_58858_.m_123343_() + 0.5D);
                if (supply.take(server, f_58858_, dst, TCAspects.catalog().require(paymentAspect), 16, 8) > 0) {
                    remainingEssentia--;
                    sync();
                    if (remainingEssentia == 0) ticks = 0;
                }
            }
            return;
        }
        // Essence phase: when ticks is 1 a pedestal is chosen, its color adopted and four 200-tick
        // beams drawn to it from the corners above this block. At 200 one item leaves its slot 0
        // and the cycle restarts; with no matching pedestal the cycle restarts without progress.
        if (remainingEssences > 0) {
            if (ticks == 1) {
                ArcanePedestalBlockEntity pedestal = findMatchingPedestal();
                if (pedestal != null) {
                    activePedestal = pedestal.m_58899_();
                    String tag = essence(pedestal.m_8020_(0));
                    int color = TCAspects.catalog().require(tag).color();
                    currParticleColor = color;
                    sync();
                    Vec3 dst = new Vec3(activePedestal.m_123341_() + 0.5D, activePedestal.m_123342_() + 1.3D,
                            activePedestal.m_123343_() + 0.5D);
                    double mx = f_58858_.m_123341_(), my = f_58858_.m_123342_() + 1.5D, mz = f_58858_.m_123343_();
                    ATNetwork.floatyLine(server, new Vec3(mx + 0.2D, my, mz + 0.2D), dst, color, 200, true);
                    ATNetwork.floatyLine(server, new Vec3(mx + 0.2D, my, mz + 0.7D), dst, color, 200, true);
                    ATNetwork.floatyLine(server, new Vec3(mx + 0.7D, my, mz + 0.2D), dst, color, 200, true);
                    ATNetwork.floatyLine(server, new Vec3(mx + 0.7D, my, mz + 0.7D), dst, color, 200, true);
                }
            }
            if (ticks < 200) return;
            ArcanePedestalBlockEntity pedestal = findMatchingPedestal();
            if (pedestal != null) {
                String tag = essence(pedestal.m_8020_(0));
                int color = TCAspects.catalog().require(tag).color();
                pedestal.m_7407_(0, 1);
                ATNetwork.sparkleBurst(server, new Vec3(pedestal.m_58899_().m_123341_() + 0.5D,
                        pedestal.m_58899_().m_123342_() + 1.5D, pedestal.m_58899_().m_123343_() + 0.5D), 8, color);
                remainingEssences--;
                ticks = 0;
                activePedestal = null;
                sync();
            } else {
                ticks = 0;
                activePedestal = null;
            }
            return;
        }
        // Once all payments are done, the change is applied to the node data and written back in
        // one configure call.
        NodeJarData data = jar.contents();
        AspectAmounts base = data.capacity();
        AspectAmounts charge = data.aspects();
        AuraNodeType type = data.type();
        AuraNodeModifier quality = data.modifier();
        switch (operation) {
            // All four type removals reset the node to NORMAL; REMOVE_FADING turns the modifier
            // into PALE, and REMOVE_PALE clears it.
            case REMOVE_UNSTABLE, REMOVE_SINISTER, REMOVE_TAINTED, REMOVE_HUNGRY -> type = AuraNodeType.NORMAL;
            case ADD_HUNGRY -> type = AuraNodeType.HUNGRY;
            case ADD_TAINTED -> type = AuraNodeType.TAINTED;
            case ADD_SINISTER -> type = AuraNodeType.DARK;
            case ADD_PURE -> type = AuraNodeType.PURE;
            case ADD_BRIGHT -> quality = AuraNodeModifier.BRIGHT;
            case REMOVE_PALE -> quality = null;
            case REMOVE_FADING -> quality = AuraNodeModifier.PALE;
            // The new aspect gets 1 in both capacity and current charge.
            case ADD_ASPECT -> {
                Aspect a = TCAspects.catalog().require(selected);
                base.add(a, 1);
                charge.add(a, 1);
            }
            // Raises the first aspect's capacity by 1, capped at 1,000,000 to match the
            // availability check.
            case INCREASE_ASPECT -> {
                Aspect a = base.aspects().get(0);
                if (base.amount(a) < 1_000_000) base.add(a, 1);
            }
        }
        jar.configure(new NodeJarData(charge, type, quality, data.id(), base));
        ATNetwork.sparkleBurst(server, new Vec3(f_58858_.m_123341_() + 0.5D, f_58858_.m_123342_() + 2.0D,
                f_58858_.m_123343_() + 0.5D), 8, 0xFFFFFFFF);
        f_58857_.m_5594_(null, f_58858_, TCSounds.ZAP.get(), SoundSource.BLOCKS, 0.3f, 1f);
        // cleanup also clears target, which ends the rite.
        cleanup();
    }

    /**
     * While active, reports the payment aspect with the essentia still owed, e.g. 40 auram when 24
     * of 64 are paid; otherwise returns empty amounts.
     */
    public AspectAmounts revealedAspects() {
        return operation != null && !TCAspects.catalog().find(
                paymentAspect).isEmpty() ? new AspectAmounts().add(TCAspects.catalog().require(paymentAspect),
                remainingEssentia) : new AspectAmounts();
    }

    /**
     * Writes the operation as a lowercased name only when active; the counters, color, selection
     * and a copy of target are always written.
     */
    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        if (operation != null) {
            nbt.m_128359_("operation", operation.name().toLowerCase(Locale.ROOT));
            nbt.m_128359_("paymentAspect", paymentAspect);
        }
        nbt.m_128405_("remainingEssentia", remainingEssentia);
        nbt.m_128405_("remainingEssences", remainingEssences);
        nbt.m_128405_("ticks", ticks);
        nbt.m_128405_("soundTicks", soundTicks);
        nbt.m_128405_("currParticleColor", currParticleColor);
        nbt.m_128359_("selected", selected);
        nbt.m_128365_("target", target.m_6426_());
    }

    /**
     * Reads the operation from a string name matched case-insensitively, else from an integer
     * ordinal through byId; unknown values leave it idle. paymentAspect falls back to the
     * operation's built-in essentia, and counters are clamped to at least 0.
     */
    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        operation = nbt.m_128425_("operation", 8) ? Arrays.stream(NodeOperation.values()).filter(operation -> operation.name()
                        .equalsIgnoreCase(nbt.m_128461_("operation")))
                .findFirst().orElse(null) : NodeOperation.byId(nbt.m_128441_("operation") ? nbt.m_128451_("operation") : -1)
                .orElse(null);
        paymentAspect = nbt.m_128441_("paymentAspect") ? nbt.m_128461_("paymentAspect") : operation == null ? "" :
                operation.essentia;
        remainingEssentia = Math.max(0, nbt.m_128451_("remainingEssentia"));
        remainingEssences = Math.max(0, nbt.m_128451_("remainingEssences"));
        ticks = Math.max(0, nbt.m_128451_("ticks"));
        soundTicks = Math.max(0, nbt.m_128451_("soundTicks"));
        currParticleColor = nbt.m_128441_("currParticleColor") ? nbt.m_128451_("currParticleColor") : 0xFFC0FF;
        selected = nbt.m_128461_("selected");
        target = nbt.m_128469_("target").m_6426_();
    }

    @Override
    public Component m_5446_() {
        return Component.m_237115_("block.pelnero.node_modifier");
    }

    /**
     * Opens the node modifier menu bound to this entity.
     */
    @Override
    public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player player) {
        return new NodeModifierMenu(id, inventory, this);
    }
}
