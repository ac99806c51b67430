// Stand-in for Minecraft's ItemStackRenderState.
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.block.model.*;
import net.minecraft.client.renderer.special.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.util.*;
import net.minecraft.world.item.*;
import org.joml.*;

public class ItemStackRenderState {
	public ItemDisplayContext displayContext = ItemDisplayContext.NONE;
	public final List<LayerRenderState> layers = new ArrayList<>();
	public LayerRenderState newLayer() { LayerRenderState layer = new LayerRenderState(); layers.add(layer); return layer; }
	public TextureAtlasSprite pickParticleIcon(RandomSource random) { return layers.isEmpty() ? null : layers.get(random.nextInt(layers.size())).particleIcon; }
	public void render(PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) { layers.forEach(layer -> layer.render(poseStack, buffers, light, overlay)); }
	public enum FoilType { NONE, STANDARD }
	public class LayerRenderState {
		public SpecialModelRenderer<Object> specialRenderer;
		public Object argument;
		public ItemTransform transform = ItemTransform.NO_TRANSFORM;
		public TextureAtlasSprite particleIcon;
		private boolean foil;
		public <T> void setupSpecialModel(SpecialModelRenderer<T> renderer, T argument) { specialRenderer = (SpecialModelRenderer<Object>) renderer; this.argument = argument; }
		public void setTransform(ItemTransform transform) { this.transform = transform; }
		/**
		 * Block-light choice and extents below are dropped; Minecraft keeps both.
		 */
		public void setUsesBlockLight(boolean usesBlockLight) {}
		public void setParticleIcon(TextureAtlasSprite icon) { particleIcon = icon; }
		public void setExtents(Supplier<Vector3f[]> extents) {}
		public void setFoilType(FoilType foilType) { foil = foilType != FoilType.NONE; }
		/**
		 * Draws only a special renderer; Minecraft also draws the layer's baked quads.
		 */
		void render(PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
			poseStack.pushPose();
			transform.apply(displayContext.leftHand(), poseStack.last());
			poseStack.translate(-0.5F, -0.5F, -0.5F);
			if (specialRenderer != null) specialRenderer.render(argument, displayContext, poseStack, buffers, light, overlay, foil);
			poseStack.popPose();
		}
	}
}
