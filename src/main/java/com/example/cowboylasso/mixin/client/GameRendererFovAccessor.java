/*
 * Lets other code call GameRenderer's private getFov, passing a camera, partial tick and boolean
 * through unchanged.
 */
package com.example.cowboylasso.mixin.client;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes the renderer's field of view calculation. */
@Mixin(GameRenderer.class)
public interface GameRendererFovAccessor {
	@Invoker("getFov")
	float cowboyLasso$getFov(Camera camera, float partialTick, boolean useFovSetting);
}
