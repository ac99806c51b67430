// Stand-in for Minecraft's ItemModelResolver.
package net.minecraft.client.renderer.item;

import java.util.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.*;

public class ItemModelResolver {
	private final Map<ResourceLocation, ItemModel> models;
	public ItemModelResolver(Map<ResourceLocation, ItemModel> models) { this.models = models; }
	public void updateForTopItem(ItemStackRenderState state, ItemStack stack, ItemDisplayContext display, Level level, LivingEntity entity, int seed) {
		state.displayContext = display;
		ItemModel model = models.get(BuiltInRegistries.ITEM.getKey(stack.getItem()));
		// Unknown items draw nothing; Minecraft falls back to its missing model.
		if (model != null) model.update(state, stack, this, display, level instanceof ClientLevel client ? client : null, entity, seed);
	}
}
