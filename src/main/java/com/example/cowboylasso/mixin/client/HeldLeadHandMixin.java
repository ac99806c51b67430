/*
 * Before first-person item rendering, reshapes a held lead and draws the player's hand gripping
 * it. The LeadMotion and LeadCastMotion snapshots for the rendering arm drive a transform left on
 * the caller's pose stack, so the lead item drawn afterwards by renderItem is moved too. The hand
 * is then drawn under its own push and pop, tilted and shifted so that the arm's grip point sits
 * at the lead's origin.
 */
package com.example.cowboylasso.mixin.client;

import com.example.cowboylasso.client.LeadCastMotion;
import com.example.cowboylasso.client.LeadMotion;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.PlayerModelPart;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Draws the player's hand gripping a lead held in first person. */
@Mixin(ItemInHandRenderer.class)
public abstract class HeldLeadHandMixin {
	@Shadow @Final private EntityRenderDispatcher entityRenderDispatcher;

	@Inject(method = "renderItem(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/ItemDisplayContext;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
		at = @At("HEAD"))
	private void cowboyLasso$renderGripHand(LivingEntity entity,
											ItemStack stack,
											ItemDisplayContext context,
											PoseStack matrices,
											MultiBufferSource buffers,
											int light,
											CallbackInfo ci) {
		// Only first-person leads held by client players reach the custom path; everything else
		// renders as usual.
		if (!context.firstPerson() || !stack.is(Items.LEAD) || !(entity instanceof AbstractClientPlayer player)) {
			return;
		}

		boolean left = context.leftHand();
		float sign = left ? -1.0f : 1.0f;
		LeadMotion.Snapshot motion = LeadMotion.sample(player, left ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
		LeadCastMotion.Snapshot cast = LeadCastMotion.sample(player, left ? HumanoidArm.LEFT : HumanoidArm.RIGHT);
		// Applied without push or pop, so the transform stays in effect for the rest of
		// renderItem.
		LeadCastMotion.applyFirstPersonTransform(matrices, motion, cast);

		// Invisible players skip only the hand; the lead keeps the motion transform.
		if (player.isInvisible()) {
			return;
		}

		PlayerRenderer renderer = (PlayerRenderer)entityRenderDispatcher.getRenderer(player);
		PlayerModel model = renderer.getModel();
		ModelPart arm = left ? model.leftArm : model.rightArm;
		PartPose pivot = arm.getInitialPose();
		float roll = sign * 0.1f;
		// Model pixels: slim arms are one pixel narrower, so the grip moves half as far sideways.
		float gripX = -sign * (player.getSkin().model() == PlayerSkin.Model.SLIM ? 0.5f : 1.0f);
		float gripY = 9.0f;
		// Rotates the grip offset by the roll about the arm pivot; for a wide right arm, roll 0.1
		// gives pivot x - 1.89 and pivot y + 8.86.
		float gripPixelX = pivot.x() + gripX * (float)Math.cos(roll)
			- gripY * (float)Math.sin(roll);
		float gripPixelY = pivot.y() + gripX * (float)Math.sin(roll)
			+ gripY * (float)Math.cos(roll);
		float gripPixelZ = pivot.z();
		// Division by 16 converts model pixels to blocks for the pose stack.
		float sideways = gripPixelX / 16.0f;
		float upward = gripPixelY / 16.0f;
		float outward = gripPixelZ / 16.0f;

		matrices.pushPose();
		matrices.mulPose(Axis.XP.rotationDegrees(-35.0f));
		// Move the arm's grip point to the local origin.
		matrices.translate(-sideways, -upward, -outward);

		ResourceLocation skin = player.getSkin().texture();
		if (left) {
			renderer.renderLeftHand(matrices, buffers, light, skin, player.isModelPartShown(PlayerModelPart.LEFT_SLEEVE));
		} else {
			renderer.renderRightHand(matrices, buffers, light, skin, player.isModelPartShown(PlayerModelPart.RIGHT_SLEEVE));
		}
		matrices.popPose();
	}
}
