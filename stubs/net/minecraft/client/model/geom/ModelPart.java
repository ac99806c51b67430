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
	public void render(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {
		poseStack.pushPose();
		poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
		poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
		for (int i = 0; i < 8; i++) {
			buffer.addVertex(poseStack.last(), ((i & 1) == 0 ? from.x : to.x) / 16.0F, ((i & 2) == 0 ? from.y : to.y) / 16.0F, ((i & 4) == 0 ? from.z : to.z) / 16.0F)
					.setColor(-1).setUv(0, 0).setOverlay(overlay).setLight(light).setNormal(poseStack.last(), 0, 1, 0);
		}
		poseStack.popPose();
	}
}
