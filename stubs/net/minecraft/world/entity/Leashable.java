// Stand-in for Minecraft's Leashable.
package net.minecraft.world.entity;

import java.util.*;

public interface Leashable {
	LeashData getLeashData();
	void setLeashData(LeashData data);
	default boolean canBeLeashed() { return true; }
	default boolean mayBeLeashed() { return getLeashData() != null; }
	default Entity getLeashHolder() { return getLeashData() == null ? null : getLeashData().leashHolder; }
	/**
	 * The broadcast flag is ignored, and no leash packet is sent.
	 */
	default void setLeashedTo(Entity holder, boolean broadcast) { setLeashData(new LeashData(holder)); }
	default void dropLeash() { setLeashData(null); }
	final class LeashData {
		public Entity leashHolder;
		public UUID delayedLeashHolderId;
		public LeashData(Entity holder) { leashHolder = holder; }
		public LeashData(UUID holderId) { delayedLeashHolderId = holderId; }
	}
}
