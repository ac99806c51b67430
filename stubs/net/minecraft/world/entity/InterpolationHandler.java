// Stand-in for Minecraft's InterpolationHandler.
package net.minecraft.world.entity;

public class InterpolationHandler {
	/** The stand-in's tracker moves client entities at once. */
	public InterpolationHandler(Entity entity, int steps) {}
	public void interpolate() {}
}
