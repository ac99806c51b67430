// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends AbstractClientPlayer {
	public LocalPlayer(ClientLevel level, Player serverPlayer) {
		super(level);
		setId(serverPlayer.getId());
		// Shares the server player's inventory; Minecraft doesn't.
		inventory = serverPlayer.getInventory();
	}
}
