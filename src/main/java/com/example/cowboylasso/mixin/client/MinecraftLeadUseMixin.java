/*
 * Wraps the second itemUsed call in startUseItem and drops it when the player is already using a
 * lead while aiming at nothing. require and allow of 1 make the mixin fail unless exactly one call
 * matches.
 */
package com.example.cowboylasso.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.HitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Minecraft.class)
public abstract class MinecraftLeadUseMixin {
	@Shadow public LocalPlayer player;
	@Shadow public HitResult hitResult;

	/**
	 * Skips the held-item use animation when the player starts using a lead in the air, so the lead
	 * stays equipped in the hand.
	 */
	@WrapOperation(method = "startUseItem",
		at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/renderer/ItemInHandRenderer;itemUsed(Lnet/minecraft/world/InteractionHand;)V",
			ordinal = 1),
		require = 1, allow = 1)
	private void cowboyLasso$keepLeadEquipped(ItemInHandRenderer renderer,
											 InteractionHand hand,
											 Operation<Void> original) {
		// Every case except an air-aimed lead use still runs the original call with the same
		// arguments.
		if (!cowboyLasso$isStartingLeadInAir(hand)) {
			original.call(renderer, hand);
		}
	}

	@Unique
	private boolean cowboyLasso$isStartingLeadInAir(InteractionHand hand) {
		// All conditions must hold: a miss hit result, an active use in this hand, and a lead as
		// both the used and the held item.
		return this.player != null
			&& this.hitResult != null
			&& this.hitResult.getType() == HitResult.Type.MISS
			&& this.player.isUsingItem()
			&& this.player.getUsedItemHand() == hand
			&& this.player.getUseItem().is(Items.LEAD)
			&& this.player.getItemInHand(hand).is(Items.LEAD);
	}
}
