/*
 * Tracks the client-side animation of throwing a lead for each player and each arm, and turns it
 * into pose numbers for rendering. Once per client tick, tick scans the level for thrown-lead
 * entities and keys them by owner and arm. It then feeds each Track the player's hold, spin and
 * use state, moving the Track between idle, casting (predicted, or confirmed by a seen flight) and
 * catching. Render code calls sample to read a Snapshot at a partial tick, then firstPersonPose or
 * thirdPersonPitch to blend it with LeadMotion's spin values. All state lives in the static TRACKS
 * map, which is cleared whenever the client level changes.
 */
package com.example.cowboylasso.client;

import com.example.cowboylasso.entity.ThrownLeadEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

public final class LeadCastMotion {
    /**
     * Length of the catch phase in ticks. A Track goes idle once this much time has passed since
     * catchTime, and sample divides catch age by it.
     */
    public static final float CATCH_TICKS = 7.0F;
    /**
     * How long a predicted cast, started when a spin ends with no flight entity seen yet, waits
     * before it is treated as caught.
     */
    private static final int PREDICTION_TIMEOUT_TICKS = 6;
    private static final Map<Key, Track> TRACKS = new HashMap<>();
    /**
     * Level that the TRACKS contents belong to, compared by identity in resetForWorld.
     */
    private static ClientLevel trackedWorld;

    private LeadCastMotion() {}

    /**
     * Per-frame cast values. blend, extension, catchAmount and heldAmount each stay in 0 to 1,
     * because they are built from smooth and pulse outputs and their complements.
     */
    public record Snapshot(
            boolean active,
            boolean flying,
            boolean returning,
            float age,
            float blend,
            float extension,
            float catchAmount,
            float heldAmount) {
        /**
         * Idle reports heldAmount 1 and zero for everything else, so the held mesh shows in full
         * with no cast. During flight heldAmount is 0, and it grows back over the first 4 catch
         * ticks.
         */
        public static Snapshot idle() {
            return new Snapshot(false, false, false, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F);
        }
    }

    public record FirstPersonPose(
            float x,
            float y,
            float z,
            float pitch,
            float yaw,
            float roll) {}

    private static final class Track {
        private float lastTime;
        private float castTime;
        private float catchTime;
        private int flightId = -1;
        /**
         * Id of a flight seen while the arm had lost the lead or the hotbar slot had changed. That
         * entity is ignored afterwards, so it cannot restart a cast.
         */
        private int rejectedFlightId = -1;
        private int usedTicks;
        private int selectedSlot = -1;
        private boolean wasSpinning;
        private boolean casting;
        private boolean confirmed;
        private boolean returning;
        private boolean catching;

        private void tick(
                float now,
                int slot,
                boolean eligible,
                boolean spinning,
                int useTicks,
                ThrownLeadEntity flight) {
            // A stored slot of -1 means none has been recorded yet, so the first tick never counts
            // as a slot change.
            boolean slotChanged = selectedSlot != -1 && slot != selectedSlot;
            if ((!eligible || slotChanged) && flight != null) {
                rejectedFlightId = flight.getId();
            }
            // If the clock jumps back by more than 2 ticks, the state restarts, the same as when
            // the lead is lost or the slot changes.
            if (now < lastTime - 2.0F || !eligible || slotChanged) {
                reset();
            }
            lastTime = now;
            selectedSlot = slot;
            if (!eligible) {
                return;
            }
            if (flight != null && flight.getId() == rejectedFlightId) {
                flight = null;
            }
            // A seen flight starts or restarts the cast when none is running, when a catch is in
            // progress, or when a confirmed cast meets a new entity id. castTime is back-dated by
            // the flight's own age, e.g. now 100 with a 5-tick-old flight gives castTime 95.
            if (flight != null) {
                if (!casting || catching || (confirmed && flightId != flight.getId())) {
                    castTime = now - flight.getFlightTicks();
                    casting = true;
                    catching = false;
                }
                flightId = flight.getId();
                confirmed = true;
                returning = flight.isReturning();
            } else if (casting && !catching && (confirmed || now - castTime > PREDICTION_TIMEOUT_TICKS)) {
                catching = true;
                catchTime = now;
            } else if (!casting && wasSpinning && !spinning && usedTicks >= ThrownLeadEntity.MIN_CHARGE_TICKS) {
                casting = true;
                confirmed = false;
                returning = false;
                catching = false;
                castTime = now;
            }
            // After CATCH_TICKS (7) the track returns to idle and can start the next cast.
            if (catching && now - catchTime >= CATCH_TICKS) {
                casting = false;
                catching = false;
                confirmed = false;
                flightId = -1;
            }
            wasSpinning = spinning;
            usedTicks = spinning ? useTicks : 0;
        }

        /**
         * Depends only on the stored times, so it can be called with a fractional now between
         * ticks. The throw blend rises over 3 ticks, extension eases back by up to 22% between
         * ages 4 and 9, and both fade with catch progress. Example: age 1.5 gives smooth(0.5) =
         * 0.5, so blend and extension are both 0.5.
         */
        private Snapshot sample(float now) {
            if (!casting) {
                return Snapshot.idle();
            }
            float age = Math.max(0.0F, now - castTime);
            float catchAge = catching ? Math.max(0.0F, now - catchTime) : 0.0F;
            float catchProgress = catching ? smooth(catchAge / CATCH_TICKS) : 0.0F;
            float throwBlend = smooth(age / 3.0F);
            float heldBlend = throwBlend * (1.0F - catchProgress);
            float extension = throwBlend * (1.0F - 0.22F * smooth((age - 4.0F) / 5.0F))
                    * (1.0F - catchProgress);
            float catchAmount = catching ? pulse(catchAge / CATCH_TICKS) : 0.0F;
            float heldAmount = catching ? smooth(catchAge / 4.0F) : 0.0F;
            return new Snapshot(
                    true,
                    !catching,
                    returning,
                    age,
                    heldBlend,
                    extension,
                    catchAmount,
                    heldAmount);
        }

        /**
         * Leaves lastTime, selectedSlot, castTime, catchTime and rejectedFlightId as they are;
         * tick rewrites the first two right after calling this.
         */
        private void reset() {
            wasSpinning = false;
            catching = false;
            returning = false;
            confirmed = false;
            casting = false;
            usedTicks = 0;
            flightId = -1;
        }
    }

    public static void tick(Minecraft client) {
        resetForWorld(client.level);
        if (client.level == null) {
            return;
        }
        Map<Key, ThrownLeadEntity> flights = new HashMap<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (entity instanceof ThrownLeadEntity flight && !flight.isRemoved()) {
                Player owner = flight.getOwner();
                if (owner == null) {
                    continue;
                }
                HumanoidArm arm = flight.getHand() == InteractionHand.MAIN_HAND
                        ? owner.getMainArm()
                        : owner.getMainArm().getOpposite();
                // If two flights share an owner and an arm, the one visited later replaces the
                // earlier one.
                flights.put(new Key(owner.getId(), arm), flight);
            }
        }
        Set<Key> livePlayers = new HashSet<>();
        for (Player player : client.level.players()) {
            for (HumanoidArm arm : HumanoidArm.values()) {
                Key key = new Key(player.getId(), arm);
                livePlayers.add(key);
                // Both arms of every player in the level get a Track, even when they hold no lead.
                Track track = TRACKS.computeIfAbsent(key, ignored -> new Track());
                InteractionHand hand = player.getMainArm() == arm
                        ? InteractionHand.MAIN_HAND
                        : InteractionHand.OFF_HAND;
                boolean eligible = player.isAlive()
                        && !player.isSpectator()
                        && player.getItemInHand(hand).is(Items.LEAD);
                // Spinning counts only when the lead is the item in use and it sits in this very
                // hand.
                boolean spinning = eligible
                        && player.isUsingItem()
                        && player.getUsedItemHand() == hand
                        && player.getUseItem().is(Items.LEAD);
                // Each player's own tickCount is the clock, so every sample must read the same
                // counter for that player.
                track.tick(
                        player.tickCount,
                        player.getInventory().getSelectedSlot(),
                        eligible,
                        spinning,
                        spinning ? player.getTicksUsingItem() : 0,
                        flights.get(key));
            }
        }
        // Drops the tracks of players who have left the level.
        TRACKS.keySet().retainAll(livePlayers);
    }

    /**
     * Clears stale tracks if the level changed since the last tick. It also adds the partial tick
     * to tickCount, so the animation moves smoothly between ticks.
     */
    public static Snapshot sample(LivingEntity entity, HumanoidArm arm) {
        Minecraft client = Minecraft.getInstance();
        resetForWorld(client.level);
        if (!(entity instanceof Player) || client.level == null || entity.level() != client.level) {
            return Snapshot.idle();
        }
        Track track = TRACKS.get(new Key(entity.getId(), arm));
        float now = entity.tickCount + client.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        return track == null ? Snapshot.idle() : track.sample(now);
    }

    /**
     * True only while a cast on either arm is in flight; catching and idle do not count.
     */
    public static boolean hasActiveCast(Player player) {
        return sample(player, HumanoidArm.LEFT).flying()
                || sample(player, HumanoidArm.RIGHT).flying();
    }

    /**
     * Uses the render state's ageInTicks as the clock and does no level check.
     */
    public static Snapshot sample(PlayerRenderState state, HumanoidArm arm) {
        Track track = TRACKS.get(new Key(state.id, arm));
        return track == null ? Snapshot.idle() : track.sample(state.ageInTicks);
    }

    /**
     * Builds the hand offset in two layers. The first is the spin pose: preparation, engagement,
     * and a circular sway at phase scaled by rotateHeld, which fades as cast.blend rises. The
     * second adds cast offsets scaled by extension and catchAmount. side mirrors x, yaw and roll
     * for the left hand. With every input at 0 the pose is x = -0.22·side, y 0.18, z -0.40 and all
     * angles 0.
     */
    public static FirstPersonPose firstPersonPose(
            LeadMotion.Snapshot motion,
            Snapshot cast) {
        float side = motion.leftHand() ? -1.0F : 1.0F;
        float spin = motion.engagement();
        float prepare = motion.preparation();
        float rotateHeld = spin * motion.spinAmount() * (1.0F - cast.blend());
        double phase = motion.phase();
        // sin(π·spin) is 0 at spin 0 and 1 and peaks at 0.5, which gives a hump in the middle of
        // engagement.
        float windUp = (float) Math.sin(Math.PI * spin);
        float x = -side * 0.22F
                + side * (0.025F * prepare
                - 0.045F * spin
                + 0.032F * rotateHeld * (float) Math.cos(phase));
        float y = 0.18F
                - 0.038F * prepare
                + 0.105F * spin
                + 0.035F * windUp
                + 0.024F * rotateHeld * (float) Math.sin(phase);
        float z = -0.40F
                + 0.065F * prepare
                - 0.055F * spin
                + 0.012F * rotateHeld * (float) Math.cos(phase - 0.4);
        float roll = side * (-9.0F * prepare
                + 5.5F * rotateHeld * (float) Math.cos(phase - 0.15));
        float pitch = 5.0F * prepare
                - 4.0F * spin
                - 6.0F * windUp
                + 4.5F * rotateHeld * (float) Math.sin(phase + 0.35);
        float yaw = side * 2.5F * rotateHeld * (float) Math.sin(phase);
        x -= side * (0.055F * cast.extension() - 0.015F * cast.catchAmount());
        y -= 0.065F * cast.extension() + 0.025F * cast.catchAmount();
        // Full extension moves the hand a further 0.27 along negative z and, on the next line,
        // adds 21 degrees of pitch; catchAmount pulls part of that back.
        z -= 0.27F * cast.extension() - 0.055F * cast.catchAmount();
        pitch += 21.0F * cast.extension() - 9.0F * cast.catchAmount();
        yaw += side * (4.0F * cast.extension());
        roll -= side * (7.0F * cast.extension() - 3.0F * cast.catchAmount());
        return new FirstPersonPose(x, y, z, pitch, yaw, roll);
    }

    public static void applyFirstPersonTransform(
            PoseStack matrices,
            LeadMotion.Snapshot motion,
            Snapshot cast) {
        FirstPersonPose pose = firstPersonPose(motion, cast);
        // Roll, pitch and yaw are applied in that order; reordering them changes the final
        // orientation.
        matrices.translate(pose.x(), pose.y(), pose.z());
        matrices.mulPose(Axis.ZP.rotationDegrees(pose.roll()));
        matrices.mulPose(Axis.XP.rotationDegrees(pose.pitch()));
        matrices.mulPose(Axis.YP.rotationDegrees(pose.yaw()));
    }

    /**
     * Interpolates the arm pitch in radians from the spin pose toward the cast pitch by
     * cast.blend. At blend 1 the result is -1.40, minus 0.20 per unit of extension, plus 0.16 per
     * unit of catch.
     */
    public static float thirdPersonPitch(LeadMotion.Snapshot motion, Snapshot cast) {
        float spinPitch = LeadMotion.spinningArmPitch(motion) * motion.engagement()
                + 0.12F * motion.preparation();
        float castPitch = -1.40F - 0.20F * cast.extension() + 0.16F * cast.catchAmount();
        return spinPitch + (castPitch - spinPitch) * cast.blend();
    }

    private static void resetForWorld(ClientLevel world) {
        if (trackedWorld != world) {
            TRACKS.clear();
            trackedWorld = world;
        }
    }

    /**
     * Quintic smoothstep 6u⁵ − 15u⁴ + 10u³ on clamped input: 0 at 0, 0.5 at 0.5, 1 at 1, with zero
     * slope at both ends.
     */
    private static float smooth(float t) {
        float u = Math.clamp(t, 0.0F, 1.0F);
        return u * u * u * (u * (u * 6.0F - 15.0F) + 10.0F);
    }

    /**
     * 16u²(1−u)² on clamped input: 0 at both ends, and exactly 1 at u = 0.5.
     */
    private static float pulse(float t) {
        float u = Math.clamp(t, 0.0F, 1.0F);
        return 16.0F * u * u * (1.0F - u) * (1.0F - u);
    }
    /**
     * One entry per player entity id and arm; record equality lets it serve as a map key.
     */
    private record Key(int entityId, HumanoidArm arm) {}
}
