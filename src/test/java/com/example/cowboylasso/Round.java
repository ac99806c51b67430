package com.example.cowboylasso;

import com.example.cowboylasso.entity.ThrownLeadEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

/** A fresh world in the stand-in host: the player at the origin faces +z with three leads. */
final class Round {
	static Minecraft start() {
		Minecraft client = Minecraft.getInstance();
		client.loadLevel();
		client.player.getInventory().setItem(0, new ItemStack(Items.LEAD, 3));
		client.hitResult = BlockHitResult.miss(Vec3.ZERO);
		client.gameRenderer.itemInHandRenderer.mainHandHeight = 1.0F;
		client.tick();
		return client;
	}

	static ServerLevel server(Minecraft client) {
		return client.getSingleplayerServer().overworld();
	}

	static Cow cow(Minecraft client, double z) {
		Cow cow = EntityType.COW.create(server(client));
		cow.setPos(0, 0, z);
		server(client).addFreshEntity(cow);
		return cow;
	}

	static void tick(Minecraft client, int ticks) {
		for (int i = 0; i < ticks; i++) {
			client.tick();
		}
	}

	static ThrownLeadEntity spinAndThrow(Minecraft client, int spinTicks) {
		client.startUseItem();
		tick(client, spinTicks);
		client.gameMode.releaseUsingItem(client.player);
		return (ThrownLeadEntity)server(client).getAllEntities().stream()
			.filter(entity -> entity instanceof ThrownLeadEntity).findFirst().orElseThrow();
	}

	/** Ticks until the flight ends; true if it turned back on the way. */
	static boolean flyOut(Minecraft client, ThrownLeadEntity flight) {
		boolean returned = false;
		while (!flight.isRemoved()) {
			client.tick();
			returned |= flight.isReturning();
		}
		return returned;
	}
}
