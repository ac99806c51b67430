// Stand-in for Minecraft's SpecialModelRenderer.
package net.minecraft.client.renderer.special;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.renderer.*;
import net.minecraft.world.item.*;

public interface SpecialModelRenderer<T> {
	void render(T argument, ItemDisplayContext display, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay, boolean glint);
	T extractArgument(ItemStack stack);
}
