// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;

public final class Items {
	public static final Item AIR = register("air");
	public static final Item LEAD = register("lead");
	public static final Item STICK = register("stick");
	private static Item register(String name) { return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item()); }
}
