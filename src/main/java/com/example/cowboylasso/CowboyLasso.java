/*
 * Registers the thrown-lead entity type on the mod bus and handles three game-bus events that
 * together turn a lead into a charged throw. A right click with a lead that passes clientAimCheck
 * starts using the item and cancels the normal interaction. The use-start hook then stretches the
 * use to 72000 ticks, so it lasts while the button is held. Releasing fires the stop hook, which
 * on the server creates a ThrownLeadEntity and launches it with the hand, stack, selected slot and
 * ticks held as its charge.
 */
package com.example.cowboylasso;

import com.example.cowboylasso.entity.ThrownLeadEntity;

import java.util.function.Predicate;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** The mod: registers the thrown lead and turns a lead used in the air into a spin, thrown on release. */
@Mod("cowboy_lasso")
@EventBusSubscriber(modid = "cowboy_lasso")
public final class CowboyLasso {
	/**
	 * Entity types queued here become registry entries once the constructor attaches this register
	 * to the mod bus.
	 */
	private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
		DeferredRegister.create(Registries.ENTITY_TYPE, "cowboy_lasso");
	/**
	 * Built as a 0.25-block cube in the MISC category; the registered id becomes the type's
	 * resource key, cowboy_lasso:thrown_lead.
	 */
	public static final DeferredHolder<EntityType<?>, EntityType<ThrownLeadEntity>> THROWN_LEAD =
		ENTITY_TYPES.register("thrown_lead", id -> EntityType.Builder
			.<ThrownLeadEntity>of(ThrownLeadEntity::new, MobCategory.MISC)
			.sized(0.25F, 0.25F)
			.build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
	/** Replaced on the client by CowboyLassoClient; a server has no crosshair, so it accepts. */
	public static Predicate<Player> clientAimCheck = player -> true;

	public CowboyLasso(IEventBus modBus) {
		ENTITY_TYPES.register(modBus);
	}

	@SubscribeEvent
	public static void startSpin(PlayerInteractEvent.RightClickItem event) {
		// When the check fails, as it does on the client while a block is under the crosshair, the
		// event is left alone and the game's own lead handling runs.
		if (event.getItemStack().is(Items.LEAD) && clientAimCheck.test(event.getEntity())) {
			event.getEntity().startUsingItem(event.getHand());
			// Cancelling with CONSUME reports the click as handled, so the lead's own use does not
			// also run.
			event.setCancellationResult(InteractionResult.CONSUME);
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void spinDuration(LivingEntityUseItemEvent.Start event) {
		if (event.getItem().is(Items.LEAD)) {
			// A bow's use duration, so the spin lasts until the use is released.
			event.setDuration(72000);
		}
	}

	@SubscribeEvent
	public static void throwLead(LivingEntityUseItemEvent.Stop event) {
		// The throw spends no lead; only a catch does.
		if (event.getItem().is(Items.LEAD) && event.getEntity() instanceof ServerPlayer player) {
			// The ticks spent using the item become the charge, so releasing after 30 ticks throws
			// with a charge of 30.
			ThrownLeadEntity lead = THROWN_LEAD.get().create(player.level());
			lead.launch(player, player.getUsedItemHand(), event.getItem(),
				player.getInventory().getSelectedSlot(), player.getTicksUsingItem());
			player.level().addFreshEntity(lead);
		}
	}
}
