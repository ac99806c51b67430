// Stand-in for NeoForge's PlayerInteractEvent.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;
import net.neoforged.bus.api.*;

public abstract class PlayerInteractEvent extends Event {
	private final Player player;
	private final InteractionHand hand;
	protected PlayerInteractEvent(Player player, InteractionHand hand) { this.player = player; this.hand = hand; }
	public Player getEntity() { return player; }
	public InteractionHand getHand() { return hand; }
	public ItemStack getItemStack() { return player.getItemInHand(hand); }
	public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
		private InteractionResult cancellationResult = InteractionResult.PASS;
		public RightClickItem(Player player, InteractionHand hand) { super(player, hand); }
		public InteractionResult getCancellationResult() { return cancellationResult; }
		public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
	}
}
