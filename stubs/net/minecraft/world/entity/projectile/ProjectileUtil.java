// Stand-in for Minecraft's ProjectileUtil.
package net.minecraft.world.entity.projectile;

import java.util.*;
import java.util.function.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;

public final class ProjectileUtil {
	public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter, float inflate) {
		EntityHitResult best = null;
		for (Entity entity : level.getEntities(projectile, box, filter)) {
			Optional<Vec3> hit = entity.getBoundingBox().inflate(inflate).clip(from, to);
			if (hit.isPresent() && (best == null || from.distanceToSqr(hit.get()) < from.distanceToSqr(best.getLocation()))) {
				best = new EntityHitResult(entity, hit.get());
			}
		}
		return best;
	}
}
