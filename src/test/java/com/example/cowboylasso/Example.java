/*
 * Runs one lasso throw end to end as a console program. start sets up the world, a cow is placed
 * the given distance ahead, and the player spins for the given ticks and then releases. It then
 * ticks until the lead is removed, printing the spin and cast snapshots, the arm pitch and each
 * frame's quad counts. Finally it checks the leash after the player moves 20 blocks away and after
 * a save and load.
 */
package com.example.cowboylasso;

import static com.example.cowboylasso.LassoTest.*;

import com.example.cowboylasso.client.*;
import com.example.cowboylasso.entity.ThrownLeadEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;

/** One round in the stand-in host; arguments: the cow's distance in blocks (8) and the spin's ticks (30). */
public final class Example {
	public static void main(String[] args) {
		start();
		System.out.println("registered " + BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get()));
		Mob cow = cow(args.length > 0 ? Double.parseDouble(args[0]) : 8.0);
		ThrownLeadEntity lead = spinAndThrow(args.length > 1 ? Integer.parseInt(args[1]) : 30);
		// start set the first-person hand height to 1, so a lower value shows that the use lowered
		// the hand.
		print("use animation played " + (client.gameRenderer.itemInHandRenderer.mainHandHeight < 1.0F)
			+ "; charge " + lead.getChargeTicks() + ", range " + (float)lead.getRangeLimit());
		while (!lead.isRemoved()) {
			client.tick();
			print(lead.isRemoved() ? "flight over" : "lead at " + lead.position() + (lead.isReturning() ? ", returning" : ""));
		}
		System.out.println("cow caught " + (cow.getLeashHolder() != null) + ", leads left " + client.player.getMainHandItem().getCount());
		// Puts the player 20 blocks behind the cow, past the game's 10-block leash limit.
		client.player.setPos(0, 0, cow.getZ() - 20.0);
		client.tick();
		print("20 blocks away: cow leashed " + (cow.getLeashHolder() != null));
		Mob loaded = EntityType.COW.create(cow.level());
		loaded.load(cow.saveWithoutId(new CompoundTag()));
		System.out.println("long-lead holder " + ((LassoLeashAccess)cow).cowboyLasso$getLongLeadHolder()
			+ ", after a save and load " + ((LassoLeashAccess)loaded).cowboyLasso$getLongLeadHolder());
	}

	static void print(String line) {
		LeadMotion.Snapshot spin = LeadMotion.sample(client.player, HumanoidArm.RIGHT);
		LeadCastMotion.Snapshot cast = LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
		System.out.println(line + "\n  " + spin + "\n  " + cast + "\n  arm pitch " + LeadCastMotion.thirdPersonPitch(spin, cast));
		// Vertices come four to a quad, so the count over 4 is the number of quads in each render
		// type.
		frame().forEach((type, vertices) -> System.out.println("  " + vertices.size() / 4 + " quads " + type));
	}
}
