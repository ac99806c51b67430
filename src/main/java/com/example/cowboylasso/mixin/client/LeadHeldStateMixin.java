/*
 * Gives each armed entity render state two flags that record which physical arm holds a lead. They
 * are filled at the end of extractArmedEntityRenderState, mapping main and off hand to arms
 * through the entity's main arm.
 */
package com.example.cowboylasso.mixin.client;

import com.example.cowboylasso.client.LeadHeldState;

import net.minecraft.client.renderer.entity.state.ArmedEntityRenderState;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ArmedEntityRenderState.class)
public abstract class LeadHeldStateMixin implements LeadHeldState {
	@Unique private boolean cowboyLasso$rightLead;
	@Unique private boolean cowboyLasso$leftLead;

	@Override
	public boolean cowboyLasso$holdsLead(HumanoidArm arm) {
		return arm == HumanoidArm.RIGHT ? cowboyLasso$rightLead : cowboyLasso$leftLead;
	}

	@Inject(method = "extractArmedEntityRenderState", at = @At("TAIL"))
	private static void cowboyLasso$captureLead(LivingEntity entity,
												ArmedEntityRenderState state,
												ItemModelResolver resolver,
												CallbackInfo ci) {
		LeadHeldStateMixin target = (LeadHeldStateMixin)(Object)state;
		boolean main = entity.getMainHandItem().is(Items.LEAD);
		boolean off = entity.getOffhandItem().is(Items.LEAD);
		// For a left-handed entity with a lead in its main hand, leftLead is true and rightLead
		// false.
		target.cowboyLasso$rightLead = entity.getMainArm() == HumanoidArm.RIGHT ? main : off;
		target.cowboyLasso$leftLead = entity.getMainArm() == HumanoidArm.LEFT ? main : off;
	}
}
