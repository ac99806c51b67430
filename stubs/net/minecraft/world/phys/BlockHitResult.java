// Stand-in for Minecraft's BlockHitResult.
package net.minecraft.world.phys;

import net.minecraft.core.*;

public class BlockHitResult extends HitResult {
	private final BlockPos blockPos;
	public BlockHitResult(Vec3 location, BlockPos blockPos) { super(location); this.blockPos = blockPos; }
	public static BlockHitResult miss(Vec3 location) { return new BlockHitResult(location, null); }
	public Type getType() { return blockPos == null ? Type.MISS : Type.BLOCK; }
}
