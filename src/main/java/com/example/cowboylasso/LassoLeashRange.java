package com.example.cowboylasso;

import com.example.cowboylasso.entity.ThrownLeadEntity;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.phys.Vec3;

/**
 * Who a thrown lead may catch, and the long lead that holds a caught mob out to the lasso's reach.
 */
public final class LassoLeashRange {
	private LassoLeashRange() {}

	/**
	 * The target must take a leash, must not be the owner, and both it and the catch point must lie
	 * within MAX_RANGE of the hand.
	 */
	public static boolean canBeCaught(Entity target, Leashable leashable, ServerPlayer owner, Vec3 leadPosition, Vec3 handPosition) {
		double reach = ThrownLeadEntity.MAX_RANGE * ThrownLeadEntity.MAX_RANGE;
		return target != owner
			&& leashable.canBeLeashed()
			&& leadPosition.distanceToSqr(handPosition) <= reach
			&& target.position().distanceToSqr(handPosition) <= reach;
	}

	public static void markCatch(Entity target, ServerPlayer owner) {
		((LassoLeashAccess)target).cowboyLasso$setLongLeadHolder(owner.getUUID());
	}

	/**
	 * The recorded holder while the leash is held by it, or while a loaded leash still waiting for
	 * its holder names it; null otherwise.
	 */
	public static UUID savedHolder(Entity entity) {
		UUID holder = ((LassoLeashAccess)entity).cowboyLasso$getLongLeadHolder();
		if (holder == null || !(entity instanceof Leashable leashable) || leashable.getLeashData() == null) {
			return null;
		}
		Leashable.LeashData leash = leashable.getLeashData();
		UUID current = leash.leashHolder != null ? leash.leashHolder.getUUID() : leash.delayedLeashHolderId;
		return holder.equals(current) ? holder : null;
	}

	/**
	 * The distance at which a leash snaps: MAX_RANGE while its holder is the long-lead holder, else
	 * the game's own distance.
	 */
	public static float snapDistance(Entity entity, float vanillaDistance) {
		return savedHolder(entity) != null ? (float)ThrownLeadEntity.MAX_RANGE : vanillaDistance;
	}
}
