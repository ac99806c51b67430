// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;

public abstract class Level {
	private final List<Entity> entities = new ArrayList<>();
	public abstract boolean isClientSide();
	/**
	 * Always succeeds, even for an entity already added; Minecraft refuses a duplicate UUID.
	 */
	public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
	public List<Entity> getAllEntities() { return entities.stream().filter(e -> !e.isRemoved()).toList(); }
	public Entity getEntity(int id) { return getAllEntities().stream().filter(e -> e.getId() == id).findFirst().orElse(null); }
	public Entity getEntity(UUID uuid) { return getAllEntities().stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null); }
	public List<Player> players() { return getAllEntities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		return getAllEntities().stream().filter(e -> e != except && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
	}
	/** Chunks within 8 of the origin are loaded. */
	public boolean isLoaded(BlockPos pos) { return Math.max(Math.abs(pos.x() >> 4), Math.abs(pos.z() >> 4)) < 8; }
	/** The stand-in world has no blocks. */
	public BlockHitResult clip(ClipContext context) { return BlockHitResult.miss(context.to()); }
	public void tickEntities() {
		for (Entity entity : getAllEntities()) {
			entity.xo = entity.getX(); entity.yo = entity.getY(); entity.zo = entity.getZ();
			entity.tickCount++;
			entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
	}
}
