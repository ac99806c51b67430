// Stand-in for Minecraft's EntityRenderState.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.phys.*;

public class EntityRenderState {
	public double x, y, z;
	public float ageInTicks;
	public LeashState leashState;
	public static class LeashState {
		public Vec3 offset = Vec3.ZERO, start = Vec3.ZERO, end = Vec3.ZERO;
	}
}
