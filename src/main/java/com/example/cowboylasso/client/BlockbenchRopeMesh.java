/*
 * Builds a leash as sixteen flat quads in the entity-cutout buffer for the rope texture, following
 * a parabola between the leash's ends. Every vertex is full-bright, with an upward normal.
 */
package com.example.cowboylasso.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Draws a leash as a modelled rope: a strip of segments sagging between its ends. */
public final class BlockbenchRopeMesh {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "cowboy_lasso",
            "textures/entity/vanilla_rope.png");
    /**
     * Sixteen quads of four vertices each, so one leash adds 64 vertices.
     */
    private static final int SEGMENTS = 16;

    private BlockbenchRopeMesh() {}

    /**
     * Draws from the leash's offset to its end, relative to its start; the middle hangs 6% of the
     * length low. A leash of no length is left to the game, and false is returned.
     */
    public static boolean renderLeash(Matrix4f pose, MultiBufferSource buffers, EntityRenderState.LeashState leash) {
        Vec3 span = leash.end.subtract(leash.start);
        double length = span.length();
        if (length < 1.0E-4) {
            return false;
        }
        // A level strip 0.06 wide; a vertical rope is crossed along x.
        Vec3 across = new Vec3(-span.z, 0.0, span.x).normalize().scale(0.03);
        // Vec3.normalize returns zero for a purely vertical span, and this line replaces it.
        across = across.lengthSqr() == 0.0 ? new Vec3(0.03, 0.0, 0.0) : across;
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(TEXTURE));
        for (int i = 0; i < SEGMENTS; i++) {
            for (int corner = 0; corner < 4; corner++) {
                // Along one side and back the other; the texture repeats once a block.
                float t = (i + (corner == 1 || corner == 2 ? 1 : 0)) / (float) SEGMENTS;
                // The sag is 0.24·length·t(1−t), greatest at t = 0.5 where it equals 0.06 of the
                // length, so an 8-block leash hangs 0.48 below its chord midway; points start from
                // offset, not start.
                Vec3 point = leash.offset.add(span.scale(t)).add(0.0, -0.24 * length * t * (1.0F - t), 0.0)
                        .add(corner < 2 ? across.scale(-1.0) : across);
                // U is t·length, so an 8-block rope spans u 0 to 8; 0xF000F0 is full block and sky
                // light, so world lighting does not darken the rope.
                consumer.addVertex(pose, (float) point.x, (float) point.y, (float) point.z)
                        .setColor(-1)
                        .setUv((float) (t * length), corner < 2 ? 0.0F : 1.0F)
                        .setOverlay(OverlayTexture.NO_OVERLAY)
                        .setLight(0xF000F0)
                        .setNormal(0.0F, 1.0F, 0.0F);
            }
        }
        return true;
    }
}
