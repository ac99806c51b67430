// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Camera {
	private Entity entity;
	private Vec3 position = Vec3.ZERO;
	public void setup(Entity entity, float partialTick) {
		this.entity = entity;
		position = entity.getPosition(partialTick).add(0, entity.getEyeHeight(), 0);
	}
	public Entity getEntity() { return entity; }
	/** The stand-in has only the first-person view. */
	public boolean isDetached() { return false; }
	public Vec3 getPosition() { return position; }
}
