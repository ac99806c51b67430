// Stand-in for Minecraft's RenderType.
package net.minecraft.client.renderer;

import net.minecraft.resources.*;

public record RenderType(String name, ResourceLocation texture) {
	public static RenderType entityCutout(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
	public static RenderType entityTranslucent(ResourceLocation texture) { return new RenderType("entity_translucent", texture); }
	public static RenderType leash() { return new RenderType("leash", null); }
}
