// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	public boolean isClientSide() { return true; }
	public Iterable<Entity> entitiesForRendering() { return getAllEntities(); }
}
