// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;

public abstract class Level {
	public final Set<BlockPos> solidBlocks = new HashSet<>();
	public int loadedChunkRadius = 8;
	private final List<Entity> entities = new ArrayList<>();
	public abstract boolean isClientSide();
	public boolean addFreshEntity(Entity entity) { entities.add(entity); return true; }
	public List<Entity> getAllEntities() { return entities.stream().filter(e -> !e.isRemoved()).toList(); }
	public Entity getEntity(int id) { return getAllEntities().stream().filter(e -> e.getId() == id).findFirst().orElse(null); }
	public Entity getEntity(UUID uuid) { return getAllEntities().stream().filter(e -> e.getUUID().equals(uuid)).findFirst().orElse(null); }
	public List<Player> players() { return getAllEntities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }
	public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
		return getAllEntities().stream().filter(e -> e != except && e.getBoundingBox().intersects(box) && filter.test(e)).toList();
	}
	public boolean isLoaded(BlockPos pos) { return Math.max(Math.abs(pos.x() >> 4), Math.abs(pos.z() >> 4)) < loadedChunkRadius; }
	public BlockHitResult clip(ClipContext context) {
		Vec3 from = context.from(), to = context.to();
		int steps = Math.max(1, (int) Math.ceil(from.distanceTo(to) / 0.05));
		for (int i = 1; i <= steps; i++) {
			Vec3 point = from.lerp(to, (double) i / steps);
			if (solidBlocks.contains(BlockPos.containing(point))) return new BlockHitResult(point, BlockPos.containing(point));
		}
		return BlockHitResult.miss(to);
	}
	public void tickEntities() {
		for (Entity entity : getAllEntities()) {
			entity.xo = entity.getX(); entity.yo = entity.getY(); entity.zo = entity.getZ();
			entity.tickCount++;
			entity.tick();
		}
		entities.removeIf(Entity::isRemoved);
	}
}
