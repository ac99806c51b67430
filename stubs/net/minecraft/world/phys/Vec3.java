// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

public class Vec3 {
	public static final Vec3 ZERO = new Vec3(0, 0, 0);
	public final double x, y, z;
	public Vec3(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public static Vec3 directionFromRotation(float xRot, float yRot) {
		double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
		return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
	public Vec3 add(double dx, double dy, double dz) { return new Vec3(x + dx, y + dy, z + dz); }
	public Vec3 add(Vec3 v) { return add(v.x, v.y, v.z); }
	public Vec3 subtract(Vec3 v) { return add(-v.x, -v.y, -v.z); }
	public Vec3 scale(double s) { return new Vec3(x * s, y * s, z * s); }
	public Vec3 lerp(Vec3 to, double t) { return add(to.subtract(this).scale(t)); }
	public double dot(Vec3 v) { return x * v.x + y * v.y + z * v.z; }
	public double lengthSqr() { return dot(this); }
	public double length() { return Math.sqrt(lengthSqr()); }
	public double distanceToSqr(Vec3 v) { return subtract(v).lengthSqr(); }
	public double distanceTo(Vec3 v) { return Math.sqrt(distanceToSqr(v)); }
	public Vec3 normalize() { double l = length(); return l < 1.0E-5 ? ZERO : scale(1.0 / l); }
	/**
	 * Rounds each coordinate to two decimals, unlike Minecraft's Vec3, which prints the full
	 * double values.
	 */
	public String toString() { return String.format(java.util.Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}
