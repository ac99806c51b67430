// Stand-in for Minecraft's Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.item.*;

public class Inventory {
	public static final int SLOT_OFFHAND = 40;
	private final ItemStack[] items = new ItemStack[41];
	private int selected;
	public Inventory() { Arrays.fill(items, ItemStack.EMPTY); }
	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
	public int getSelectedSlot() { return selected; }
	/**
	 * Any index is taken here; Minecraft allows only hotbar slots 0 to 8.
	 */
	public void setSelectedSlot(int slot) { selected = slot; }
	public ItemStack getSelectedItem() { return items[selected]; }
}
