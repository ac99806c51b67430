// Stand-in for Minecraft's Mob, here a cow.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.nbt.*;
import net.minecraft.server.level.*;
import net.minecraft.world.level.*;

public class Mob extends LivingEntity implements Leashable {
	private LeashData leashData;
	protected Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }
	public LeashData getLeashData() { return leashData; }
	public void setLeashData(LeashData data) { leashData = data; }
	public void tick() {
		super.tick();
		if (level() instanceof ServerLevel server) tickLeash(server);
	}
	protected void tickLeash(ServerLevel level) {
		if (leashData == null) return;
		if (leashData.leashHolder == null && leashData.delayedLeashHolderId != null) {
			leashData.leashHolder = level.getEntity(leashData.delayedLeashHolderId);
		}
		Entity holder = leashData.leashHolder;
		// Dropping here only clears the data; unlike Minecraft, no lead item falls.
		if (holder != null && (holder.isRemoved() || distanceTo(holder) > 10.0F)) dropLeash();
	}
	protected void addAdditionalSaveData(CompoundTag tag) {
		if (leashData != null && leashData.leashHolder != null) tag.putString("leash", leashData.leashHolder.getUUID().toString());
	}
	protected void readAdditionalSaveData(CompoundTag tag) {
		String holder = tag.getStringOr("leash", "");
		leashData = holder.isEmpty() ? null : new LeashData(UUID.fromString(holder));
	}
}
