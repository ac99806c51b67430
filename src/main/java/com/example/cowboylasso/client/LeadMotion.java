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

/**
 * Tracks the spin per player and arm on the client; all tracks are dropped whenever the client
 * level changes.
 */
public final class LeadMotion {
    /** How much engagement changes per tick, so the spin engages and settles over 4 ticks. */
    private static final float ENGAGE_STEP = 0.25F;
    private static final Map<Key, Track> TRACKS = new HashMap<>();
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

    /** Keeps this tick's values and last tick's, which samples blend by the partial tick. */
    private static final class Track {
        private Snapshot last = Snapshot.idle(false);
        private Snapshot now = last;

        private void tick(boolean spinning, int useTicks) {
            last = now;
            float engagement = Math.clamp(now.engagement() + (spinning ? ENGAGE_STEP : -ENGAGE_STEP), 0.0F, 1.0F);
            // The wind-up is full as the use begins and gone once the spin is engaged; a charged
            // spin turns about twice as fast as a fresh one.
            float spinAmount = spinning
                    ? Math.min(1.0F, useTicks / (float) ThrownLeadEntity.FULL_CHARGE_TICKS)
                    : Math.max(0.0F, now.spinAmount() - ENGAGE_STEP);
            now = new Snapshot(false, engagement, spinning ? 1.0F - engagement : 0.0F, spinAmount,
                    now.phase() + (spinning ? 0.45 + 0.45 * spinAmount : 0.0));
        }

        private Snapshot sample(boolean leftHand, float partialTick) {
            float t = Math.clamp(partialTick, 0.0F, 1.0F);
            return new Snapshot(
                    leftHand,
                    last.engagement() + (now.engagement() - last.engagement()) * t,
                    last.preparation() + (now.preparation() - last.preparation()) * t,
                    last.spinAmount() + (now.spinAmount() - last.spinAmount()) * t,
                    last.phase() + (now.phase() - last.phase()) * t);
        }
    }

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
                InteractionHand hand = player.getMainArm() == arm
                        ? InteractionHand.MAIN_HAND
                        : InteractionHand.OFF_HAND;
                boolean spinning = player.isUsingItem()
                        && player.getUsedItemHand() == hand
                        && player.getUseItem().is(Items.LEAD);
                TRACKS.computeIfAbsent(key, ignored -> new Track())
                        .tick(spinning, spinning ? player.getTicksUsingItem() : 0);
            }
        }
        TRACKS.keySet().retainAll(livePlayers);
    }

    /** Non-players and entities from another level always sample as idle. */
    public static Snapshot sample(LivingEntity entity, HumanoidArm arm) {
        Minecraft client = Minecraft.getInstance();
        resetForWorld(client.level);
        boolean leftHand = arm == HumanoidArm.LEFT;
        if (!(entity instanceof Player) || client.level == null || entity.level() != client.level) {
            return Snapshot.idle(leftHand);
        }
        Track track = TRACKS.get(new Key(entity.getId(), arm));
        return track == null
                ? Snapshot.idle(leftHand)
                : track.sample(leftHand, client.getDeltaTracker().getGameTimeDeltaPartialTick(false));
    }

    /** This uses the render state's id and age and does no level check. */
    public static Snapshot sample(PlayerRenderState state, HumanoidArm arm) {
        Track track = TRACKS.get(new Key(state.id, arm));
        boolean leftHand = arm == HumanoidArm.LEFT;
        return track == null
                ? Snapshot.idle(leftHand)
                : track.sample(leftHand, state.ageInTicks - (float) Math.floor(state.ageInTicks));
    }

    /** Radians: the arm is raised above the head and sways 0.25 either way with the phase. */
    public static float spinningArmPitch(Snapshot motion) {
        return -2.6F + 0.25F * (float) Math.sin(motion.phase());
    }

    private static void resetForWorld(ClientLevel world) {
        if (trackedWorld != world) {
            TRACKS.clear();
            trackedWorld = world;
        }
    }

    private record Key(int entityId, HumanoidArm arm) {}
}
