package com.example.cowboylasso;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cowboylasso.client.*;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;

import org.junit.jupiter.api.Test;

/** Jobs 2, 8, 9 and 10 on the client: aim check, spin and cast tracking, grip hand and arm pose. */
class ClientMotionTest {
	@Test
	void aimCheckRefusesABlockUnderTheCrosshairOrALeadInFlight() {
		Minecraft client = Round.start();
		client.hitResult = LassoRoundTest.BLOCK;
		assertFalse(CowboyLasso.clientAimCheck.test(client.player));
		client = Round.start();
		Round.spinAndThrow(client, 10);
		client.tick();
		assertFalse(CowboyLasso.clientAimCheck.test(client.player));
	}

	@Test
	void leadStartedInTheAirSkipsTheUseAnimation() {
		Minecraft client = Round.start();
		client.startUseItem();
		assertEquals(1.0F, client.gameRenderer.itemInHandRenderer.mainHandHeight);
		// With no hit result the aim check still accepts, but the animation is the game's.
		client = Round.start();
		client.hitResult = null;
		client.startUseItem();
		assertTrue(client.player.isUsingItem());
		assertEquals(0.0F, client.gameRenderer.itemInHandRenderer.mainHandHeight);
	}

	@Test
	void spinRaisesEngagementAndPhaseAndReleaseLetsThemFall() {
		Minecraft client = Round.start();
		client.startUseItem();
		Round.tick(client, 2);
		assertTrue(spin(client).preparation() > 0.0F);
		Round.tick(client, 10);
		assertEquals(1.0F, spin(client).engagement());
		assertTrue(spin(client).phase() > 0.0 && spin(client).spinAmount() > 0.0F);
		client.gameMode.releaseUsingItem(client.player);
		Round.tick(client, 6);
		assertEquals(LeadMotion.Snapshot.idle(false), new LeadMotion.Snapshot(false, spin(client).engagement(), spin(client).preparation(), spin(client).spinAmount(), 0.0));
	}

	@Test
	void seenFlightStartsACastThatEndsInACatch() {
		Minecraft client = Round.start();
		Round.flyOut(client, Round.spinAndThrow(client, 10));
		assertTrue(cast(client).active() && !cast(client).flying());
		Round.tick(client, 7);
		assertFalse(cast(client).active());
	}

	@Test
	void gripHandIsDrawnWithTheCastTransformButNotForAnInvisiblePlayer() {
		Minecraft client = Round.start();
		RenderType skin = RenderType.entityTranslucent(client.player.getSkin().texture());
		for (boolean invisible : new boolean[] {false, true}) {
			client.player.setInvisible(invisible);
			PoseStack matrices = new PoseStack();
			MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
			client.gameRenderer.itemInHandRenderer.renderItem(client.player, client.player.getMainHandItem(), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, matrices, buffers, 0);
			assertEquals(LeadCastMotion.firstPersonPose(spin(client), cast(client)).x(), matrices.last().pose().m30(), 1.0E-6);
			assertEquals(!invisible, buffers.vertices.containsKey(skin));
		}
	}

	@Test
	void armOfASpinningPlayerIsPosedAndARestingOneIsNot() {
		Minecraft client = Round.start();
		PlayerRenderer renderer = (PlayerRenderer)client.getEntityRenderDispatcher().getRenderer(client.player);
		renderer.getModel().setupAnim(renderer.createRenderState(client.player, 0.0F));
		assertEquals(0.0F, renderer.getModel().rightArm.xRot);
		client.startUseItem();
		Round.tick(client, 10);
		renderer.getModel().setupAnim(renderer.createRenderState(client.player, 0.0F));
		assertTrue(renderer.getModel().rightArm.xRot < -2.0F);
	}

	@Test
	void castPredictionTimesOutAndSlotOrLevelChangesResetTheArm() {
		Minecraft client = Round.start();
		client.startUseItem();
		Round.tick(client, 10);
		client.player.releaseUsingItem(); // on the client alone, so no flight is ever seen
		client.tick();
		assertTrue(cast(client).flying());
		Round.tick(client, 7);
		assertFalse(cast(client).flying());

		client = Round.start();
		Round.spinAndThrow(client, 10);
		client.tick();
		client.player.getInventory().setSelectedSlot(1);
		client.tick();
		client.player.getInventory().setSelectedSlot(0);
		client.tick();
		assertFalse(cast(client).active());

		client.startUseItem();
		Round.tick(client, 10);
		PlayerRenderState state = new PlayerRenderState();
		state.id = client.player.getId();
		client.loadLevel();
		client.tick();
		assertEquals(0.0F, LeadMotion.sample(state, HumanoidArm.RIGHT).engagement());
	}

	@Test
	void firstPersonPoseIsMirroredForTheLeftHand() {
		LeadCastMotion.FirstPersonPose right = LeadCastMotion.firstPersonPose(new LeadMotion.Snapshot(false, 0.5F, 0.3F, 0.6F, 1.0), LeadCastMotion.Snapshot.idle());
		LeadCastMotion.FirstPersonPose left = LeadCastMotion.firstPersonPose(new LeadMotion.Snapshot(true, 0.5F, 0.3F, 0.6F, 1.0), LeadCastMotion.Snapshot.idle());
		assertEquals(new LeadCastMotion.FirstPersonPose(-right.x(), right.y(), right.z(), right.pitch(), -right.yaw(), -right.roll()), left);
	}

	static LeadMotion.Snapshot spin(Minecraft client) {
		return LeadMotion.sample(client.player, HumanoidArm.RIGHT);
	}

	static LeadCastMotion.Snapshot cast(Minecraft client) {
		return LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
	}
}
