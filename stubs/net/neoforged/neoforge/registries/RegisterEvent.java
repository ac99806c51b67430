// Stand-in for NeoForge's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.function.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.neoforged.bus.api.*;
import net.neoforged.fml.event.*;

public class RegisterEvent extends Event implements IModBusEvent {
	private final ResourceKey<?> registryKey;
	private final Registry<?> registry;
	public RegisterEvent(ResourceKey<?> registryKey, Registry<?> registry) { this.registryKey = registryKey; this.registry = registry; }
	public <T> void register(ResourceKey<? extends Registry<T>> key, ResourceLocation name, Supplier<T> value) {
		if (key.equals(registryKey)) ((Registry<T>) registry).register(name, value.get());
	}
}
