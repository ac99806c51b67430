// Stand-in for Minecraft's ArmedEntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.*;
import net.minecraft.world.entity.*;

public class ArmedEntityRenderState extends EntityRenderState {
	public HumanoidArm mainArm = HumanoidArm.RIGHT;
	public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver resolver) {
		state.mainArm = entity.getMainArm();
	}
}
