// Stand-in for Minecraft's AABB.
package net.minecraft.world.phys;

import java.util.*;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;
	public AABB(double x0, double y0, double z0, double x1, double y1, double z1) {
		minX = Math.min(x0, x1); minY = Math.min(y0, y1); minZ = Math.min(z0, z1);
		maxX = Math.max(x0, x1); maxY = Math.max(y0, y1); maxZ = Math.max(z0, z1);
	}
	public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
	public AABB expandTowards(Vec3 v) {
		return new AABB(minX + Math.min(0, v.x), minY + Math.min(0, v.y), minZ + Math.min(0, v.z), maxX + Math.max(0, v.x), maxY + Math.max(0, v.y), maxZ + Math.max(0, v.z));
	}
	public boolean intersects(AABB o) { return minX < o.maxX && maxX > o.minX && minY < o.maxY && maxY > o.minY && minZ < o.maxZ && maxZ > o.minZ; }
	public boolean contains(Vec3 p) { return p.x >= minX && p.x <= maxX && p.y >= minY && p.y <= maxY && p.z >= minZ && p.z <= maxZ; }
	/** Where the segment enters the box, in a hundred steps. */
	public Optional<Vec3> clip(Vec3 from, Vec3 to) {
		// Checks points at each hundredth of the segment, so the point returned can lie up to one
		// step past the real entry, and a box thinner than one step can be missed. Minecraft's
		// AABB computes the exact crossing.
		for (int i = 1; i <= 100 && !contains(from); i++) {
			if (contains(from.lerp(to, i / 100.0))) return Optional.of(from.lerp(to, i / 100.0));
		}
		return Optional.empty();
	}
}
