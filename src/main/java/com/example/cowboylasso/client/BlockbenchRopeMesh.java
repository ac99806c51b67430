package com.example.cowboylasso.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws a leash as a modelled rope: a flat strip of segments that sags between its ends, textured
 * with the rope texture.
 */
public final class BlockbenchRopeMesh {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "cowboy_lasso",
            "textures/entity/vanilla_rope.png");
    private static final int SEGMENTS = 16;
    private static final double HALF_WIDTH = 0.03;
    /** The middle of the rope hangs this share of its length below the straight line. */
    private static final double SAG = 0.06;
    private static final int FULL_BRIGHT = 0xF000F0;

    private BlockbenchRopeMesh() {}

    /**
     * Draws from the leash's offset to its end relative to its start. A leash of no length is left
     * to the game and returns false.
     */
    public static boolean renderLeash(Matrix4f pose, MultiBufferSource buffers, EntityRenderState.LeashState leash) {
        Vec3 span = leash.end.subtract(leash.start);
        double length = span.length();
        if (length < 1.0E-4) {
            return false;
        }
        Vec3 across = new Vec3(-span.z, 0.0, span.x);
        across = across.lengthSqr() < 1.0E-8 ? new Vec3(HALF_WIDTH, 0.0, 0.0) : across.normalize().scale(HALF_WIDTH);
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(TEXTURE));
        for (int i = 0; i < SEGMENTS; i++) {
            float t0 = i / (float) SEGMENTS;
            float t1 = (i + 1) / (float) SEGMENTS;
            Vec3 a = point(leash, span, length, t0);
            Vec3 b = point(leash, span, length, t1);
            // The texture repeats once per block along the rope.
            float u0 = (float) (t0 * length);
            float u1 = (float) (t1 * length);
            vertex(consumer, pose, a.subtract(across), u0, 0.0F);
            vertex(consumer, pose, a.add(across), u0, 1.0F);
            vertex(consumer, pose, b.add(across), u1, 1.0F);
            vertex(consumer, pose, b.subtract(across), u1, 0.0F);
        }
        return true;
    }

    private static Vec3 point(EntityRenderState.LeashState leash, Vec3 span, double length, float t) {
        return leash.offset.add(span.scale(t)).add(0.0, -4.0 * SAG * length * t * (1.0F - t), 0.0);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f pose, Vec3 position, float u, float v) {
        consumer.addVertex(pose, (float) position.x, (float) position.y, (float) position.z)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(FULL_BRIGHT)
                .setNormal(0.0F, 1.0F, 0.0F);
    }
}
