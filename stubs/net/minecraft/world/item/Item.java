// Stand-in for Minecraft's Item; these have no use of their own.
package net.minecraft.world.item;

public class Item {}
