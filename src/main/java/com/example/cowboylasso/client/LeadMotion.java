/*
 * Keeps a pair of snapshots for each client player and arm: last tick's and this tick's. tick
 * advances engagement, preparation, charge and spin phase for an arm using a lead and eases them
 * back otherwise. The sample methods blend the pair by a partial tick for smooth rendering. Both
 * paths first call resetForWorld, so tracks never carry into a new level, and each tick drops keys
 * of players no longer present.
 */
package com.example.cowboylasso.client;

import com.example.cowboylasso.entity.ThrownLeadEntity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.state.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;

/** Tracks the spin per player and arm on the client; all tracks are dropped when the level changes. */
public final class LeadMotion {
    /** A spin engages and settles over 4 ticks. */
    private static final float ENGAGE_STEP = 0.25F;
    /**
     * The stored leftHand flag is always false; sample sets the real one from the arm it is asked
     * about.
     */
    private static final Map<Key, Snapshot[]> TRACKS = new HashMap<>();
    private static ClientLevel trackedWorld;

    private LeadMotion() {}

    public record Snapshot(
            boolean leftHand,
            float engagement,
            float preparation,
            float spinAmount,
            double phase) {
        public static Snapshot idle(boolean leftHand) {
            return new Snapshot(leftHand, 0.0F, 0.0F, 0.0F, 0.0);
        }
    }

    /**
     * A track holds last tick's snapshot and this tick's. The wind-up ends as the spin engages; a
     * charged spin turns twice as fast as a fresh one.
     */
    public static void tick(Minecraft client) {
        resetForWorld(client.level);
        if (client.level == null) {
            return;
        }
        Set<Key> livePlayers = new HashSet<>();
        for (Player player : client.level.players()) {
            for (HumanoidArm arm : HumanoidArm.values()) {
                Key key = new Key(player.getId(), arm);
                livePlayers.add(key);
                // The main arm holds the main hand, so a left-handed player's LEFT arm maps to
                // MAIN_HAND.
                InteractionHand hand = player.getMainArm() == arm
                        ? InteractionHand.MAIN_HAND
                        : InteractionHand.OFF_HAND;
                boolean spinning = player.isUsingItem()
                        && player.getUsedItemHand() == hand
                        && player.getUseItem().is(Items.LEAD);
                Snapshot[] track = TRACKS.computeIfAbsent(key, ignored -> new Snapshot[] {Snapshot.idle(false), Snapshot.idle(false)});
                Snapshot now = track[1];
                // Engagement moves 0.25 a tick, so from 0 it reaches 1 after four ticks of
                // spinning.
                float engagement = Math.clamp(now.engagement() + (spinning ? ENGAGE_STEP : -ENGAGE_STEP), 0.0F, 1.0F);
                // While spinning it is ticks used over FULL_CHARGE_TICKS, capped at 1; after
                // release it falls 0.25 a tick.
                float spinAmount = spinning
                        ? Math.min(1.0F, player.getTicksUsingItem() / (float) ThrownLeadEntity.FULL_CHARGE_TICKS)
                        : Math.max(0.0F, now.spinAmount() - ENGAGE_STEP);
                track[0] = now;
                // Preparation is the wind-up left, 1 − engagement, while spinning; the phase grows
                // by 0.45 radians a tick on a fresh spin and 0.9 at full charge, and stays put
                // otherwise.
                track[1] = new Snapshot(false, engagement, spinning ? 1.0F - engagement : 0.0F, spinAmount,
                        now.phase() + (spinning ? 0.45 + 0.45 * spinAmount : 0.0));
            }
        }
        // Keys not seen this tick belong to players who left the level, so their tracks are
        // removed.
        TRACKS.keySet().retainAll(livePlayers);
    }

    /** Non-players and entities from another level always sample as idle. */
    public static Snapshot sample(LivingEntity entity, HumanoidArm arm) {
        Minecraft client = Minecraft.getInstance();
        resetForWorld(client.level);
        if (!(entity instanceof Player) || client.level == null || entity.level() != client.level) {
            return Snapshot.idle(arm == HumanoidArm.LEFT);
        }
        return sample(entity.getId(), arm, client.getDeltaTracker().getGameTimeDeltaPartialTick(false));
    }

    /** This uses the render state's id and age and does no level check. */
    public static Snapshot sample(PlayerRenderState state, HumanoidArm arm) {
        // The fractional part of ageInTicks is the blend factor, so age 12.3 blends 30% of the way
        // toward this tick.
        return sample(state.id, arm, state.ageInTicks - (float) Math.floor(state.ageInTicks));
    }

    /** Radians: the arm is raised above the head and sways 0.25 either way with the phase. */
    public static float spinningArmPitch(Snapshot motion) {
        // -2.6 radians is about 149 degrees, raising the arm above the head.
        return -2.6F + 0.25F * (float) Math.sin(motion.phase());
    }

    private static Snapshot sample(int entityId, HumanoidArm arm, float partialTick) {
        // An unknown id reads as two idle snapshots without being added to the map.
        Snapshot[] track = TRACKS.getOrDefault(new Key(entityId, arm), new Snapshot[] {Snapshot.idle(false), Snapshot.idle(false)});
        // The clamp stops a partial tick outside 0 to 1 from extrapolating past either snapshot.
        float t = Math.clamp(partialTick, 0.0F, 1.0F);
        return new Snapshot(
                arm == HumanoidArm.LEFT,
                track[0].engagement() + (track[1].engagement() - track[0].engagement()) * t,
                track[0].preparation() + (track[1].preparation() - track[0].preparation()) * t,
                track[0].spinAmount() + (track[1].spinAmount() - track[0].spinAmount()) * t,
                track[0].phase() + (track[1].phase() - track[0].phase()) * t);
    }

    private static void resetForWorld(ClientLevel world) {
        // Compared by identity, so a freshly loaded level always clears the tracks.
        if (trackedWorld != world) {
            TRACKS.clear();
            trackedWorld = world;
        }
    }

    private record Key(int entityId, HumanoidArm arm) {}
}
