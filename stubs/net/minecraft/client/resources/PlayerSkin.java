// Stand-in for Minecraft's PlayerSkin.
package net.minecraft.client.resources;

import net.minecraft.resources.*;

public record PlayerSkin(ResourceLocation texture, Model model) {
	public enum Model { SLIM, WIDE }
}
