// Stand-in for Minecraft's ItemInHandRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public class ItemInHandRenderer {
	private final EntityRenderDispatcher entityRenderDispatcher;
	private final ItemModelResolver itemModelResolver;
	public float mainHandHeight = 1.0F;
	public ItemInHandRenderer(EntityRenderDispatcher entityRenderDispatcher, ItemModelResolver itemModelResolver) {
		this.entityRenderDispatcher = entityRenderDispatcher;
		this.itemModelResolver = itemModelResolver;
	}
	/**
	 * Only the main hand resets, and nothing raises it back; Minecraft tracks both hands every
	 * tick.
	 */
	public void itemUsed(InteractionHand hand) {
		if (hand == InteractionHand.MAIN_HAND) mainHandHeight = 0.0F;
	}
	public void renderItem(LivingEntity entity, ItemStack stack, ItemDisplayContext display, PoseStack poseStack, MultiBufferSource buffers, int light) {
		if (stack.isEmpty()) return;
		ItemStackRenderState state = new ItemStackRenderState();
		itemModelResolver.updateForTopItem(state, stack, display, entity.level(), entity, entity.getId() + display.ordinal());
		state.render(poseStack, buffers, light, OverlayTexture.NO_OVERLAY);
	}
}
