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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 7: the mod as the stand-in host loads it, and a player's round with a lead. */
class LassoRoundTest {
	static final BlockHitResult BLOCK = new BlockHitResult(Vec3.ZERO, new BlockPos(0, 1, 2));

	@Test
	void loaderRegistersSetsUpAndWeavesTheMod() {
		Minecraft client = Round.start();
		assertEquals("cowboy_lasso:thrown_lead", BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get()).toString());
		client.hitResult = BLOCK;
		assertFalse(CowboyLasso.clientAimCheck.test(client.player));
		assertInstanceOf(ThrownLeadRenderer.class, client.getEntityRenderDispatcher().getRenderer(CowboyLasso.THROWN_LEAD.get().create(client.level)));
		ItemStackRenderState lead = new ItemStackRenderState();
		ItemStackRenderState stick = new ItemStackRenderState();
		client.getItemModelResolver().updateForTopItem(lead, new ItemStack(Items.LEAD, 1), ItemDisplayContext.GUI, null, null, 0);
		client.getItemModelResolver().updateForTopItem(stick, new ItemStack(Items.STICK, 1), ItemDisplayContext.GUI, null, null, 0);
		assertInstanceOf(LeadItemRenderer.class, lead.layers.get(0).specialRenderer);
		assertEquals("minecraft:stick", stick.layers.get(0).particleIcon.name().toString());
		assertInstanceOf(LassoLeashAccess.class, EntityType.COW.create(client.level));
	}

	@Test
	void useStartsTheSpinOnlyWithNothingUnderTheCrosshair() {
		Minecraft client = Round.start();
		client.startUseItem();
		assertTrue(Round.server(client).players().get(0).isUsingItem());
		client = Round.start();
		client.hitResult = BLOCK;
		client.startUseItem();
		assertFalse(Round.server(client).players().get(0).isUsingItem());
	}

	@Test
	void releaseThrowsWithTheSpinAsChargeAndSpendsNoLead() {
		Minecraft client = Round.start();
		assertEquals(20, Round.spinAndThrow(client, 20).getChargeTicks());
		assertEquals(3, client.player.getMainHandItem().getCount());
	}

	@Test
	void flightTurnsBackAtAWallOrItsRangeAndEndsAtTheHand() {
		Minecraft client = Round.start();
		Round.server(client).solidBlocks.add(new BlockPos(-1, 1, 5));
		ThrownLeadEntity flight = Round.spinAndThrow(client, 40);
		assertTrue(Round.flyOut(client, flight));
		assertTrue(flight.getFlightTicks() < 10);

		client = Round.start();
		flight = Round.spinAndThrow(client, 8);
		double farthest = 0.0;
		while (!flight.isRemoved()) {
			client.tick();
			farthest = Math.max(farthest, flight.position().distanceTo(flight.getLaunchOrigin()));
		}
		assertEquals(LeadBallistics.chargeRange(8), farthest, 1.0E-6);
		assertTrue(flight.isReturning());
	}

	@Test
	void flightCatchesAFreeMobAndSpendsOneLeadButNotALeashedOne() {
		Minecraft client = Round.start();
		Cow free = Round.cow(client, 6.0);
		assertFalse(Round.flyOut(client, Round.spinAndThrow(client, 20)));
		assertSame(Round.server(client).players().get(0), free.getLeashHolder());
		assertEquals(2, client.player.getMainHandItem().getCount());

		client = Round.start();
		Cow leashed = Round.cow(client, 6.0);
		Cow holder = Round.cow(client, -3.0);
		leashed.setLeashedTo(holder, true);
		assertTrue(Round.flyOut(client, Round.spinAndThrow(client, 20)));
		assertSame(holder, leashed.getLeashHolder());
		assertEquals(3, client.player.getMainHandItem().getCount());
	}

	@Test
	void caughtMobStaysLeashedFarBeyondTenBlocksWhileAnOrdinaryLeashSnaps() {
		Minecraft client = Round.start();
		Cow caught = Round.cow(client, 6.0);
		Round.flyOut(client, Round.spinAndThrow(client, 20));
		Cow ordinary = Round.cow(client, 3.0);
		ordinary.setLeashedTo(caught.getLeashHolder(), true);
		client.player.setPos(0.0, 0.0, -14.0);
		Round.tick(client, 3);
		assertNotNull(caught.getLeashHolder());
		assertNull(ordinary.getLeashHolder());
	}

	@Test
	void saveAndLoadKeepTheHolderAndDropAMalformedOrMismatchedOne() {
		Minecraft client = Round.start();
		Cow caught = Round.cow(client, 6.0);
		Round.flyOut(client, Round.spinAndThrow(client, 20));
		CompoundTag tag = caught.saveWithoutId(new CompoundTag());
		assertEquals(caught.getLeashHolder().getUUID(), loaded(client, tag));
		tag.putString("cowboy_lasso:long_lead_holder", "not a uuid");
		assertNull(loaded(client, tag));
		tag.putString("cowboy_lasso:long_lead_holder", UUID.randomUUID().toString());
		assertNull(loaded(client, tag));
	}

	static UUID loaded(Minecraft client, CompoundTag tag) {
		Cow cow = EntityType.COW.create(Round.server(client));
		cow.load(tag);
		return ((LassoLeashAccess)cow).cowboyLasso$getLongLeadHolder();
	}

	@Test
	void sphereShareAndChargeClampLimitTheFlight() {
		Vec3 center = Vec3.ZERO;
		assertEquals(1.0, LeadBallistics.segmentFractionInsideSphere(center, new Vec3(0.5, 0, 0), center, 1.0));
		assertEquals(0.25, LeadBallistics.segmentFractionInsideSphere(new Vec3(0.5, 0, 0), new Vec3(2.5, 0, 0), center, 1.0), 1.0E-9);
		assertTrue(LeadBallistics.segmentFractionInsideSphere(new Vec3(1, 0, 0), center, center, 1.0) <= 0.0);
		assertTrue(LeadBallistics.segmentFractionInsideSphere(new Vec3(2, 0, 0), center, center, 1.0) <= 0.0);
		assertEquals(LeadBallistics.chargeRange(ThrownLeadEntity.MIN_CHARGE_TICKS), LeadBallistics.chargeRange(0));
		assertEquals(ThrownLeadEntity.MAX_RANGE, LeadBallistics.chargeRange(1000));
		assertEquals(LeadBallistics.launchVelocity(0, 0, 1000).length(), LeadBallistics.launchVelocity(0, 0, 40).length());
		assertTrue(LeadBallistics.launchVelocity(0, 0, 40).length() > LeadBallistics.launchVelocity(0, 0, 0).length());
		assertEquals(-1.0, LeadBallistics.launchVelocity(0, 90, 0).normalize().y, 1.0E-9);
	}

	@Test
	void throwEndsOnASlotChangeOrPastMaxFlightTicks() {
		Minecraft client = Round.start();
		ThrownLeadEntity flight = Round.spinAndThrow(client, 20);
		client.tick();
		client.player.getInventory().setSelectedSlot(1);
		client.tick();
		assertTrue(flight.isRemoved() && !flight.isReturning());

		client = Round.start();
		flight = Round.spinAndThrow(client, 40);
		// The owner backs off faster than the lead returns, so only the flight limit ends it.
		for (int tick = 1; !flight.isRemoved(); tick++) {
			client.player.setPos(0.0, 0.0, -2.0 * tick);
			client.tick();
		}
		assertEquals(ThrownLeadEntity.MAX_FLIGHT_TICKS, flight.getFlightTicks());
	}
}
