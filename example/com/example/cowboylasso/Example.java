package com.example.cowboylasso;

import com.example.cowboylasso.client.*;
import com.example.cowboylasso.entity.ThrownLeadEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

/** One round in the stand-in host; arguments: the mob's distance in blocks (8) and the spin's ticks (30). */
public final class Example {
	public static void main(String[] args) {
		double distance = args.length > 0 ? Double.parseDouble(args[0]) : 8.0;
		int spinTicks = args.length > 1 ? Integer.parseInt(args[1]) : 30;
		Minecraft client = Minecraft.getInstance();
		System.out.println("registered " + BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get()));
		client.loadLevel();
		ServerLevel server = client.getSingleplayerServer().overworld();
		Entity owner = server.players().get(0);
		client.player.getInventory().setItem(0, new ItemStack(Items.LEAD, 3));
		Cow cow = EntityType.COW.create(server);
		cow.setPos(0, 0, distance);
		server.addFreshEntity(cow);
		client.hitResult = BlockHitResult.miss(Vec3.ZERO);
		client.startUseItem();
		for (int tick = 0; tick < spinTicks; tick++) {
			client.tick();
		}
		PlayerRenderer renderer = (PlayerRenderer)client.getEntityRenderDispatcher().getRenderer(client.player);
		renderer.getModel().setupAnim(renderer.createRenderState(client.player, 0.0F));
		System.out.println("spinning: use animation played " + (client.gameRenderer.itemInHandRenderer.mainHandHeight < 1.0F)
			+ ", " + LeadMotion.sample(client.player, HumanoidArm.RIGHT) + ", third-person arm pitch " + renderer.getModel().rightArm.xRot);
		frame(client, "frame while spinning");
		client.gameMode.releaseUsingItem(client.player);
		for (int tick = 1; !server.getAllEntities().stream().noneMatch(entity -> entity instanceof ThrownLeadEntity); tick++) {
			client.tick();
			ThrownLeadEntity lead = (ThrownLeadEntity)client.level.getAllEntities().stream()
				.filter(entity -> entity instanceof ThrownLeadEntity).findFirst().orElse(null);
			LeadCastMotion.Snapshot cast = LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
			System.out.println("tick " + tick + ": " + (lead == null ? "lead back" : "lead at " + lead.position()
				+ (lead.isReturning() ? " returning" : "") + ", charge " + lead.getChargeTicks() + ", range " + (float)lead.getRangeLimit())
				+ "; cast flying " + cast.flying() + ", catch " + cast.catchAmount()
				+ "; first-person " + LeadCastMotion.firstPersonPose(LeadMotion.sample(client.player, HumanoidArm.RIGHT), cast));
			if (tick == 1) {
				frame(client, "frame in flight");
			}
		}
		System.out.println("mob leashed to the player " + (cow.getLeashHolder() == owner) + ", leads left " + client.player.getMainHandItem().getCount());
		client.player.setPos(0, 0, distance - 20.0);
		client.tick();
		System.out.println("20 blocks away, still leashed " + (cow.getLeashHolder() == owner));
		frame(client, "frame with the mob");
		Cow reloaded = EntityType.COW.create(server);
		reloaded.load(cow.saveWithoutId(new CompoundTag()));
		System.out.println("long-lead holder " + ((LassoLeashAccess)cow).cowboyLasso$getLongLeadHolder()
			+ ", after saving and loading " + ((LassoLeashAccess)reloaded).cowboyLasso$getLongLeadHolder());
	}

	static void frame(Minecraft client, String title) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		client.gameRenderer.renderLevel(0.5F, false, buffers);
		StringBuilder line = new StringBuilder(title);
		buffers.vertices.forEach((type, vertices) -> line.append("; ").append(vertices.size() / 4).append(" quads ").append(type));
		System.out.println(line);
	}
}
