/*
 * Runs after PlayerModel.setupAnim. For each arm whose render state reports a held lead, it
 * samples the spin and cast tracks and sets that arm's pitch from LeadCastMotion.thirdPersonPitch.
 * Arms without a lead, or at rest, keep the pose the model already set.
 */
package com.example.cowboylasso.mixin.client;

import com.example.cowboylasso.client.LeadCastMotion;
import com.example.cowboylasso.client.LeadHeldState;
import com.example.cowboylasso.client.LeadMotion;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.world.entity.HumanoidArm;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Raises the third-person arm that spins or casts a lead. */
@Mixin(PlayerModel.class)
public abstract class LeadArmPoseMixin {
	@Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/PlayerRenderState;)V", at = @At("TAIL"))
	private void cowboyLasso$poseLeadArm(PlayerRenderState state, CallbackInfo ci) {
		// The mixin instance is the model itself, so the cast reaches its arm parts.
		PlayerModel model = (PlayerModel)(Object)this;
		for (HumanoidArm arm : HumanoidArm.values()) {
			if (!((LeadHeldState)state).cowboyLasso$holdsLead(arm)) {
				continue;
			}
			// Both tracks are read by the render state's id and age; only xRot is overwritten
			// below, so other rotations from the model's pose remain.
			LeadMotion.Snapshot motion = LeadMotion.sample(state, arm);
			LeadCastMotion.Snapshot cast = LeadCastMotion.sample(state, arm);
			// LeadItemModel's rest test: at rest the model's own pose stays.
			if (motion.engagement() <= 0.0f && motion.preparation() == 0.0f && !cast.active()) {
				continue;
			}
			(arm == HumanoidArm.RIGHT ? model.rightArm : model.leftArm).xRot = LeadCastMotion.thirdPersonPitch(motion, cast);
		}
	}
}
