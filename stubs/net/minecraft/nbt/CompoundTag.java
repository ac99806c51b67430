// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.*;

public class CompoundTag {
	private final Map<String, Object> values = new HashMap<>();
	public void putString(String key, String value) { values.put(key, value); }
	public String getStringOr(String key, String fallback) { return values.get(key) instanceof String s ? s : fallback; }
}
