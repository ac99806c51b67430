/*
 * Each frame, records in the lead's render state where its owner's hand is, then draws a rope from
 * the lead to that hand and the idle lead mesh at the lead. Seen from another camera or in third
 * person, the hand is the eye-relative hand offset added to the owner's interpolated eye position.
 * In the owner's first-person view it is moved toward the camera and scaled to sit where the held
 * lead appears on screen.
 */
package com.example.cowboylasso.client;

import com.example.cowboylasso.entity.ThrownLeadEntity;
import com.example.cowboylasso.mixin.client.GameRendererFovAccessor;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** Draws a lead in flight and the rope from its owner's hand to it. */
public final class ThrownLeadRenderer extends EntityRenderer<ThrownLeadEntity, ThrownLeadRenderer.State> {
    public ThrownLeadRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static final class State extends EntityRenderState {
        /** Null without a loaded owner. */
        public Vec3 hand;
    }

    @Override
    public State createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(ThrownLeadEntity entity, State state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        Player owner = entity.getOwner();
        // A missing owner leaves hand null, and render then draws no rope.
        state.hand = owner == null ? null : handPosition(owner, entity.getHand(), partialTick);
    }

    @Override
    public void render(State state, PoseStack matrices, MultiBufferSource buffers, int light) {
        super.render(state, matrices, buffers, light);
        if (state.hand != null) {
            EntityRenderState.LeashState rope = new EntityRenderState.LeashState();
            // The rope is drawn in the lead's own pose, from the lead's position to the hand
            // point.
            rope.start = new Vec3(state.x, state.y, state.z);
            rope.end = state.hand;
            BlockbenchRopeMesh.renderLeash(matrices.last().pose(), buffers, rope);
        }
        LeadItemRenderer.submit(BlockbenchLeadAsset.instance().mesh(LeadMotion.Snapshot.idle(false)),
                matrices, buffers, light, OverlayTexture.NO_OVERLAY, 0.0F);
    }

    /** In first person, where the held lead is drawn: narrower as the view widens past 70 degrees. */
    private static Vec3 handPosition(Player owner, InteractionHand hand, float partialTick) {
        Minecraft client = Minecraft.getInstance();
        Camera camera = client.gameRenderer.getMainCamera();
        Vec3 offset = ThrownLeadEntity.handPosition(owner, hand).subtract(owner.getEyePosition());
        // Another camera entity or a detached camera uses the eye-relative offset as it is in the
        // world.
        if (camera.getEntity() != owner || camera.isDetached()) {
            return owner.getPosition(partialTick).add(0.0, owner.getEyeHeight(), 0.0).add(offset);
        }
        float fov = ((GameRendererFovAccessor) client.gameRenderer).cowboyLasso$getFov(camera, partialTick, true);
        // Half a block ahead of the camera along the look, with the offset scaled by
        // tan(35°)/tan(fov/2): 1 at 70 degrees and about 0.70 at 90.
        return camera.getPosition().add(owner.getLookAngle().scale(0.5))
                .add(offset.scale(Math.tan(Math.toRadians(35.0)) / Math.tan(Math.toRadians(fov / 2.0))));
    }
}
