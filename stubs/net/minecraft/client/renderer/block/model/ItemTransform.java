// Stand-in for Minecraft's ItemTransform.
package net.minecraft.client.renderer.block.model;

import com.mojang.blaze3d.vertex.*;
import org.joml.*;
import java.lang.Math;

public record ItemTransform(Vector3fc rotation, Vector3fc translation, Vector3fc scale) {
	public static final ItemTransform NO_TRANSFORM = new ItemTransform(new Vector3f(), new Vector3f(), new Vector3f(1.0F));
	/**
	 * Moves only the position matrix; Minecraft's also turns the normals.
	 */
	public void apply(boolean leftHand, PoseStack.Pose pose) {
		float side = leftHand ? -1.0F : 1.0F, r = (float) Math.PI / 180.0F;
		pose.pose().translate(side * translation.x(), translation.y(), translation.z())
				.rotate(new Quaternionf().rotationXYZ(rotation.x() * r, side * rotation.y() * r, side * rotation.z() * r))
				.scale(scale.x(), scale.y(), scale.z());
	}
}
