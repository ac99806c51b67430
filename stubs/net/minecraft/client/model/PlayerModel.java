// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.state.*;
import org.joml.*;

public class PlayerModel {
	public final ModelPart rightArm, leftArm;
	public PlayerModel(boolean slim) {
		float width = slim ? 3.0F : 4.0F, y = slim ? 2.5F : 2.0F;
		rightArm = new ModelPart(PartPose.offset(-5.0F, y, 0.0F), new Vector3f(1.0F - width, -2.0F, -2.0F), new Vector3f(1.0F, 10.0F, 2.0F));
		leftArm = new ModelPart(PartPose.offset(5.0F, y, 0.0F), new Vector3f(-1.0F, -2.0F, -2.0F), new Vector3f(width - 1.0F, 10.0F, 2.0F));
	}
	public void setupAnim(PlayerRenderState state) {
		rightArm.resetPose();
		leftArm.resetPose();
	}
}
