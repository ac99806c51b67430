/*
 * Replaces the 10.0 float constant in Mob.tickLeash with LassoLeashRange.snapDistance, so a mob
 * held by a recorded long lead snaps only beyond MAX_RANGE while other leashes keep the distance
 * passed in.
 */
package com.example.cowboylasso.mixin;

import com.example.cowboylasso.LassoLeashRange;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

/** Lets a long lead hold out to the lasso's reach where the game snaps a leash at 10 blocks. */
@Mixin(Mob.class)
public abstract class LassoLeashRangeMixin {
	@ModifyConstant(method = "tickLeash", constant = @Constant(floatValue = 10.0F))
	private float cowboyLasso$longLeadSnapDistance(float distance) {
		return LassoLeashRange.snapDistance((Entity)(Object)this, distance);
	}
}
