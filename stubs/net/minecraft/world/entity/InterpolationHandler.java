// Stand-in for Minecraft's InterpolationHandler.
package net.minecraft.world.entity;

public class InterpolationHandler {
	/** The stand-in's tracker moves client entities at once, so there is nothing left to interpolate. */
	public InterpolationHandler(Entity entity, int steps) {}
	public void interpolate() {}
}
