// Stand-in for Minecraft's InterpolationHandler.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

public class InterpolationHandler {
	private final Entity entity;
	private final int steps;
	private int stepsLeft;
	private Vec3 target = Vec3.ZERO;
	public InterpolationHandler(Entity entity, int steps) { this.entity = entity; this.steps = steps; }
	public void interpolateTo(Vec3 position, float yRot, float xRot) { target = position; stepsLeft = steps; }
	public void interpolate() {
		if (stepsLeft > 0) entity.setPos(entity.position().lerp(target, 1.0 / stepsLeft--));
	}
}
