package com.example.cowboylasso;

import com.example.cowboylasso.client.*;
import com.example.cowboylasso.entity.ThrownLeadEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

/** One round in the stand-in host; arguments: the cow's distance in blocks (8) and the spin's ticks (30). */
public final class Example {
	public static void main(String[] args) {
		Minecraft client = Minecraft.getInstance();
		System.out.println("registered " + BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get()));
		client.loadLevel();
		client.player.getInventory().setItem(0, new ItemStack(Items.LEAD, 3));
		Cow cow = EntityType.COW.create(client.getSingleplayerServer().overworld());
		cow.setPos(0, 0, args.length > 0 ? Double.parseDouble(args[0]) : 8.0);
		client.getSingleplayerServer().overworld().addFreshEntity(cow);
		client.hitResult = BlockHitResult.miss(Vec3.ZERO);
		client.startUseItem();
		for (int tick = args.length > 1 ? Integer.parseInt(args[1]) : 30; tick > 0; tick--) {
			client.tick();
		}
		print(client, "spun, use animation played " + (client.gameRenderer.itemInHandRenderer.mainHandHeight < 1.0F));
		client.gameMode.releaseUsingItem(client.player);
		do {
			client.tick();
			print(client, client.level.getAllEntities().getLast() instanceof ThrownLeadEntity lead ? "lead at " + lead.position()
				+ (lead.isReturning() ? " returning" : "") + ", charge " + lead.getChargeTicks() + ", range " + (float)lead.getRangeLimit() : "flight over");
		} while (client.level.getAllEntities().getLast() instanceof ThrownLeadEntity);
		System.out.println("cow leashed " + (cow.getLeashHolder() != null) + ", leads left " + client.player.getMainHandItem().getCount());
		client.player.setPos(0, 0, cow.getZ() - 20.0);
		client.tick();
		print(client, "20 blocks away: cow leashed " + (cow.getLeashHolder() != null));
		Cow reloaded = EntityType.COW.create(cow.level());
		reloaded.load(cow.saveWithoutId(new CompoundTag()));
		System.out.println("long-lead holder " + ((LassoLeashAccess)cow).cowboyLasso$getLongLeadHolder()
			+ ", after saving and loading " + ((LassoLeashAccess)reloaded).cowboyLasso$getLongLeadHolder());
	}

	/** Prints the line with the spin, the cast and the third-person arm pitch, and the quads a frame sends. */
	static void print(Minecraft client, String line) {
		LeadMotion.Snapshot spin = LeadMotion.sample(client.player, HumanoidArm.RIGHT);
		LeadCastMotion.Snapshot cast = LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		client.gameRenderer.renderLevel(0.5F, buffers);
		System.out.println(line + "\n  " + spin + "\n  " + cast + "\n  arm pitch " + LeadCastMotion.thirdPersonPitch(spin, cast));
		buffers.vertices.forEach((type, vertices) -> System.out.println("  " + vertices.size() / 4 + " quads " + type));
	}
}
