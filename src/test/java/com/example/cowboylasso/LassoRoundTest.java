package com.example.cowboylasso;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cowboylasso.client.*;
import com.example.cowboylasso.entity.ThrownLeadEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 7; each world has the player at the origin facing +z with three leads. */
class LassoRoundTest {
	static final BlockHitResult BLOCK = new BlockHitResult(Vec3.ZERO, new BlockPos(0, 1, 2));

	static Minecraft start() {
		Minecraft client = Minecraft.getInstance();
		client.loadLevel();
		client.player.getInventory().setItem(0, new ItemStack(Items.LEAD, 3));
		client.hitResult = BlockHitResult.miss(Vec3.ZERO);
		client.gameRenderer.itemInHandRenderer.mainHandHeight = 1.0F;
		client.tick();
		return client;
	}

	static Cow cow(Minecraft client, double z) {
		Cow cow = EntityType.COW.create(client.getSingleplayerServer().overworld());
		cow.setPos(0, 0, z);
		client.getSingleplayerServer().overworld().addFreshEntity(cow);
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
		return (ThrownLeadEntity)client.getSingleplayerServer().overworld().getAllEntities().getLast();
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

	@Test
	void loaderRegistersSetsUpAndWeavesTheMod() {
		Minecraft client = start();
		assertEquals("cowboy_lasso:thrown_lead", BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get()).toString());
		client.hitResult = BLOCK;
		assertFalse(CowboyLasso.clientAimCheck.test(client.player));
		assertInstanceOf(ThrownLeadRenderer.class, client.getEntityRenderDispatcher().getRenderer(CowboyLasso.THROWN_LEAD.get().create(null)));
		ItemStackRenderState lead = new ItemStackRenderState();
		ItemStackRenderState stick = new ItemStackRenderState();
		client.getItemModelResolver().updateForTopItem(lead, new ItemStack(Items.LEAD, 1), ItemDisplayContext.GUI, null, null, 0);
		client.getItemModelResolver().updateForTopItem(stick, new ItemStack(Items.STICK, 1), ItemDisplayContext.GUI, null, null, 0);
		assertInstanceOf(LeadItemRenderer.class, lead.layers.get(0).specialRenderer);
		assertNull(stick.layers.get(0).specialRenderer);
		assertInstanceOf(LassoLeashAccess.class, cow(client, 5.0));
	}

	@Test
	void useInTheAirSpinsTheLeadAndKeepsItInTheHand() {
		Minecraft client = start();
		client.startUseItem();
		assertTrue(client.getSingleplayerServer().overworld().players().get(0).isUsingItem());
		assertEquals(1.0F, client.gameRenderer.itemInHandRenderer.mainHandHeight);
		client = start();
		client.hitResult = BLOCK;
		client.startUseItem();
		assertFalse(client.player.isUsingItem());
	}

	@Test
	void releaseThrowsWithTheSpinAsChargeAndSpendsNoLead() {
		Minecraft client = start();
		assertEquals(20, spinAndThrow(client, 20).getChargeTicks());
		assertEquals(3, client.player.getMainHandItem().getCount());
	}

	@Test
	void flightTurnsBackAtItsRange() {
		Minecraft client = start();
		ThrownLeadEntity flight = spinAndThrow(client, 8);
		double farthest = 0.0;
		while (!flight.isReturning()) {
			client.tick();
			farthest = Math.max(farthest, flight.position().distanceTo(flight.getLaunchOrigin()));
		}
		assertEquals(LeadBallistics.chargeRange(8), farthest, 1.0E-6);
	}

	@Test
	void flightCatchesAFreeMobForOneLeadButNotALeashedOne() {
		Minecraft client = start();
		Cow free = cow(client, 6.0);
		assertFalse(flyOut(client, spinAndThrow(client, 20)));
		assertEquals(client.player.getId(), free.getLeashHolder().getId());
		assertEquals(2, client.player.getMainHandItem().getCount());
		client = start();
		cow(client, 6.0).setLeashedTo(cow(client, -3.0), true);
		assertTrue(flyOut(client, spinAndThrow(client, 20)));
		assertEquals(3, client.player.getMainHandItem().getCount());
	}

	@Test
	void caughtMobStaysLeashedFarBeyondTenBlocksWhileAnOrdinaryLeashSnaps() {
		Minecraft client = start();
		Cow caught = cow(client, 6.0);
		flyOut(client, spinAndThrow(client, 20));
		Cow ordinary = cow(client, 3.0);
		ordinary.setLeashedTo(caught.getLeashHolder(), true);
		client.player.setPos(0.0, 0.0, -14.0);
		tick(client, 2);
		assertNotNull(caught.getLeashHolder());
		assertNull(ordinary.getLeashHolder());
	}

	@Test
	void saveAndLoadKeepTheHolderAndDropAMalformedOrMismatchedOne() {
		Minecraft client = start();
		Cow caught = cow(client, 6.0);
		flyOut(client, spinAndThrow(client, 20));
		CompoundTag tag = caught.saveWithoutId(new CompoundTag());
		for (String saved : new String[] {null, "not a uuid", UUID.randomUUID().toString()}) {
			if (saved != null) {
				tag.putString("cowboy_lasso:long_lead_holder", saved);
			}
			Cow loaded = EntityType.COW.create(caught.level());
			loaded.load(tag);
			assertEquals(saved == null ? caught.getLeashHolder().getUUID() : null, ((LassoLeashAccess)loaded).cowboyLasso$getLongLeadHolder());
		}
	}

	@Test
	void flightRules() {
		Vec3 center = Vec3.ZERO;
		assertEquals(1.0, LeadBallistics.segmentFractionInsideSphere(center, new Vec3(0.5, 0, 0), center, 1.0));
		assertEquals(0.25, LeadBallistics.segmentFractionInsideSphere(new Vec3(0.5, 0, 0), new Vec3(2.5, 0, 0), center, 1.0), 1.0E-9);
		assertTrue(LeadBallistics.segmentFractionInsideSphere(new Vec3(1, 0, 0), center, center, 1.0) <= 0.0);
		assertEquals(LeadBallistics.chargeRange(ThrownLeadEntity.MIN_CHARGE_TICKS), LeadBallistics.chargeRange(0));
		assertEquals(ThrownLeadEntity.MAX_RANGE, LeadBallistics.chargeRange(99));
		assertEquals(LeadBallistics.launchVelocity(0, 0, 99).length(), LeadBallistics.launchVelocity(0, 0, 40).length());
		assertEquals(-1.0, LeadBallistics.launchVelocity(0, 90, 0).normalize().y, 1.0E-9);

		Minecraft client = start();
		client.getSingleplayerServer().overworld().solidBlocks.add(new BlockPos(-1, 1, 5));
		ThrownLeadEntity flight = spinAndThrow(client, 40);
		assertTrue(flyOut(client, flight));
		assertTrue(flight.getFlightTicks() < 10);
		client = start();
		flight = spinAndThrow(client, 20);
		client.player.getInventory().setSelectedSlot(1);
		client.tick();
		assertTrue(flight.isRemoved() && !flight.isReturning());
		client = start();
		flight = spinAndThrow(client, 40);
		// The owner backs off faster than the lead returns, so only the flight limit ends it.
		for (int tick = 1; !flight.isRemoved(); tick++) {
			client.player.setPos(0.0, 0.0, -2.0 * tick);
			client.tick();
		}
		assertEquals(ThrownLeadEntity.MAX_FLIGHT_TICKS, flight.getFlightTicks());
	}
}
