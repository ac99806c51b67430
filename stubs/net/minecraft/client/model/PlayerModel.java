// Stand-in for Minecraft's PlayerModel.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.*;
import net.minecraft.client.renderer.entity.state.*;
import org.joml.*;

public class PlayerModel {
	public final ModelPart rightArm, leftArm;
	public PlayerModel() {
		rightArm = new ModelPart(PartPose.offset(-5.0F, 2.0F, 0.0F), new Vector3f(-3.0F, -2.0F, -2.0F), new Vector3f(1.0F, 10.0F, 2.0F));
		leftArm = new ModelPart(PartPose.offset(5.0F, 2.0F, 0.0F), new Vector3f(-1.0F, -2.0F, -2.0F), new Vector3f(3.0F, 10.0F, 2.0F));
	}
	/**
	 * Only resets both arms; Minecraft also animates them here.
	 */
	public void setupAnim(PlayerRenderState state) {
		rightArm.resetPose();
		leftArm.resetPose();
	}
}
