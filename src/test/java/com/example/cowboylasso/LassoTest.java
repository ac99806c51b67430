/*
 * Drives the mod through a client and a singleplayer server using shared helpers. start loads the
 * level, gives three leads and clears the aim. cow spawns a cow on the server. spinAndThrow holds
 * use, releases and returns the newest server entity. flyOut ticks until the lead is gone, and
 * frame renders once and returns vertices by render type. Each world test calls start first.
 */
package com.example.cowboylasso;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cowboylasso.client.*;
import com.example.cowboylasso.entity.ThrownLeadEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** One test per feature; each world has the player at the origin facing +z with three leads. */
class LassoTest {
	/**
	 * Vertices drawn with the rope texture; the held lead's quads land under this type too, as the
	 * first-person test counts.
	 */
	static final RenderType ROPE = RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath("cowboy_lasso", "textures/entity/vanilla_rope.png"));
	/**
	 * A block under the crosshair; setting it as the hit result makes the aim check refuse.
	 */
	static final BlockHitResult BLOCK = new BlockHitResult(Vec3.ZERO, new BlockPos(0, 1, 2));
	static Minecraft client;

	static void start() {
		client = Minecraft.getInstance();
		client.loadLevel();
		client.player.getInventory().setItem(0, new ItemStack(Items.LEAD, 3));
		// A miss lets the aim check pass, so a use starts a spin.
		client.hitResult = BlockHitResult.miss(Vec3.ZERO);
		client.gameRenderer.itemInHandRenderer.mainHandHeight = 1.0F;
		client.tick();
	}

	static Mob cow(double z) {
		Mob cow = EntityType.COW.create(server());
		cow.setPos(0, 0, z);
		server().addFreshEntity(cow);
		return cow;
	}

	static ServerLevel server() {
		return client.getSingleplayerServer().overworld();
	}

	static void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			client.tick();
		}
	}

	static ThrownLeadEntity spinAndThrow(int spinTicks) {
		client.startUseItem();
		tick(spinTicks);
		client.gameMode.releaseUsingItem(client.player);
		// This relies on the thrown lead being the entity most recently added on the server.
		return (ThrownLeadEntity)server().getAllEntities().getLast();
	}

	/** True if the flight turned back before it ended. */
	static boolean flyOut(ThrownLeadEntity flight) {
		boolean returned = false;
		while (!flight.isRemoved()) {
			client.tick();
			returned |= flight.isReturning();
		}
		return returned;
	}

	static Map<RenderType, List<Vector3f>> frame() {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		// Renders at partial tick 1.0 into a fresh buffer whose vertices map lists positions per
		// render type.
		client.gameRenderer.renderLevel(1.0F, buffers);
		return buffers.vertices;
	}

	@Test
	void loaderRegistersSetsUpAndWeavesTheModWhoseLeadModelIsWrapped() {
		start();
		assertEquals("cowboy_lasso:thrown_lead", BuiltInRegistries.ENTITY_TYPE.getKey(CowboyLasso.THROWN_LEAD.get()).toString());
		client.hitResult = BLOCK;
		assertFalse(CowboyLasso.clientAimCheck.test(client.player));
		assertInstanceOf(ThrownLeadRenderer.class, client.getEntityRenderDispatcher().getRenderer(CowboyLasso.THROWN_LEAD.get().create(null)));
		ItemStackRenderState stick = new ItemStackRenderState();
		client.getItemModelResolver().updateForTopItem(stick, new ItemStack(Items.STICK, 1), ItemDisplayContext.GUI, null, null, 0);
		// Only the lead gets the wrapped model, so a stick has no special renderer.
		assertNull(stick.layers.get(0).specialRenderer);
		assertInstanceOf(LassoLeashAccess.class, cow(5.0));
	}

	@Test
	void useInTheAirSpinsTheLeadAndKeepsItInTheHand() {
		start();
		client.startUseItem();
		assertTrue(server().players().get(0).isUsingItem());
		assertEquals(1.0F, client.gameRenderer.itemInHandRenderer.mainHandHeight);
		start();
		client.hitResult = BLOCK;
		client.startUseItem();
		// With a block aimed at, the use is left to the game and no spin starts.
		assertFalse(client.player.isUsingItem());
	}

	@Test
	void releaseThrowsWithTheSpinAsChargeAndSpendsNoLead() {
		start();
		assertEquals(20, spinAndThrow(20).getChargeTicks());
		assertEquals(3, client.player.getMainHandItem().getCount());
	}

	@Test
	void flightTurnsBackAtItsRange() {
		start();
		// chargeRange(8) equals chargeRange(0) in the ballistics test, so this is the shortest
		// throw.
		ThrownLeadEntity flight = spinAndThrow(8);
		double farthest = 0.0;
		while (!flight.isReturning()) {
			client.tick();
			farthest = Math.max(farthest, flight.position().distanceTo(flight.getLaunchOrigin()));
		}
		// The farthest point must equal the range exactly, which holds only if the last step is
		// cut at the sphere.
		assertEquals(LeadBallistics.chargeRange(8), farthest, 1.0E-6);
	}

	@Test
	void flightCatchesAFreeMobForOneLeadButNotALeashedOne() {
		start();
		Mob free = cow(6.0);
		// A catch ends the flight without turning back and spends one of the three leads.
		assertFalse(flyOut(spinAndThrow(20)));
		assertEquals(client.player.getId(), free.getLeashHolder().getId());
		assertEquals(2, client.player.getMainHandItem().getCount());
		start();
		// A cow already on a leash cannot be caught, so the lead returns and no lead is spent.
		cow(6.0).setLeashedTo(cow(-3.0), true);
		assertTrue(flyOut(spinAndThrow(20)));
		assertEquals(3, client.player.getMainHandItem().getCount());
	}

	@Test
	void caughtMobStaysLeashedFarBeyondTenBlocksWhileAnOrdinaryLeashSnaps() {
		start();
		Mob caught = cow(6.0);
		flyOut(spinAndThrow(20));
		Mob ordinary = cow(3.0);
		ordinary.setLeashedTo(caught.getLeashHolder(), true);
		// At z -14 the player is 20 blocks from the caught cow and 17 from the other one, both
		// past 10 blocks.
		client.player.setPos(0.0, 0.0, -14.0);
		tick(2);
		assertNotNull(caught.getLeashHolder());
		assertNull(ordinary.getLeashHolder());
	}

	@Test
	void saveAndLoadKeepTheHolderAndDropAMalformedOne() {
		start();
		Mob caught = cow(6.0);
		flyOut(spinAndThrow(20));
		CompoundTag tag = caught.saveWithoutId(new CompoundTag());
		// The first pass expects the saved holder; the second loads a tag whose holder string is
		// not a UUID and expects null.
		for (UUID expected : new UUID[] {caught.getLeashHolder().getUUID(), null}) {
			Mob loaded = EntityType.COW.create(caught.level());
			loaded.load(tag);
			assertEquals(expected, ((LassoLeashAccess)loaded).cowboyLasso$getLongLeadHolder());
			tag.putString("cowboy_lasso:long_lead_holder", "not a uuid");
		}
	}

	@Test
	void ballisticsClampTheChargeAndCutTheStepAtTheSphere() {
		Vec3 center = Vec3.ZERO;
		assertEquals(1.0, LeadBallistics.segmentFractionInsideSphere(center, new Vec3(0.5, 0, 0), center, 1.0));
		// The step exits at x = 1, a quarter of the way along its two blocks.
		assertEquals(0.25, LeadBallistics.segmentFractionInsideSphere(new Vec3(0.5, 0, 0), new Vec3(2.5, 0, 0), center, 1.0), 1.0E-9);
		// Starting on the surface counts as outside, so the fraction is 0.
		assertEquals(0.0, LeadBallistics.segmentFractionInsideSphere(new Vec3(1, 0, 0), center, center, 1.0));
		// Charges at or below the minimum give one range, and 99 ticks is capped at full charge.
		assertEquals(LeadBallistics.chargeRange(8), LeadBallistics.chargeRange(0));
		assertEquals(ThrownLeadEntity.MAX_RANGE, LeadBallistics.chargeRange(99));
	}

	@Test
	void castIsTrackedFromTheSpinToTheCatch() {
		start();
		ThrownLeadEntity flight = spinAndThrow(10);
		assertTrue(LeadMotion.sample(client.player, HumanoidArm.RIGHT).phase() > 0.0);
		client.tick();
		assertTrue(LeadCastMotion.sample(client.player, HumanoidArm.RIGHT).flying());
		flyOut(flight);
		LeadCastMotion.Snapshot cast = LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
		// When the flight has ended the cast is still active but no longer flying, and the spin
		// has disengaged.
		assertTrue(cast.active() && !cast.flying());
		assertEquals(0.0F, LeadMotion.sample(client.player, HumanoidArm.RIGHT).engagement());
	}

	@Test
	void firstPersonLeadAndGripHandAreDrawnWithTheCastTransform() {
		start();
		// Each lead face is a four-vertex quad, and in the default frame the held lead is the only
		// geometry under the rope texture.
		assertEquals(4 * BlockbenchLeadAsset.instance().mesh(LeadMotion.Snapshot.idle(false)).size(), frame().get(ROPE).size()); // the wrapped model
		client.player.setInvisible(true);
		PoseStack matrices = new PoseStack();
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		client.gameRenderer.itemInHandRenderer.renderItem(client.player, client.player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, matrices, buffers, 0);
		// m30 is the x translation left by the cast transform for the right hand.
		assertEquals(-0.22F, matrices.last().pose().m30(), 1.0E-6);
		assertEquals(Set.of(ROPE), buffers.vertices.keySet());
		client.player.setInvisible(false);
		assertTrue(frame().containsKey(RenderType.entityTranslucent(client.player.getSkin().texture())));
	}

	@Test
	void thirdPersonArmIsRaisedWhileSpinning() {
		start();
		client.startUseItem();
		tick(10);
		PlayerRenderer renderer = (PlayerRenderer)client.getEntityRenderDispatcher().getRenderer(client.player);
		renderer.getModel().setupAnim(renderer.createRenderState(client.player, 0.0F));
		// Below -2 radians the arm is raised above the head; the left arm holds nothing and stays
		// at 0.
		assertTrue(renderer.getModel().rightArm.xRot < -2.0F);
		assertEquals(0.0F, renderer.getModel().leftArm.xRot);
	}

	@Test
	void thrownLeadIsDrawnWithARopeEndingAtTheOwnersHand() {
		start();
		spinAndThrow(20);
		client.tick();
		// Segment i writes vertices 4i to 4i+3, and corners 1 and 2 lie at t = (i+1)/16, so
		// indices 61 and 62 are both sides of the rope's far end and their midpoint is the end
		// itself.
		List<Vector3f> rope = frame().get(ROPE);
		// The last segment ends between the 62nd and 63rd vertices; in first person at the default
		// field of view the hand is half a block ahead of its place beside the eyes.
		assertEquals(0.0F, new Vector3f(rope.get(61)).add(rope.get(62)).mul(0.5F).distance(-0.24F, -0.30F, 0.5F), 1.0E-4F);
	}

	@Test
	void leashIsDrawnAsRopeInPlaceOfTheGamesLeash() {
		start();
		// Slot 1 holds no lead, so no held-lead quads are added to the rope count.
		client.player.getInventory().setSelectedSlot(1);
		cow(4.0).setLeashedTo(server().players().get(0), true);
		client.tick();
		// One leash of 16 quads gives 64 vertices, and the game's own leash type is absent.
		assertEquals(64, frame().get(ROPE).size());
		assertFalse(frame().containsKey(RenderType.leash()));
	}
}
