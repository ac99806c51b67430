// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.multiplayer.*;
import net.minecraft.client.player.*;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.renderer.texture.*;
import net.minecraft.client.resources.model.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.server.*;
import net.minecraft.server.level.*;
import net.minecraft.world.*;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.*;
import net.neoforged.fml.event.lifecycle.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.*;
import net.neoforged.neoforge.registries.*;

public class Minecraft {
	private static Minecraft instance;
	public ClientLevel level;
	public LocalPlayer player;
	public HitResult hitResult;
	public final MultiPlayerGameMode gameMode = new MultiPlayerGameMode(this);
	public final GameRenderer gameRenderer;
	public float partialTick;
	private final EntityRenderDispatcher entityRenderDispatcher;
	private final ItemModelResolver itemModelResolver;
	private MinecraftServer singleplayerServer;
	private Minecraft() {
		instance = this;
		IEventBus modBus = ModLoader.load();
		modBus.post(new RegisterEvent(Registries.ENTITY_TYPE, BuiltInRegistries.ENTITY_TYPE));
		modBus.post(new FMLClientSetupEvent());
		EntityRenderersEvent.RegisterRenderers renderers = modBus.post(new EntityRenderersEvent.RegisterRenderers());
		Map<ResourceLocation, ItemModel> models = new HashMap<>();
		Items.AIR.getClass(); // registers the items, whose own models hold their sprite
		for (ResourceLocation id : BuiltInRegistries.ITEM.keySet()) models.put(id, (state, stack, resolver, display, level, entity, seed) -> state.newLayer().setParticleIcon(new TextureAtlasSprite(id)));
		modBus.post(new ModelEvent.ModifyBakingResult(new ModelBakery.BakingResult(models)));
		itemModelResolver = new ItemModelResolver(models);
		entityRenderDispatcher = new EntityRenderDispatcher(renderers.providers);
		gameRenderer = new GameRenderer(this, new ItemInHandRenderer(entityRenderDispatcher, itemModelResolver));
	}
	/**
	 * Builds the client on the first call; Minecraft's getInstance only returns the instance set
	 * up at startup.
	 */
	public static Minecraft getInstance() { return instance != null ? instance : new Minecraft(); }
	public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
	public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
	public ItemModelResolver getItemModelResolver() { return itemModelResolver; }
	public DeltaTracker getDeltaTracker() { return runsNormally -> partialTick; }
	public void loadLevel() {
		singleplayerServer = new MinecraftServer();
		ServerPlayer serverPlayer = new ServerPlayer(singleplayerServer.overworld());
		singleplayerServer.overworld().addFreshEntity(serverPlayer);
		level = new ClientLevel();
		player = new LocalPlayer(level, serverPlayer);
		level.addFreshEntity(player);
	}
	public void tick() {
		level.tickEntities();
		ServerPlayer serverPlayer = (ServerPlayer) singleplayerServer.overworld().getEntity(player.getId());
		// Position and rotation are copied straight across; Minecraft sends them in movement
		// packets.
		serverPlayer.setPos(player.position());
		serverPlayer.setYRot(player.getYRot());
		serverPlayer.setXRot(player.getXRot());
		// The server ticks inside this same call, after the client; Minecraft runs its integrated
		// server on its own thread.
		singleplayerServer.tickServer();
		NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
	}
	/**
	 * Unlike Minecraft, this sets no right-click delay and ignores entity hits, so each call tries
	 * again.
	 */
	public void startUseItem() {
		if (player.isUsingItem()) return;
		for (InteractionHand hand : InteractionHand.values()) {
			ItemStack stack = player.getItemInHand(hand);
			if (hitResult instanceof BlockHitResult block && block.getType() == HitResult.Type.BLOCK && gameMode.useItemOn(player, hand, block).consumesAction()) {
				gameRenderer.itemInHandRenderer.itemUsed(hand);
				return;
			}
			if (!stack.isEmpty() && gameMode.useItem(player, hand).consumesAction()) {
				gameRenderer.itemInHandRenderer.itemUsed(hand);
				return;
			}
		}
	}
}
