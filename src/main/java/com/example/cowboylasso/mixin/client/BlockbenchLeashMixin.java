package com.example.cowboylasso.mixin.client;

import com.example.cowboylasso.client.BlockbenchRopeMesh;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lead rendering belongs to Minecraft's shared entity-render path rather than an individual
 * renderer. When the modelled rope handles a leash, the vanilla leash is skipped.
 */
@Mixin(EntityRenderer.class)
public abstract class BlockbenchLeashMixin {
	/**
	 * Cancelling at the head skips the vanilla leash for this one leash state. When renderLeash
	 * returns false, the vanilla leash is drawn as usual.
	 */
	@Inject(method = "renderLeash(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/renderer/entity/state/EntityRenderState$LeashState;)V",
		at = @At("HEAD"),
		cancellable = true)
	private static void cowboyLasso$renderModelledRope(PoseStack matrix,
													   MultiBufferSource buffers,
													   EntityRenderState.LeashState leash,
													   CallbackInfo ci) {
		// Passes the current pose, so the rope is drawn in the same space as the vanilla leash.
		if (BlockbenchRopeMesh.renderLeash(matrix.last().pose(), buffers, leash)) {
			ci.cancel();
		}
	}
}
