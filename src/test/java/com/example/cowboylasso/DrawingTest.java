package com.example.cowboylasso;

import static org.junit.jupiter.api.Assertions.*;

import com.example.cowboylasso.client.*;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemDisplayContext;

import org.joml.*;
import org.junit.jupiter.api.Test;

/** Jobs 9, 11 and 12: the held lead, the thrown lead with its rope, and the leash drawn as rope. */
class DrawingTest {
	static final RenderType ROPE = RenderType.entityCutout(ResourceLocation.fromNamespaceAndPath("cowboy_lasso", "textures/entity/vanilla_rope.png"));

	@Test
	void heldLeadIsDrawnFromTheAssetsHeldMesh() {
		Minecraft client = Round.start();
		int faces = BlockbenchLeadAsset.instance().heldMesh(LeadMotion.Snapshot.idle(false), 1.0F).size();
		assertEquals(4 * faces, frame(client, false).get(ROPE).size());
	}

	@Test
	void thrownLeadIsDrawnWithARopeEndingAtTheOwnersHand() {
		Minecraft client = Round.start();
		Round.spinAndThrow(client, 20);
		client.tick();
		List<Vector3f> rope = frame(client, false).get(ROPE);
		// The rope's last segment ends between its 63rd and 64th vertices; in first person at the
		// default field of view the hand is half a block ahead of its place beside the eyes.
		assertEquals(0.0F, new Vector3f(rope.get(62)).add(rope.get(63)).mul(0.5F).distance(-0.24F, -0.30F, 0.5F), 1.0E-4F);
		assertTrue(rope.size() > 64);
	}

	@Test
	void leashIsDrawnAsRopeInPlaceOfTheGamesButNotWhenItHasNoLength() {
		Minecraft client = Round.start();
		Round.cow(client, 4.0).setLeashedTo(Round.server(client).players().get(0), true);
		client.tick();
		Map<RenderType, List<Vector3f>> frame = frame(client, true);
		assertEquals(64, frame.get(ROPE).size());
		assertFalse(frame.containsKey(RenderType.leash()));

		Cow cow = (Cow)client.level.getAllEntities().get(1);
		@SuppressWarnings("unchecked")
		EntityRenderer<Cow, EntityRenderState> renderer = (EntityRenderer<Cow, EntityRenderState>)client.getEntityRenderDispatcher().getRenderer(cow);
		EntityRenderState state = renderer.createRenderState(cow, 1.0F);
		state.leashState.end = state.leashState.start;
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		renderer.render(state, new PoseStack(), buffers, 0);
		assertEquals(Set.of(RenderType.leash()), buffers.vertices.keySet());
	}

	@Test
	void everyDisplayContextHasItsTransform() {
		Minecraft client = Round.start();
		Map<ItemDisplayContext, ItemTransform> expected = Map.of(
			ItemDisplayContext.FIRST_PERSON_LEFT_HAND, LeadItemModel.FIRST_PERSON_TRANSFORM,
			ItemDisplayContext.THIRD_PERSON_RIGHT_HAND, LeadItemModel.THIRD_PERSON_TRANSFORM,
			ItemDisplayContext.GUI, LeadItemModel.GUI_TRANSFORM,
			ItemDisplayContext.GROUND, LeadItemModel.GROUND_TRANSFORM,
			ItemDisplayContext.FIXED, LeadItemModel.FIXED_TRANSFORM,
			ItemDisplayContext.HEAD, LeadItemModel.HEAD_TRANSFORM,
			ItemDisplayContext.NONE, ItemTransform.NO_TRANSFORM);
		expected.forEach((display, transform) -> assertSame(transform, transform(client, display)));
		client.startUseItem();
		client.tick();
		assertNotSame(LeadItemModel.THIRD_PERSON_TRANSFORM, transform(client, ItemDisplayContext.THIRD_PERSON_RIGHT_HAND));
	}

	@Test
	void heldMeshIsEmptyWhenNotHeldAndBoundsHoldTheModel() {
		assertTrue(BlockbenchLeadAsset.instance().heldMesh(LeadMotion.Snapshot.idle(false), 0.0F).isEmpty());
		List<Vector3fc> bounds = new ArrayList<>();
		BlockbenchLeadAsset.instance().collectBounds(bounds::add);
		assertEquals(8, bounds.size());
		assertTrue(bounds.contains(new Vector3f(-0.3125F, -0.4375F, -0.3125F)) && bounds.contains(new Vector3f(0.3125F, 0.0F, 0.3125F)));
	}

	static Map<RenderType, List<Vector3f>> frame(Minecraft client, boolean detached) {
		MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
		client.gameRenderer.renderLevel(1.0F, detached, buffers);
		return buffers.vertices;
	}

	static ItemTransform transform(Minecraft client, ItemDisplayContext display) {
		ItemStackRenderState state = new ItemStackRenderState();
		client.getItemModelResolver().updateForTopItem(state, client.player.getMainHandItem(), display, client.level, client.player, 0);
		return state.layers.get(0).transform;
	}
}
