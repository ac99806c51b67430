// Stand-in for NeoForge's DeferredRegister.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;

public class DeferredRegister<T> {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final String namespace;
	private final java.util.List<Consumer<RegisterEvent>> entries = new java.util.ArrayList<>();
	private DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) { this.registryKey = registryKey; this.namespace = namespace; }
	public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) { return new DeferredRegister<>(registryKey, namespace); }
	/**
	 * This stub has no duplicate-name check, unlike NeoForge, which throws on duplicates.
	 */
	public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory) {
		DeferredHolder<T, I> holder = new DeferredHolder<>();
		ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
		entries.add(event -> event.register(registryKey, id, () -> holder.value = factory.apply(id)));
		return holder;
	}
	/**
	 * Each repeat call adds another listener here, unlike NeoForge, which throws on a second bus.
	 */
	public void register(IEventBus bus) {
		bus.addListener(RegisterEvent.class, event -> entries.forEach(entry -> entry.accept(event)));
	}
}
