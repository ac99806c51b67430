// Stand-in for Minecraft's EntityRenderer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
	protected EntityRenderer(EntityRendererProvider.Context context) {}
	public abstract S createRenderState();
	public final S createRenderState(T entity, float partialTick) {
		S state = createRenderState();
		extractRenderState(entity, state, partialTick);
		return state;
	}
	public void extractRenderState(T entity, S state, float partialTick) {
		Vec3 position = entity.getPosition(partialTick);
		state.x = position.x; state.y = position.y; state.z = position.z;
		state.ageInTicks = entity.tickCount + partialTick;
		Entity holder = entity instanceof Leashable leashable ? leashable.getLeashHolder() : null;
		state.leashState = null;
		if (holder != null) {
			state.leashState = new EntityRenderState.LeashState();
			state.leashState.offset = new Vec3(0, entity.getEyeHeight() * 0.7, 0);
			state.leashState.start = position.add(state.leashState.offset);
			state.leashState.end = holder.getPosition(partialTick).add(0, holder.getEyeHeight() * 0.7, 0);
		}
	}
	/**
	 * Draws only the leash; Minecraft also draws the name tag here.
	 */
	public void render(S state, PoseStack poseStack, MultiBufferSource buffers, int light) {
		if (state.leashState != null) renderLeash(poseStack, buffers, state.leashState);
	}
	private static void renderLeash(PoseStack poseStack, MultiBufferSource buffers, EntityRenderState.LeashState leash) {
		VertexConsumer buffer = buffers.getBuffer(RenderType.leash());
		Vec3 span = leash.end.subtract(leash.start);
		// Points lie on a straight line; Minecraft's leash sags between its ends.
		for (int i = 0; i <= 24; i++) {
			Vec3 point = leash.offset.add(span.scale(i / 24.0));
			buffer.addVertex(poseStack.last(), (float) point.x, (float) point.y, (float) point.z);
		}
	}
}
