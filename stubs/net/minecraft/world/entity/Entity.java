// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.concurrent.atomic.*;
import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.server.level.*;
import net.minecraft.world.damagesource.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public abstract class Entity {
	private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
	private final EntityType<?> type;
	private final Level level;
	private int id = ENTITY_COUNTER.incrementAndGet();
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = Vec3.ZERO;
	private Vec3 deltaMovement = Vec3.ZERO;
	private float yRot, xRot;
	private boolean removed, invisible;
	public double xo, yo, zo;
	public int tickCount;
	protected final SynchedEntityData entityData;
	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		entityData = builder.build();
	}
	protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
	protected abstract void readAdditionalSaveData(CompoundTag tag);
	protected abstract void addAdditionalSaveData(CompoundTag tag);
	public void tick() {}
	public boolean hurtServer(ServerLevel level, DamageSource source, float amount) { return false; }
	public EntityType<?> getType() { return type; }
	public Level level() { return level; }
	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public UUID getUUID() { return uuid; }
	public SynchedEntityData getEntityData() { return entityData; }
	public Vec3 position() { return position; }
	public Vec3 getPosition(float partialTick) { return new Vec3(xo, yo, zo).lerp(position, partialTick); }
	public Vec3 getLookAngle() { return Vec3.directionFromRotation(xRot, yRot); }
	public double getX() { return position.x; }
	public double getY() { return position.y; }
	public double getZ() { return position.z; }
	public void setPos(Vec3 pos) { position = pos; }
	public void setPos(double x, double y, double z) { setPos(new Vec3(x, y, z)); }
	public Vec3 getDeltaMovement() { return deltaMovement; }
	public void setDeltaMovement(Vec3 motion) { deltaMovement = motion; }
	public float getYRot() { return yRot; }
	public void setYRot(float yRot) { this.yRot = yRot; }
	public float getXRot() { return xRot; }
	public void setXRot(float xRot) { this.xRot = xRot; }
	public float getEyeHeight() { return type.height * 0.85F; }
	public Vec3 getEyePosition() { return position.add(0, getEyeHeight(), 0); }
	public AABB getBoundingBox() {
		double w = type.width / 2.0;
		return new AABB(getX() - w, getY(), getZ() - w, getX() + w, getY() + type.height, getZ() + w);
	}
	public float distanceTo(Entity other) { return (float) position.distanceTo(other.position); }
	public void discard() { removed = true; }
	public boolean isRemoved() { return removed; }
	public boolean isAlive() { return !removed; }
	public boolean isSpectator() { return false; }
	public boolean isInvisible() { return invisible; }
	public void setInvisible(boolean invisible) { this.invisible = invisible; }
	/**
	 * Ignored in this stub; Minecraft stores the flag and the entity stops falling.
	 */
	public void setNoGravity(boolean noGravity) {}
	public boolean isPickable() { return false; }
	public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
	/**
	 * Always false here, since nothing rides anything in this stub.
	 */
	public boolean isPassengerOfSameVehicle(Entity other) { return false; }
	/**
	 * Writes only the UUID and the subclass data; Minecraft also saves position, motion, rotation
	 * and more.
	 */
	public CompoundTag saveWithoutId(CompoundTag tag) {
		tag.putString("UUID", uuid.toString());
		addAdditionalSaveData(tag);
		return tag;
	}
	public void load(CompoundTag tag) {
		uuid = UUID.fromString(tag.getStringOr("UUID", uuid.toString()));
		readAdditionalSaveData(tag);
	}
}
