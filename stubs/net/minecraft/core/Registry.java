// Stand-in for Minecraft's Registry.
package net.minecraft.core;

import java.util.*;
import net.minecraft.resources.*;

public class Registry<T> {
	private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
	/**
	 * Overwrites a taken name; Minecraft's registries reject duplicates.
	 */
	public <V extends T> V register(ResourceLocation name, V value) { byName.put(name, value); return value; }
	public ResourceLocation getKey(T value) { return byName.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null); }
	public java.util.Set<ResourceLocation> keySet() { return byName.keySet(); }
}
