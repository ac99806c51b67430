// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.*;
import net.minecraft.network.syncher.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
	private ItemStack useItem = ItemStack.EMPTY;
	private InteractionHand usedHand = InteractionHand.MAIN_HAND;
	private int useDuration, useItemRemaining;
	protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }
	protected void defineSynchedData(SynchedEntityData.Builder builder) {}
	protected void readAdditionalSaveData(CompoundTag tag) {}
	protected void addAdditionalSaveData(CompoundTag tag) {}
	public boolean isPickable() { return isAlive(); }
	/**
	 * Always empty here; Minecraft returns what that hand holds.
	 */
	public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }
	public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
	public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
	public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }
	public void startUsingItem(InteractionHand hand) {
		ItemStack stack = getItemInHand(hand);
		if (stack.isEmpty() || isUsingItem()) return;
		// The event starts at 0, so use begins only if a listener sets a positive duration;
		// Minecraft starts from the item's use duration.
		int duration = NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Start(this, stack, 0)).getDuration();
		if (duration <= 0) return;
		useItem = stack;
		usedHand = hand;
		useDuration = useItemRemaining = duration;
	}
	public boolean isUsingItem() { return !useItem.isEmpty(); }
	public InteractionHand getUsedItemHand() { return usedHand; }
	public ItemStack getUseItem() { return useItem; }
	public int getTicksUsingItem() { return isUsingItem() ? useDuration - useItemRemaining : 0; }
	public void releaseUsingItem() {
		if (isUsingItem()) NeoForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(this, useItem, useItemRemaining));
		stopUsingItem();
	}
	public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
	public void tick() {
		super.tick();
		if (isUsingItem() && (!getItemInHand(usedHand).is(useItem.getItem()) || --useItemRemaining <= 0)) stopUsingItem();
	}
}
