// Stand-in for Minecraft's Item: the stand-in's items have no use of their own.
package net.minecraft.world.item;

public class Item {}
