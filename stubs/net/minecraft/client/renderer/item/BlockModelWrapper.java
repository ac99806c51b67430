// Stand-in for Minecraft's BlockModelWrapper, the game's baked item model.
package net.minecraft.client.renderer.item;

import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;

public record BlockModelWrapper(TextureAtlasSprite sprite) implements ItemModel {
	public void update(ItemStackRenderState output, ItemStack stack, ItemModelResolver resolver, ItemDisplayContext display, ClientLevel level, LivingEntity entity, int seed) {
		output.newLayer().setParticleIcon(sprite);
	}
}
