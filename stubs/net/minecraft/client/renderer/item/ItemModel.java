// Stand-in for Minecraft's ItemModel.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public interface ItemModel {
	void update(ItemStackRenderState output, ItemStack stack, ItemModelResolver resolver, ItemDisplayContext display, ClientLevel level, LivingEntity entity, int seed);
}
