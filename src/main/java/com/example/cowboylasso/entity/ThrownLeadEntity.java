/*
 * Flies a thrown lead out from the player's hand and either leashes the entity it hits to that
 * player or flies back to the hand. launch records the owner, the held stack, the slot and the
 * charge, then sets the start point and velocity. On the server, tick moves the lead outbound each
 * tick under its own gravity until a hit, a range sphere or an unloaded position switches it to
 * returning. The owner id, hand, tick counts and returning flag are synced entity data, while
 * clients only interpolate position. Every server tick first rechecks that the owner still holds
 * the same lead, and the entity is discarded otherwise.
 */
package com.example.cowboylasso.entity;

import com.example.cowboylasso.LassoLeashRange;
import com.example.cowboylasso.LeadBallistics;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The visible lead owns the interaction and physics of the throw. The held lead remains untouched
 * until the projectile attaches and the player spends it.
 */
public final class ThrownLeadEntity extends Entity {
	/**
	 * Floor and default for the stored charge; launch raises any smaller charge to 8.
	 */
	public static final int MIN_CHARGE_TICKS = 8;
	public static final int FULL_CHARGE_TICKS = 40;
	/**
	 * tick discards the lead once the counter reaches 80, in either phase, so a throw lasts at
	 * most 80 server ticks.
	 */
	public static final int MAX_FLIGHT_TICKS = 80;
	/**
	 * Radius of a sphere around the owner's current hand that outbound flight may not leave,
	 * checked alongside the charge-based sphere around the launch point.
	 */
	public static final double MAX_RANGE = 25.0;
	/**
	 * Subtracted from vertical velocity after each clear outbound step; the constructor turns
	 * built-in gravity off, so this is the only gravity.
	 */
	public static final double GRAVITY = 0.045;

	/**
	 * Blocks moved per tick while returning, and also the distance at which the return ends.
	 */
	public static final double RETURN_SPEED = 1.6;
	/**
	 * Thrower's entity id, -1 until launch, synced so getOwner can resolve it on either side.
	 */
	private static final EntityDataAccessor<Integer> OWNER_ID =
		SynchedEntityData.defineId(ThrownLeadEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> HAND =
		SynchedEntityData.defineId(ThrownLeadEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> FLIGHT_TICKS =
		SynchedEntityData.defineId(ThrownLeadEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Integer> CHARGE_TICKS =
		SynchedEntityData.defineId(ThrownLeadEntity.class, EntityDataSerializers.INT);
	private static final EntityDataAccessor<Boolean> RETURNING =
		SynchedEntityData.defineId(ThrownLeadEntity.class, EntityDataSerializers.BOOLEAN);

	private final InterpolationHandler interpolator = new InterpolationHandler(this, 1);
	/**
	 * Set only by launch and never saved, because both save methods are empty, so a reloaded lead
	 * fails hasValidSource and is discarded on its first server tick.
	 */
	private ServerPlayer sourceOwner;
	private ItemStack sourceStack = ItemStack.EMPTY;
	/**
	 * Selected hotbar slot at launch; hasValidSource requires it to stay selected for either hand.
	 */
	private int sourceSlot;
	private Vec3 launchOrigin = Vec3.ZERO;
	private Vec3 launchVelocity = Vec3.ZERO;

	public ThrownLeadEntity(EntityType<? extends ThrownLeadEntity> type, Level world) {
		super(type, world);
		setNoGravity(true);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(OWNER_ID, -1)
			.define(HAND, 0)
			.define(FLIGHT_TICKS, 0)
			.define(CHARGE_TICKS, MIN_CHARGE_TICKS)
			.define(RETURNING, false);
	}

	@Override
	public boolean hurtServer(ServerLevel world, DamageSource source, float amount) {
		return false;
	}

	public void launch(ServerPlayer owner, InteractionHand hand, ItemStack stack, int slot, int chargeTicks) {
		sourceOwner = owner;
		sourceStack = stack;
		sourceSlot = slot;
		entityData.set(OWNER_ID, owner.getId());
		entityData.set(HAND, hand == InteractionHand.MAIN_HAND ? 0 : 1);
		// The charge must be stored before launchVelocity reads it back through getChargeTicks; a
		// charge of 3 becomes 8.
		entityData.set(CHARGE_TICKS, Math.max(MIN_CHARGE_TICKS, chargeTicks));
		launchOrigin = handPosition(owner, hand);
		launchVelocity = LeadBallistics.launchVelocity(owner.getYRot(), owner.getXRot(), getChargeTicks());
		setPos(launchOrigin);
		setYRot(owner.getYRot());
		setXRot(owner.getXRot());
		setDeltaMovement(launchVelocity);
	}

	public int getOwnerId() {
		return entityData.get(OWNER_ID);
	}

	public Player getOwner() {
		Entity owner = level().getEntity(getOwnerId());
		return owner instanceof Player player ? player : null;
	}

	public InteractionHand getHand() {
		return entityData.get(HAND) == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
	}

	public boolean isReturning() {
		return entityData.get(RETURNING);
	}

	public int getFlightTicks() {
		return entityData.get(FLIGHT_TICKS);
	}

	public int getChargeTicks() {
		return entityData.get(CHARGE_TICKS);
	}

	public double getRangeLimit() {
		return LeadBallistics.chargeRange(getChargeTicks());
	}

	public Vec3 getLaunchOrigin() {
		return launchOrigin;
	}

	public Vec3 getLaunchVelocity() {
		return launchVelocity;
	}

	public static Vec3 handPosition(Player owner, InteractionHand hand) {
		// True for the main hand of a right-handed player or the off hand of a left-handed one.
		boolean right = (owner.getMainArm() == HumanoidArm.RIGHT) == (hand == InteractionHand.MAIN_HAND);
		double yaw = Math.toRadians(owner.getYRot());
		double side = right ? 0.24 : -0.24;
		// With yaw 0 and the right hand, the offset is x -0.24, y -0.30, z 0 from the eyes; the
		// left hand gives x +0.24.
		return owner.getEyePosition().add(
			-Math.cos(yaw) * side,
			-0.30,
			-Math.sin(yaw) * side
		);
	}

	public boolean hasValidSource() {
		return sourceOwner != null
			&& !sourceOwner.isRemoved()
			&& sourceOwner.isAlive()
			&& !sourceOwner.isSpectator()
			&& sourceOwner.level() == level()
			&& getOwner() == sourceOwner
			&& sourceOwner.getItemInHand(getHand()) == sourceStack
			&& sourceOwner.getInventory().getSelectedSlot() == sourceSlot
			&& sourceStack.is(Items.LEAD)
			&& !sourceStack.isEmpty();
	}

	public InterpolationHandler getInterpolation() {
		return interpolator;
	}

	@Override
	public void tick() {
		super.tick();
		if (level().isClientSide()) {
			interpolator.interpolate();
			return;
		}
		// Checked before the increment, so the counter stops at 80.
		if (!hasValidSource() || getFlightTicks() >= MAX_FLIGHT_TICKS) {
			discard();
			return;
		}
		entityData.set(FLIGHT_TICKS, getFlightTicks() + 1);

		if (isReturning()) {
			tickReturn();
			return;
		}
		tickOutbound();
	}

	private void tickOutbound() {
		Vec3 from = position();
		Vec3 movement = getDeltaMovement();
		Vec3 intendedEnd = from.add(movement);
		// Recomputed each tick because the owner may move during flight.
		Vec3 currentHand = handPosition(sourceOwner, getHand());

		// The smaller fraction wins: if the launch sphere allows the whole step (1.0) but the hand
		// sphere allows 0.4, the lead moves 40 percent of the step and then starts returning.
		double fraction = Math.min(
			LeadBallistics.segmentFractionInsideSphere(from, intendedEnd, launchOrigin, getRangeLimit()),
			LeadBallistics.segmentFractionInsideSphere(from, intendedEnd, currentHand, MAX_RANGE)
		);
		if (fraction <= 0.0) {
			beginReturn();
			return;
		}

		Vec3 limitedMovement = movement.scale(fraction);
		Vec3 to = from.add(limitedMovement);
		if (!level().isLoaded(BlockPos.containing(to))) {
			beginReturn();
			return;
		}

		// Only block colliders stop the lead; fluids are passed through.
		BlockHitResult block = level().clip(new ClipContext(
			from,
			to,
			ClipContext.Block.COLLIDER,
			ClipContext.Fluid.NONE,
			this
		));
		Vec3 end = block.getType() == HitResult.Type.MISS ? to : block.getLocation();
		// Entities are searched only up to end, so anything behind a struck block is missed; the
		// box is stretched along the move and inflated by 0.25.
		EntityHitResult entity = ProjectileUtil.getEntityHitResult(
			level(),
			this,
			from,
			end,
			getBoundingBox().expandTowards(limitedMovement).inflate(0.25),
			target -> !target.isPassengerOfSameVehicle(sourceOwner)
				&& target.isAlive()
				&& !target.isSpectator()
				&& target.canBeHitByProjectile(),
			0.2F
		);

		// An entity hit takes priority over the block hit.
		if (entity != null) {
			setPos(entity.getLocation());
			if (tryAttach(entity.getEntity())) {
				discard();
			} else {
				beginReturn();
			}
			return;
		}

		setPos(end);
		// Hitting a block, being shortened by either sphere, or ending on either sphere's surface
		// (within 1.0E-9) all start the return.
		if (block.getType() != HitResult.Type.MISS
			|| fraction < 1.0
			|| end.distanceToSqr(launchOrigin) >= getRangeLimit() * getRangeLimit() - 1.0E-9
			|| end.distanceToSqr(currentHand) >= MAX_RANGE * MAX_RANGE - 1.0E-9) {
			beginReturn();
			return;
		}
		// Gravity is added only after a full, unblocked step.
		setDeltaMovement(movement.add(0.0, -GRAVITY, 0.0));
	}

	private boolean tryAttach(Entity target) {
		// Targets that are not Leashable, or for which mayBeLeashed returns true, are refused, as
		// is a hit point beyond the charge range (with 1.0E-8 tolerance).
		if (!hasValidSource()
			|| !(target instanceof Leashable leashable)
			|| leashable.mayBeLeashed()
			// Recheck the attach position against the cast range.
			|| position().distanceToSqr(launchOrigin) > getRangeLimit() * getRangeLimit() + 1.0E-8
			|| !LassoLeashRange.canBeCaught(target, leashable, sourceOwner, position(), handPosition(sourceOwner, getHand()))) {
			return false;
		}

		// The item is spent only after the leash has actually been attached to the owner.
		leashable.setLeashedTo(sourceOwner, true);
		// setLeashedTo may not take effect, so the holder is checked before anything is spent.
		if (leashable.getLeashHolder() != sourceOwner) {
			return false;
		}
		LassoLeashRange.markCatch(target, sourceOwner);
		sourceStack.consume(1, sourceOwner);
		return true;
	}

	/**
	 * Zeroed velocity is replaced by tickReturn on the next tick.
	 */
	private void beginReturn() {
		entityData.set(RETURNING, true);
		setDeltaMovement(Vec3.ZERO);
	}

	private void tickReturn() {
		Vec3 delta = handPosition(sourceOwner, getHand()).subtract(position());
		// From 4.0 blocks away the lead moves to 2.4, then 0.8, and is discarded on the next tick;
		// no item is spent on a return.
		if (delta.length() <= RETURN_SPEED) {
			discard();
			return;
		}
		Vec3 movement = delta.normalize().scale(RETURN_SPEED);
		setDeltaMovement(movement);
		setPos(position().add(movement));
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
	}
}
