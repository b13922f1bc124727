// Host stand-in (stubs/), not Minecraft's code: a chunk holds its block entities.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class LevelChunk {
	private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

	public Map<BlockPos, BlockEntity> getBlockEntities() {
		return this.blockEntities;
	}
}
