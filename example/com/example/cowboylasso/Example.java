package com.example.cowboylasso;

import com.example.cowboylasso.client.LeadCastMotion;
import com.example.cowboylasso.client.LeadMotion;
import com.example.cowboylasso.entity.ThrownLeadEntity;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Plays one round in the stand-in host: arguments are the mob's distance in blocks (default 8) and
 * the ticks the lead is spun (default 30).
 */
public final class Example {
	public static void main(String[] args) {
		double distance = args.length > 0 ? Double.parseDouble(args[0]) : 8.0;
		int spinTicks = args.length > 1 ? Integer.parseInt(args[1]) : 30;
		Minecraft client = Minecraft.getInstance();
		System.out.println("registered " + BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get())
			+ ", renderer " + client.getEntityRenderDispatcher().getRenderer(CowboyLasso.THROWN_LEAD.get().create(null)).getClass().getSimpleName());

		client.loadLevel();
		ServerLevel server = client.getSingleplayerServer().overworld();
		Player owner = server.players().get(0);
		client.player.getInventory().setItem(0, new ItemStack(Items.LEAD, 3));
		Cow cow = EntityType.COW.create(server);
		cow.setPos(0, 0, distance);
		server.addFreshEntity(cow);
		client.hitResult = BlockHitResult.miss(new Vec3(0, 1.62, 4.5));
		client.tick();

		client.startUseItem();
		System.out.println("use in the air: spinning " + client.player.isUsingItem()
			+ ", use animation played " + (client.gameRenderer.itemInHandRenderer.mainHandHeight < 1.0F));
		for (int tick = 1; tick <= spinTicks; tick++) {
			client.tick();
			if (tick % 10 == 0 || tick == spinTicks) {
				System.out.println("spin tick " + tick + ": " + LeadMotion.sample(client.player, HumanoidArm.RIGHT)
					+ ", third-person arm pitch " + f(armPitch(client)));
			}
		}
		client.gameMode.releaseUsingItem(client.player);
		ThrownLeadEntity lead = (ThrownLeadEntity)server.getAllEntities().stream()
			.filter(entity -> entity instanceof ThrownLeadEntity).findFirst().orElseThrow();
		System.out.println("thrown: charge " + lead.getChargeTicks() + " ticks, range " + f(lead.getRangeLimit())
			+ " blocks, velocity " + lead.getLaunchVelocity());

		boolean drawn = false;
		for (int tick = 1; tick <= ThrownLeadEntity.MAX_FLIGHT_TICKS && !lead.isRemoved(); tick++) {
			client.tick();
			LeadCastMotion.Snapshot cast = LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
			System.out.println("flight tick " + tick + ": " + (lead.isRemoved() ? "ended" : lead.position()
				+ (lead.isReturning() ? " returning" : " outbound")) + "; cast flying " + cast.flying()
				+ ", catching " + f(cast.catchAmount()) + "; first-person pose " + LeadCastMotion.firstPersonPose(
				LeadMotion.sample(client.player, HumanoidArm.RIGHT), cast) + "; arm pitch " + f(armPitch(client)));
			if (!drawn && !lead.isRemoved()) {
				drawn = true;
				printFrame(client, "frame in flight");
			}
		}
		System.out.println("mob leashed to the player: " + (cow.getLeashHolder() == owner) + ", leads left "
			+ client.player.getMainHandItem().getCount());

		client.player.setPos(0, 0, distance - 20.0);
		for (int tick = 0; tick < 5; tick++) {
			client.tick();
		}
		System.out.println("player moved 20 blocks back: mob " + f(cow.distanceTo(owner)) + " blocks away, still leashed "
			+ (cow.getLeashHolder() == owner));
		printFrame(client, "frame with the caught mob");

		CompoundTag tag = cow.saveWithoutId(new CompoundTag());
		cow.discard();
		Cow reloaded = EntityType.COW.create(server);
		reloaded.load(tag);
		server.addFreshEntity(reloaded);
		System.out.println("long-lead holder before saving " + ((LassoLeashAccess)cow).cowboyLasso$getLongLeadHolder()
			+ ", after loading " + ((LassoLeashAccess)reloaded).cowboyLasso$getLongLeadHolder()
			+ " (player " + owner.getUUID() + ")");
	}

	private static float armPitch(Minecraft client) {
		PlayerRenderer renderer = (PlayerRenderer)client.getEntityRenderDispatcher().getRenderer(client.player);
		PlayerRenderState state = renderer.createRenderState(client.player, 0.0F);
		renderer.getModel().setupAnim(state);
		return renderer.getModel().rightArm.xRot;
	}

	private static void printFrame(Minecraft client, String title) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		client.gameRenderer.renderLevel(0.5F, false, buffers);
		StringBuilder line = new StringBuilder(title + ":");
		buffers.vertices.forEach((type, vertices) -> line.append(' ').append(type.name())
			.append(type.texture() == null ? "" : " " + type.texture()).append(" quads ").append(vertices.size() / 4).append(';'));
		System.out.println(line);
	}

	private static String f(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
