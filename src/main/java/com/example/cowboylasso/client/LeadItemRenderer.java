/*
 * Draws the lead as a textured quad mesh taken from BlockbenchLeadAsset. render asks the asset for
 * a held mesh shaped by the spin snapshot and the cast's heldAmount. submit then writes each Face
 * as four vertices into the entity cutout buffer for the rope texture, with a fixed origin offset.
 * Extents come from the same asset's bounds, and extractArgument supplies an idle pose that does
 * not depend on the stack.
 */
package com.example.cowboylasso.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.special.SpecialModelRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class LeadItemRenderer implements SpecialModelRenderer<LeadItemRenderer.HeldPose> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "cowboy_lasso",
            "textures/entity/vanilla_rope.png");

    public record HeldPose(
            LeadMotion.Snapshot motion,
            LeadCastMotion.Snapshot cast) {}

    @Override
    public void render(
            HeldPose pose,
            ItemDisplayContext display,
            PoseStack matrices,
            MultiBufferSource buffers,
            int light,
            int overlay,
            boolean glint) {
        // A null argument draws nothing.
        if (pose == null) {
            return;
        }
        List<Face> mesh = BlockbenchLeadAsset.instance()
                .heldMesh(pose.motion(), pose.cast().heldAmount());
        // Every vertex is shifted by 0.5 on x, y and z in model space, before the pose matrix
        // applies.
        submit(mesh, matrices, buffers, light, overlay, 0.5F);
    }

    private static List<Face> mesh(LeadMotion.Snapshot motion) {
        return BlockbenchLeadAsset.instance().mesh(motion);
    }

    /**
     * Vertices go out in a, b, c, d order paired with uv sets 0 to 3, so each consecutive group of
     * four forms one quad. All faces in the list share one buffer and the current pose.
     */
    static void submit(
            List<Face> mesh,
            PoseStack matrices,
            MultiBufferSource buffers,
            int light,
            int overlay,
            float originOffset) {
        PoseStack.Pose entry = matrices.last();
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(TEXTURE));
        for (Face face : mesh) {
            vertex(consumer, entry, face.a(), face.normal(),
                    face.u0(), face.v0(), light, overlay, originOffset);
            vertex(consumer, entry, face.b(), face.normal(),
                    face.u1(), face.v1(), light, overlay, originOffset);
            vertex(consumer, entry, face.c(), face.normal(),
                    face.u2(), face.v2(), light, overlay, originOffset);
            vertex(consumer, entry, face.d(), face.normal(),
                    face.u3(), face.v3(), light, overlay, originOffset);
        }
    }
    private static void vertex(
            VertexConsumer consumer,
            PoseStack.Pose entry,
            Vec3 position,
            Vec3 normal,
            float u,
            float v,
            int light,
            int overlay,
            float originOffset) {
        // A color of -1 sets every ARGB bit, giving opaque white, so the texture shows untinted.
        // The normal is transformed by the same pose entry as the position.
        consumer.addVertex(
                        entry,
                        (float) position.x + originOffset,
                        (float) position.y + originOffset,
                        (float) position.z + originOffset)
                .setColor(-1)
                .setUv(u, v)
                .setOverlay(overlay)
                .setLight(light)
                .setNormal(entry, (float) normal.x, (float) normal.y, (float) normal.z);
    }

    public void getExtents(Consumer<Vector3fc> consumer) {
        BlockbenchLeadAsset.instance().collectBounds(consumer);
    }

    /**
     * Copies each vector before storing it, so the set does not share objects with the asset.
     */
    public void getExtents(Set<Vector3f> output) {
        getExtents(vector -> output.add(new Vector3f(vector)));
    }

    @Override
    public HeldPose extractArgument(ItemStack item) {
        return new HeldPose(LeadMotion.Snapshot.idle(false), LeadCastMotion.Snapshot.idle());
    }

    /**
     * One quad: four corners sharing one normal, each corner with its own uv pair.
     */
    record Face(
            Vec3 a,
            Vec3 b,
            Vec3 c,
            Vec3 d,
            Vec3 normal,
            boolean dark,
            float u0,
            float v0,
            float u1,
            float v1,
            float u2,
            float v2,
            float u3,
            float v3) {}
}
