// Stand-in for Mojang's VertexConsumer.
package com.mojang.blaze3d.vertex;

import org.joml.*;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);
	default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
		Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
		return addVertex(v.x, v.y, v.z);
	}
	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { return addVertex(pose.pose(), x, y, z); }
	/**
	 * These setters discard their values; Minecraft's buffers record them per vertex.
	 */
	default VertexConsumer setColor(int argb) { return this; }
	default VertexConsumer setUv(float u, float v) { return this; }
	default VertexConsumer setOverlay(int overlay) { return this; }
	default VertexConsumer setLight(int light) { return this; }
	default VertexConsumer setNormal(float x, float y, float z) { return this; }
	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
