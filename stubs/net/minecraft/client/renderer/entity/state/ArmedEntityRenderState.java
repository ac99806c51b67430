// Stand-in for Minecraft's ArmedEntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.client.renderer.item.*;
import net.minecraft.world.entity.*;

public class ArmedEntityRenderState extends EntityRenderState {
	/** The game fills the held items' states here, which the stand-in draws no part of. */
	public static void extractArmedEntityRenderState(LivingEntity entity, ArmedEntityRenderState state, ItemModelResolver resolver) {}
}
