/*
 * Maps a spin's charge ticks onto a linear 0 to 1 charge, which scales both the launch speed and
 * the range at which a flight turns back. It also clips a flight step at a sphere around a centre.
 * The charge is clamped, so spins shorter than MIN_CHARGE_TICKS match the weakest throw and spins
 * past FULL_CHARGE_TICKS match the strongest.
 */
package com.example.cowboylasso;

import com.example.cowboylasso.entity.ThrownLeadEntity;

import net.minecraft.world.phys.Vec3;

/** Launch speed and range by charge, and the sphere test that limits each step of a flight. */
public final class LeadBallistics {
	/** Range in blocks and speeds in blocks per tick at the least charge; full charge reaches MAX_RANGE. */
	private static final double MIN_RANGE = 8.0;
	private static final double MIN_SPEED = 1.2;
	private static final double MAX_SPEED = 2.6;

	private LeadBallistics() {}

	public static double chargeRange(int chargeTicks) {
		return MIN_RANGE + (ThrownLeadEntity.MAX_RANGE - MIN_RANGE) * charge(chargeTicks);
	}

	/** Along the game's look vector for yaw and pitch in degrees: yaw 0 faces +z, pitch 90 down. */
	public static Vec3 launchVelocity(float yRot, float xRot, int chargeTicks) {
		// Speed goes from 1.2 blocks per tick at no charge to 2.6 at full, so half charge gives
		// 1.9.
		return Vec3.directionFromRotation(xRot, yRot).scale(MIN_SPEED + (MAX_SPEED - MIN_SPEED) * charge(chargeTicks));
	}

	/**
	 * The share of the step inside the sphere: 1 when it ends inside, the exit point's share when it
	 * leaves, and 0 when it starts on or outside the surface.
	 */
	public static double segmentFractionInsideSphere(Vec3 from, Vec3 to, Vec3 center, double radius) {
		Vec3 offset = from.subtract(center);
		double c = offset.lengthSqr() - radius * radius;
		if (c >= 0.0) {
			return 0.0;
		}
		if (to.distanceToSqr(center) <= radius * radius) {
			return 1.0;
		}
		// The larger root of |offset + t * step|² = radius².
		Vec3 step = to.subtract(from);
		double b = offset.dot(step);
		// Example: from (0.5,0,0) to (2.5,0,0) with radius 1 gives b = 1, c = -0.75 and |step|² =
		// 4, so t = (-1 + sqrt(1 + 3)) / 4 = 0.25; c < 0 keeps the root real.
		return (-b + Math.sqrt(b * b - step.lengthSqr() * c)) / step.lengthSqr();
	}

	/** 0 at MIN_CHARGE_TICKS or less, 1 at FULL_CHARGE_TICKS or more. */
	private static double charge(int chargeTicks) {
		int clamped = Math.clamp(chargeTicks, ThrownLeadEntity.MIN_CHARGE_TICKS, ThrownLeadEntity.FULL_CHARGE_TICKS);
		return (double)(clamped - ThrownLeadEntity.MIN_CHARGE_TICKS)
			/ (ThrownLeadEntity.FULL_CHARGE_TICKS - ThrownLeadEntity.MIN_CHARGE_TICKS);
	}
}
