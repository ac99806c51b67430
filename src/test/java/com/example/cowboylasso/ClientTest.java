package com.example.cowboylasso;

import static com.example.cowboylasso.LassoRoundTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.cowboylasso.client.*;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.*;
import org.junit.jupiter.api.Test;

/** Jobs 2 and 8 to 12 on the client: tracking the spin and the cast, and drawing the lead and rope. */
class ClientTest {
	static final RenderType ROPE = RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath("cowboy_lasso", "textures/entity/vanilla_rope.png"));

	@Test
	void spinAndCastAreTrackedUntilTheCatchEnds() {
		Minecraft client = start();
		flyOut(client, spinAndThrow(client, 10));
		assertTrue(cast(client).active() && !cast(client).flying());
		assertTrue(spin(client).phase() > 0.0);
		assertEquals(0.0F, spin(client).engagement());
		tick(client, 7);
		assertFalse(cast(client).active());
	}

	@Test
	void heldLeadAndGripHandAreDrawnWithTheCastTransform() {
		Minecraft client = start();
		assertEquals(4 * BlockbenchLeadAsset.instance().mesh(spin(client)).size(), frame(client).get(ROPE).size());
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
	void armOfASpinningPlayerIsRaisedAndARestingOneIsNot() {
		Minecraft client = start();
		assertEquals(0.0F, armPitch(client));
		client.startUseItem();
		tick(client, 10);
		assertTrue(armPitch(client) < -2.0F);
		assertNotSame(LeadItemModel.THIRD_PERSON_TRANSFORM, transform(client, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
	}

	@Test
	void thrownLeadIsDrawnWithARopeEndingAtTheOwnersHand() {
		Minecraft client = start();
		spinAndThrow(client, 20);
		client.tick();
		List<Vector3f> rope = frame(client).get(ROPE);
		// The last segment ends between the 63rd and 64th vertices; in first person at the default
		// field of view the hand is half a block ahead of its place beside the eyes.
		assertEquals(0.0F, new Vector3f(rope.get(62)).add(rope.get(63)).mul(0.5F).distance(-0.24F, -0.30F, 0.5F), 1.0E-4F);
	}

	@Test
	void leashIsDrawnAsRopeInPlaceOfTheGamesUnlessItHasNoLength() {
		Minecraft client = start();
		client.player.getInventory().setSelectedSlot(1);
		cow(client, 4.0).setLeashedTo(client.getSingleplayerServer().overworld().players().get(0), true);
		client.tick();
		assertEquals(Set.of(ROPE), frame(client).keySet());
		Entity cow = client.level.getAllEntities().getLast();
		@SuppressWarnings("unchecked")
		EntityRenderer<Entity, EntityRenderState> renderer = (EntityRenderer<Entity, EntityRenderState>)client.getEntityRenderDispatcher().getRenderer(cow);
		EntityRenderState state = renderer.createRenderState(cow, 1.0F);
		state.leashState.end = state.leashState.start;
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		renderer.render(state, new PoseStack(), buffers, 0);
		assertEquals(Set.of(RenderType.leash()), buffers.vertices.keySet());
	}

	@Test
	void motionRules() {
		Minecraft client = start();
		client.hitResult = null; // the aim check accepts, but the use animation is the game's
		client.startUseItem();
		tick(client, 10);
		assertEquals(0.0F, client.gameRenderer.itemInHandRenderer.mainHandHeight);
		client.player.releaseUsingItem(); // on the client alone, so no flight is ever seen
		client.tick();
		assertTrue(cast(client).flying());
		tick(client, 7);
		assertFalse(cast(client).flying());

		client = start();
		spinAndThrow(client, 10);
		client.tick();
		assertFalse(CowboyLasso.clientAimCheck.test(client.player));
		client.player.getInventory().setSelectedSlot(1);
		client.tick();
		client.player.getInventory().setSelectedSlot(0);
		client.tick();
		assertFalse(cast(client).active());

		client.startUseItem();
		tick(client, 10);
		PlayerRenderState state = new PlayerRenderState();
		state.id = client.player.getId();
		client.loadLevel();
		client.tick();
		assertEquals(LeadMotion.Snapshot.idle(false), LeadMotion.sample(state, HumanoidArm.RIGHT));
		LeadCastMotion.FirstPersonPose right = LeadCastMotion.firstPersonPose(new LeadMotion.Snapshot(false, 0.5F, 0.3F, 0.6F, 1.0), LeadCastMotion.Snapshot.idle());
		LeadCastMotion.FirstPersonPose left = LeadCastMotion.firstPersonPose(new LeadMotion.Snapshot(true, 0.5F, 0.3F, 0.6F, 1.0), LeadCastMotion.Snapshot.idle());
		assertEquals(new LeadCastMotion.FirstPersonPose(-right.x(), right.y(), right.z(), right.pitch(), -right.yaw(), -right.roll()), left);
	}

	@Test
	void drawingRules() {
		Minecraft client = start();
		assertSame(LeadItemModel.FIRST_PERSON_TRANSFORM, transform(client, ItemDisplayContext.FIRST_PERSON_LEFT_HAND));
		assertSame(LeadItemModel.THIRD_PERSON_TRANSFORM, transform(client, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
		assertSame(LeadItemModel.GUI_TRANSFORM, transform(client, ItemDisplayContext.GUI));
		assertSame(LeadItemModel.HEAD_TRANSFORM, transform(client, ItemDisplayContext.HEAD));
		assertTrue(BlockbenchLeadAsset.instance().heldMesh(spin(client), 0.0F).isEmpty());
		List<Vector3fc> bounds = new ArrayList<>();
		BlockbenchLeadAsset.instance().collectBounds(bounds::add);
		assertEquals(8, bounds.size());
		assertTrue(bounds.contains(new Vector3f(-0.3125F, -0.4375F, -0.3125F)) && bounds.contains(new Vector3f(0.3125F, 0.0F, 0.3125F)));
	}

	static LeadMotion.Snapshot spin(Minecraft client) {
		return LeadMotion.sample(client.player, HumanoidArm.RIGHT);
	}

	static LeadCastMotion.Snapshot cast(Minecraft client) {
		return LeadCastMotion.sample(client.player, HumanoidArm.RIGHT);
	}

	static float armPitch(Minecraft client) {
		PlayerRenderer renderer = (PlayerRenderer)client.getEntityRenderDispatcher().getRenderer(client.player);
		renderer.getModel().setupAnim(renderer.createRenderState(client.player, 0.0F));
		return renderer.getModel().rightArm.xRot;
	}

	static Map<RenderType, List<Vector3f>> frame(Minecraft client) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		client.gameRenderer.renderLevel(1.0F, buffers);
		return buffers.vertices;
	}

	static ItemTransform transform(Minecraft client, ItemDisplayContext display) {
		ItemStackRenderState state = new ItemStackRenderState();
		client.getItemModelResolver().updateForTopItem(state, client.player.getMainHandItem(), display, client.level, client.player, 0);
		return state.layers.get(0).transform;
	}
}
