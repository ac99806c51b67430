// Stand-in for Minecraft's GameRenderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

public class GameRenderer {
	public static final int FULL_BRIGHT = 15728880;
	private final Minecraft minecraft;
	public final ItemInHandRenderer itemInHandRenderer;
	private final Camera mainCamera = new Camera();
	public GameRenderer(Minecraft minecraft, ItemInHandRenderer itemInHandRenderer) { this.minecraft = minecraft; this.itemInHandRenderer = itemInHandRenderer; }
	public Camera getMainCamera() { return mainCamera; }
	private float getFov(Camera camera, float partialTick, boolean useFovSetting) { return 70.0F; } // the default setting
	public void renderLevel(float partialTick, MultiBufferSource buffers) {
		minecraft.partialTick = partialTick;
		mainCamera.setup(minecraft.player, partialTick);
		for (Entity entity : minecraft.level.entitiesForRendering()) {
			if (entity == minecraft.player) continue;
			Vec3 at = entity.getPosition(partialTick).subtract(mainCamera.getPosition());
			EntityRenderer renderer = minecraft.getEntityRenderDispatcher().getRenderer(entity);
			PoseStack poseStack = new PoseStack();
			poseStack.translate(at.x, at.y, at.z);
			// Every entity gets full brightness here; Minecraft uses the light at its position.
			renderer.render(renderer.createRenderState(entity, partialTick), poseStack, buffers, FULL_BRIGHT);
		}
		// No arm, off hand or equip motion is drawn, unlike Minecraft.
		itemInHandRenderer.renderItem(minecraft.player, minecraft.player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, new PoseStack(), buffers, FULL_BRIGHT);
	}
}
