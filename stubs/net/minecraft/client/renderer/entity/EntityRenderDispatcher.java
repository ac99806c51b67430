// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.entity.player.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
	private final Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
	private final PlayerRenderer playerRenderer;
	private final EntityRenderer<Entity, EntityRenderState> plain;
	public EntityRenderDispatcher(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
		EntityRendererProvider.Context context = new EntityRendererProvider.Context();
		providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
		playerRenderer = new PlayerRenderer(context);
		plain = new EntityRenderer<>(context) {
			public EntityRenderState createRenderState() { return new EntityRenderState(); }
		};
	}
	public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
		// All client players share one renderer; Minecraft picks it by skin model, wide or slim.
		if (entity instanceof AbstractClientPlayer player) return (EntityRenderer<? super T, ?>) (Object) playerRenderer;
		return (EntityRenderer<? super T, ?>) renderers.getOrDefault(entity.getType(), plain);
	}
}
