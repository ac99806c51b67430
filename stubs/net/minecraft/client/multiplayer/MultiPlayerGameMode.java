// Stand-in for Minecraft's MultiPlayerGameMode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.*;
import net.minecraft.client.player.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.event.entity.player.*;

public class MultiPlayerGameMode {
	private final Minecraft minecraft;
	public MultiPlayerGameMode(Minecraft minecraft) { this.minecraft = minecraft; }
	/**
	 * Always passes, unlike Minecraft, which uses the hit block.
	 */
	public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; }
	/**
	 * Only posts RightClickItem, client then server; Minecraft also runs the item's use.
	 */
	public InteractionResult useItem(Player player, InteractionHand hand) {
		InteractionResult result = use(player, hand);
		use(serverPlayer(player), hand);
		return result;
	}
	public void releaseUsingItem(Player player) {
		player.releaseUsingItem();
		serverPlayer(player).releaseUsingItem();
	}
	private Player serverPlayer(Player player) { return (Player) minecraft.getSingleplayerServer().overworld().getEntity(player.getId()); }
	private static InteractionResult use(Player player, InteractionHand hand) {
		PlayerInteractEvent.RightClickItem event = NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, hand));
		return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
	}
}
