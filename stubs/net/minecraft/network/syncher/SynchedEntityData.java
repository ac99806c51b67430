// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.*;
import java.util.concurrent.atomic.*;

public class SynchedEntityData {
	private static final AtomicInteger NEXT_ID = new AtomicInteger();
	private final Map<Integer, Object> values;
	private SynchedEntityData(Map<Integer, Object> values) { this.values = values; }
	/**
	 * Ids come from one global counter here; Minecraft numbers them per entity class.
	 */
	public static <T> EntityDataAccessor<T> defineId(Class<?> owner, Class<T> type) { return new EntityDataAccessor<>(NEXT_ID.getAndIncrement(), type); }
	public <T> T get(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }
	public <T> void set(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }
	public void assignValues(SynchedEntityData source) { values.putAll(source.values); }
	public static class Builder {
		private final Map<Integer, Object> values = new HashMap<>();
		public <T> Builder define(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); return this; }
		public SynchedEntityData build() { return new SynchedEntityData(values); }
	}
}
