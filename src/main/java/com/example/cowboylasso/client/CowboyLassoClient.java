/*
 * Wires the lasso client into NeoForge's client event bus. At setup it installs the aim check that
 * the common code reads, and it registers the thrown-lead renderer. Once per client tick it
 * advances both motion trackers, and after baking it wraps the vanilla lead item model.
 */
package com.example.cowboylasso.client;

import com.example.cowboylasso.CowboyLasso;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.HitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;

@EventBusSubscriber(modid = "cowboy_lasso", value = Dist.CLIENT)
public final class CowboyLassoClient {
    @SubscribeEvent
    public static void setup(FMLClientSetupEvent event) {
        // The check passes only when neither arm of the player is in a cast's flight phase and the
        // crosshair hits nothing, either because there is no hit result or because its type is a
        // miss.
        CowboyLasso.clientAimCheck = player -> {
            HitResult hitResult = Minecraft.getInstance().hitResult;
            return !LeadCastMotion.hasActiveCast(player)
                    && (hitResult == null || hitResult.getType() == HitResult.Type.MISS);
        };
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(CowboyLasso.THROWN_LEAD.get(), ThrownLeadRenderer::new);
    }

    @SubscribeEvent
    public static void tick(ClientTickEvent.Post event) {
        // The Post event runs after the tick finishes, so samples taken while rendering read the
        // state of the finished tick.
        LeadMotion.tick(Minecraft.getInstance());
        LeadCastMotion.tick(Minecraft.getInstance());
    }

    @SubscribeEvent
    public static void wrapLeadModel(ModelEvent.ModifyBakingResult event) {
        // If no lead model was baked, computeIfPresent leaves the map unchanged; otherwise it puts
        // in a wrapper that keeps the baked model as its fallback.
        event.getBakingResult().itemStackModels().computeIfPresent(
                ResourceLocation.withDefaultNamespace("lead"),
                (id, model) -> new LeadItemModel(model));
    }
}
