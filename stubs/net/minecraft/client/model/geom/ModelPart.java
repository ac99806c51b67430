// Stand-in for Minecraft's ModelPart.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.*;
import org.joml.*;

public class ModelPart {
	public float x, y, z, xRot, yRot, zRot;
	private final PartPose initialPose;
	private final Vector3f from, to;
	public ModelPart(PartPose pose, Vector3f from, Vector3f to) { initialPose = pose; this.from = from; this.to = to; resetPose(); }
	public PartPose getInitialPose() { return initialPose; }
	public void resetPose() { x = initialPose.x(); y = initialPose.y(); z = initialPose.z(); xRot = initialPose.xRot(); yRot = initialPose.yRot(); zRot = initialPose.zRot(); }
	/**
	 * Has no visible flag, scale or children, which Minecraft's ModelPart checks and draws here.
	 */
	public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
		poseStack.pushPose();
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
		// The box's two opposite corners stand for its faces.
		buffer.addVertex(poseStack.last(), from.x / 16.0F, from.y / 16.0F, from.z / 16.0F).setOverlay(overlay).setLight(light);
		buffer.addVertex(poseStack.last(), to.x / 16.0F, to.y / 16.0F, to.z / 16.0F).setOverlay(overlay).setLight(light);
		poseStack.popPose();
	}
}
