// Stand-in for Minecraft's PlayerRenderer.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.*;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.resources.*;

public class PlayerRenderer extends EntityRenderer<AbstractClientPlayer, PlayerRenderState> {
	private final PlayerModel model;
	public PlayerRenderer(EntityRendererProvider.Context context) {
		super(context);
		model = new PlayerModel();
	}
	public PlayerModel getModel() { return model; }
	public PlayerRenderState createRenderState() { return new PlayerRenderState(); }
	/**
	 * Copies only the id beyond the base fields; Minecraft also fills pose, skin and equipment.
	 */
	public void extractRenderState(AbstractClientPlayer player, PlayerRenderState state, float partialTick) {
		super.extractRenderState(player, state, partialTick);
		state.id = player.getId();
		ArmedEntityRenderState.extractArmedEntityRenderState(player, state, Minecraft.getInstance().getItemModelResolver());
	}
	/**
	 * The sleeve flag is ignored; Minecraft also draws the sleeve layer.
	 */
	public void renderRightHand(PoseStack poseStack, MultiBufferSource buffers, int light, ResourceLocation skin, boolean sleeve) { renderHand(poseStack, buffers, light, skin, model.rightArm); }
	public void renderLeftHand(PoseStack poseStack, MultiBufferSource buffers, int light, ResourceLocation skin, boolean sleeve) { renderHand(poseStack, buffers, light, skin, model.leftArm); }
	private void renderHand(PoseStack poseStack, MultiBufferSource buffers, int light, ResourceLocation skin, ModelPart arm) {
		arm.resetPose();
		arm.render(poseStack, buffers.getBuffer(RenderType.entityTranslucent(skin)), light, OverlayTexture.NO_OVERLAY);
	}
}
