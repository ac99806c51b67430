/*
 * Decides whether a thrown lead may catch a target and records the catcher's UUID on the caught
 * entity through LassoLeashAccess. savedHolder trusts that UUID only while the entity's current
 * leash still points at the same holder. snapDistance uses it to raise the break distance to
 * MAX_RANGE for long leads alone.
 */
package com.example.cowboylasso;

import com.example.cowboylasso.entity.ThrownLeadEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.phys.Vec3;

/** Who a thrown lead may catch, and the long lead that holds a caught mob out to MAX_RANGE. */
public final class LassoLeashRange {
	private LassoLeashRange() {}

	/** A target that takes a leash and is not the owner, within MAX_RANGE of the hand with the lead. */
	public static boolean canBeCaught(Entity target, Leashable leashable, ServerPlayer owner, Vec3 leadPosition, Vec3 handPosition) {
		// Squared distances avoid a square root; both the lead and the target must lie within
		// MAX_RANGE of the hand.
		double reach = ThrownLeadEntity.MAX_RANGE * ThrownLeadEntity.MAX_RANGE;
		return target != owner
			&& leashable.canBeLeashed()
			&& leadPosition.distanceToSqr(handPosition) <= reach
			&& target.position().distanceToSqr(handPosition) <= reach;
	}

	public static void markCatch(Entity target, ServerPlayer owner) {
		((LassoLeashAccess)target).cowboyLasso$setLongLeadHolder(owner.getUUID());
	}

	/** The recorded holder while it holds the leash, or a loaded leash names it; else null. */
	public static UUID savedHolder(Entity entity) {
		UUID holder = ((LassoLeashAccess)entity).cowboyLasso$getLongLeadHolder();
		if (holder == null || !(entity instanceof Leashable leashable) || leashable.getLeashData() == null) {
			return null;
		}
		Leashable.LeashData leash = leashable.getLeashData();
		// A holder that is not loaded leaves only delayedLeashHolderId set, so that id is compared
		// instead; a leash moved to another holder yields null.
		return holder.equals(leash.leashHolder != null ? leash.leashHolder.getUUID() : leash.delayedLeashHolderId) ? holder : null;
	}

	/** The long lead snaps past MAX_RANGE; any other leash at the game's distance. */
	public static float snapDistance(Entity entity, float vanillaDistance) {
		return savedHolder(entity) != null ? (float)ThrownLeadEntity.MAX_RANGE : vanillaDistance;
	}
}
