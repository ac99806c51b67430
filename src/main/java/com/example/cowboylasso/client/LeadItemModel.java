/*
 * Replaces the baked lead item model with one that draws the lead through LeadItemRenderer. When
 * the lead is in a hand, it is posed by the current spin and cast motion. Other items pass through
 * to the wrapped model. For a lead, update samples LeadMotion and LeadCastMotion for the holder,
 * using idle snapshots outside hand contexts, and hands both to the renderer as its argument
 * together with a per-context transform. The wrapped model is run once only, to get a particle
 * sprite; the mesh bounds are read from the renderer at construction.
 */
package com.example.cowboylasso.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.model.ItemTransform;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public final class LeadItemModel implements ItemModel {
    public static final ItemTransform FIRST_PERSON_TRANSFORM = ItemTransform.NO_TRANSFORM;
    /**
     * Resting third-person tilt: 90 degrees about x at unit scale. thirdPersonTransform returns it
     * unchanged when nothing moves.
     */
    public static final ItemTransform THIRD_PERSON_TRANSFORM =
            new ItemTransform(new Vector3f(90.0F, 0.0F, 0.0F), new Vector3f(), new Vector3f(1.0F));
    public static final ItemTransform GUI_TRANSFORM =
            new ItemTransform(
                    new Vector3f(15.0F, -25.0F, -8.0F),
                    new Vector3f(0.0F, -0.08F, 0.0F),
                    new Vector3f(1.05F));
    public static final ItemTransform GROUND_TRANSFORM =
            new ItemTransform(new Vector3f(), new Vector3f(0.0F, 0.125F, 0.0F), new Vector3f(0.5F));
    public static final ItemTransform FIXED_TRANSFORM =
            new ItemTransform(
                    new Vector3f(0.0F, -12.0F, 0.0F),
                    new Vector3f(0.0F, -0.075F, 0.0F),
                    new Vector3f(0.9F));
    public static final ItemTransform HEAD_TRANSFORM =
            new ItemTransform(
                    new Vector3f(0.0F, 180.0F, 0.0F),
                    new Vector3f(0.0F, 0.75F, 0.4375F),
                    new Vector3f(0.75F));
    public static final ItemTransform SHELF_TRANSFORM =
            new ItemTransform(
                    new Vector3f(),
                    new Vector3f(0.0F, -0.05F, 0.0F),
                    new Vector3f(0.7F));

    private final ItemModel fallback;
    private final LeadItemRenderer renderer;
    private TextureAtlasSprite particle;
    /**
     * The sprite is resolved on the first lead update and then kept for the model's lifetime.
     */
    private boolean particleResolved;
    private final Vector3f[] vertices;

    public LeadItemModel(ItemModel fallback) {
        this.fallback = fallback;
        this.renderer = new LeadItemRenderer();
        List<Vector3fc> source = new ArrayList<>();
        // Collects the mesh bounds once; every update's layer extents reuse this one array.
        this.renderer.getExtents(vector -> source.add(new Vector3f(vector)));
        this.vertices = source.stream().map(Vector3f::new).toArray(Vector3f[]::new);
    }

    @Override
    public void update(
            ItemStackRenderState output,
            ItemStack item,
            ItemModelResolver resolver,
            ItemDisplayContext display,
            ClientLevel level,
            LivingEntity entity,
            int seed) {
        // Non-lead stacks are rendered entirely by the wrapped model.
        if (!item.is(Items.LEAD)) {
            fallback.update(output, item, resolver, display, level, entity, seed);
            return;
        }
        if (!particleResolved) {
            ItemStackRenderState original = new ItemStackRenderState();
            // Renders into a throwaway state, with the same seed, only to learn the fallback's
            // particle icon.
            fallback.update(original, item, resolver, display, level, entity, seed);
            particle = original.pickParticleIcon(RandomSource.create(seed));
            particleResolved = true;
        }
        HumanoidArm arm = display.leftHand() ? HumanoidArm.LEFT : HumanoidArm.RIGHT;
        // Motion is sampled only in first-person and third-person hand contexts. In GUI, ground,
        // frame and head contexts the lead shows its idle pose and the entity is ignored.
        LivingEntity motionEntity = heldContext(display) ? entity : null;
        LeadMotion.Snapshot motion = motionEntity == null
                ? LeadMotion.Snapshot.idle(arm == HumanoidArm.LEFT)
                : LeadMotion.sample(motionEntity, arm);
        LeadCastMotion.Snapshot cast = motionEntity == null
                ? LeadCastMotion.Snapshot.idle()
                : LeadCastMotion.sample(motionEntity, arm);
        ItemStackRenderState.LayerRenderState layer = output.newLayer();
        // This snapshot pair is the argument that LeadItemRenderer.render receives.
        layer.setupSpecialModel(renderer, new LeadItemRenderer.HeldPose(motion, cast));
        layer.setTransform(displayTransform(display, motion, cast));
        layer.setUsesBlockLight(true);
        layer.setParticleIcon(particle);
        layer.setExtents(() -> vertices);
        layer.setFoilType(item.hasFoil()
                ? ItemStackRenderState.FoilType.STANDARD
                : ItemStackRenderState.FoilType.NONE);
    }
    private static boolean heldContext(ItemDisplayContext display) {
        return display.firstPerson() || display == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || display == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND;
    }

    private static ItemTransform displayTransform(
            ItemDisplayContext display,
            LeadMotion.Snapshot motion,
            LeadCastMotion.Snapshot cast) {
        return switch (display) {
            case FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND -> FIRST_PERSON_TRANSFORM;
            case THIRD_PERSON_LEFT_HAND, THIRD_PERSON_RIGHT_HAND -> thirdPersonTransform(motion, cast);
            case GUI -> GUI_TRANSFORM;
            case GROUND -> GROUND_TRANSFORM;
            case FIXED -> FIXED_TRANSFORM;
            case HEAD -> HEAD_TRANSFORM;
            case NONE -> ItemTransform.NO_TRANSFORM;
        };
    }

    private static ItemTransform thirdPersonTransform(
            LeadMotion.Snapshot motion,
            LeadCastMotion.Snapshot cast) {
        // With no engagement, no preparation and no active cast, the shared constant is returned
        // instead of a new transform each frame.
        if (motion.engagement() <= 0.0F && motion.preparation() == 0.0F && !cast.active()) {
            return THIRD_PERSON_TRANSFORM;
        }
        // Example: a fully blended cast with no extension or catch gives -1.40 rad, about -80.2
        // degrees, so the final pitch is about 9.8 degrees.
        float armPitch = LeadCastMotion.thirdPersonPitch(motion, cast);
        // Keep the lead's own 90-degree presentation tilt outside the arm delta.
        float pitch = 90.0F + (float) Math.toDegrees(armPitch);
        return new ItemTransform(new Vector3f(pitch, 0.0F, 0.0F), new Vector3f(), new Vector3f(1.0F));
    }

}
