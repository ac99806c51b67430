// Stand-in for Minecraft's Camera.
package net.minecraft.client;

import net.minecraft.world.entity.*;
import net.minecraft.world.phys.*;

public class Camera {
	private Entity entity;
	private boolean detached;
	private Vec3 position = Vec3.ZERO;
	public void setup(Entity entity, boolean detached, float partialTick) {
		this.entity = entity;
		this.detached = detached;
		Vec3 eyes = new Vec3(entity.xo, entity.yo, entity.zo).lerp(entity.position(), partialTick).add(0, entity.getEyeHeight(), 0);
		position = detached ? eyes.add(0, 0, -4) : eyes;
	}
	public Entity getEntity() { return entity; }
	public boolean isDetached() { return detached; }
	public Vec3 getPosition() { return position; }
}
