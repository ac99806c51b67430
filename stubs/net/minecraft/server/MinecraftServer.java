// Stand-in for the game's integrated server.
package net.minecraft.server;

import net.minecraft.client.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;

public class MinecraftServer {
	private final ServerLevel overworld = new ServerLevel();
	public ServerLevel overworld() { return overworld; }
	/**
	 * Copies each non-player entity straight into the client level with no packets; the real
	 * server does far more.
	 */
	public void tickServer() {
		overworld.tickEntities();
		ClientLevel client = Minecraft.getInstance().level;
		for (Entity entity : overworld.getAllEntities()) {
			if (entity instanceof Player) continue;
			Entity copy = client.getEntity(entity.getId());
			if (copy == null) {
				copy = entity.getType().create(client);
				copy.setId(entity.getId());
				copy.xo = entity.getX(); copy.yo = entity.getY(); copy.zo = entity.getZ();
				client.addFreshEntity(copy);
			}
			copy.setPos(entity.position());
			copy.getEntityData().assignValues(entity.getEntityData());
			if (copy instanceof Leashable leashable && entity instanceof Leashable source) {
				Entity holder = source.getLeashHolder();
				leashable.setLeashData(holder == null ? null : new Leashable.LeashData(client.getEntity(holder.getId())));
			}
		}
		for (Entity copy : client.getAllEntities()) {
			if (!(copy instanceof Player) && overworld.getEntity(copy.getId()) == null) copy.discard();
		}
	}
}
