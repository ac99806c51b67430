// Stand-in for NeoForge's LivingEntityUseItemEvent.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

public abstract class LivingEntityUseItemEvent extends Event {
	private final LivingEntity entity;
	private final ItemStack item;
	private int duration;
	protected LivingEntityUseItemEvent(LivingEntity entity, ItemStack item, int duration) { this.entity = entity; this.item = item; this.duration = duration; }
	public LivingEntity getEntity() { return entity; }
	public ItemStack getItem() { return item; }
	public int getDuration() { return duration; }
	public void setDuration(int duration) { this.duration = duration; }
	/**
	 * Not cancellable here, unlike NeoForge, where cancelling Start keeps the entity from starting
	 * to use the item.
	 */
	public static class Start extends LivingEntityUseItemEvent {
		public Start(LivingEntity entity, ItemStack item, int duration) { super(entity, item, duration); }
	}
	public static class Stop extends LivingEntityUseItemEvent implements ICancellableEvent {
		public Stop(LivingEntity entity, ItemStack item, int duration) { super(entity, item, duration); }
	}
}
