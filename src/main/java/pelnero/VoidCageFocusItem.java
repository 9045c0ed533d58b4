/*
 * A wand focus with two modes, chosen by whether the focus stack's tag holds a "CagedEntity"
 * compound. With no such compound, a cast traces up to 32 blocks along the player's look. It picks
 * a living, non-player target, pays the focus cost, stores the target's serialized tag on the
 * focus and removes the entity. With the compound present, a cast on a block rebuilds the entity
 * from that tag and places it beside the block face, then clears the tag. Both successful paths
 * hand the edited focus back through attach before returning.
 */
package pelnero;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

/** Casts at a creature to contain it, then casts on a block to release it. */
public class VoidCageFocusItem extends WandFocusItem {
    @Override public int color(ItemStack focus) { return 0xFF00FF; }

    @Override public String sortingPrefix() { return "ADV_VOIDCAGE"; }

    @Override public int cooldownMillis(ItemStack focus) { return 500; }

    /**
     * The capture branch charges both aspects at 5000 each through this map, and each lookup goes
     * through require on every call; the release branch charges nothing.
     */
    @Override public Map<Aspect, Integer> costs(ItemStack focus) {
        return Map.of(
                TCAspects.catalog().require("ordo"), 5000,
                TCAspects.catalog().require("perditio"), 5000
        );
    }

    /**
     * Every rank offers the same single upgrade.
     */
    @Override public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        return List.of(FocusUpgrade.FRUGAL);
    }

    @Override public InteractionResultHolder<ItemStack> cast(ItemStack wand,
                                                             Level level,
                                                             Player player,
                                                             InteractionHand hand,
                                                             BlockHitResult hit) {
        // The config gate is checked before the f_46443_ test, so a disabled focus returns this
        // result on both sides.
        if (!ATConfig.enabled("focus_void_cage")) return InteractionResultHolder.m_19100_(wand);
        if (level.f_46443_) return InteractionResultHolder.m_19090_(wand);
        ItemStack focus = attached(wand);
        CompoundTag tag = focus.m_41784_();
        CastingWandItem item = (CastingWandItem) wand.m_41720_();

        // Presence of the stored compound alone selects release over capture.
        if (tag.m_128441_("CagedEntity")) {
            if (hit == null || hit.m_6662_() != HitResult.Type.BLOCK) {
                return InteractionResultHolder.m_19098_(wand);
            }
            // The spawn cell is the hit block moved by the clicked face, so the creature appears
            // in the space in front of that face rather than inside the block.
            BlockPos pos = hit.m_82425_().m_121945_(hit.m_82434_());

            if (!level.m_46805_(pos) || !level.m_7966_(player, pos) ||
                    !player.m_36204_(pos, hit.m_82434_(), wand)) {
                return InteractionResultHolder.m_19100_(wand);
            }

            // A copy is edited so the compound still stored on the focus keeps its UUID if a later
            // check fails; the spawned creature gets no stored UUID.
            CompoundTag entityTag = tag.m_128469_("CagedEntity").m_6426_();
            entityTag.m_128473_("UUID");
            Entity entity = EntityType.m_20642_(entityTag, level).orElse(null);

            // Each early return in this branch happens before the tag removal below, so the
            // creature stays caged and the release can be retried.
            if (!(entity instanceof LivingEntity) || entity instanceof Player) {
                return InteractionResultHolder.m_19100_(wand);
            }
            // X and z are centred on the cell, y sits at its floor, and the creature faces the
            // player's yaw with zero pitch.
            entity.m_7678_(
                    pos.m_123341_() + 0.5,
                    pos.m_123342_(),
                    pos.m_123343_() + 0.5,
                    player.m_146908_(),
                    0f
            );
            entity.m_20256_(Vec3.f_82478_);

            // The tag is cleared only after both checks pass and the entity is added, so a failed
            // spawn never loses the stored creature.
            if (!level.m_45786_(entity) || !level.m_7967_(entity)) {
                return InteractionResultHolder.m_19100_(wand);
            }
            tag.m_128473_("CagedEntity");
            ATNetwork.sparkleBurst(
                    level,
                    new Vec3(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5),
                    15,
                    0xFF00FF
            );
        } else {
            Vec3 eye = player.m_146892_();
            Vec3 look = eye.m_82549_(player.m_20154_().m_82490_(32));
            BlockHitResult blockHit = level.m_45547_(new ClipContext(eye, look,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
            // Squared distance to the first solid block hit, passed as the entity search limit so
            // a creature behind a wall cannot be picked.
            double reach = eye.m_82557_(blockHit.m_82450_());
            // The search box is the player's box stretched along the look ray and grown by 1; the
            // filter keeps only live, non-player living entities for which m_20159_ and m_20160_
            // are both false.
            EntityHitResult target = ProjectileUtil.m_37287_(player,
                    eye, look, player.m_20191_()
                            .m_82369_(look.m_82546_(eye)).m_82400_(1d),
                    e -> e instanceof LivingEntity && !(e instanceof Player) &&
                            e.m_6084_() && !e.m_20159_() && !e.m_20160_(),
                    reach);

            if (target == null || !level.m_7966_(player,
                    target.m_82443_().m_20183_())) {
                return InteractionResultHolder.m_19098_(wand);
            }
            Entity entity = target.m_82443_();
            CompoundTag entityTag = new CompoundTag();

            // Serialization runs before payment, so a creature that cannot be saved costs no vis.
            if (!entity.m_20223_(entityTag) ||
                    !item.consumeForPlayer(wand, player, costs(focus),
                            false, false, true)) {
                return InteractionResultHolder.m_19100_(wand);
            }
            // The burst point is read before the entity is removed; the half-block offsets are
            // added to the entity's own coordinates.
            Vec3 burstPos = new Vec3(entity.m_20185_() + 0.5, entity.m_20186_() + 1,
                    entity.m_20189_() + 0.5);
            // The tag is stored before removal so the creature's data is kept on the focus once it
            // leaves the level.
            tag.m_128365_("CagedEntity", entityTag);
            entity.m_146870_();
            ATNetwork.sparkleBurst(level, burstPos, 15, 0xFF00FF);
        }
        // Both branches reach this point only on success, writing the edited focus back to the
        // wand.
        WandFocusItem.attach(wand, focus);
        player.m_6674_(hand);
        return InteractionResultHolder.m_19090_(wand);
    }
}
