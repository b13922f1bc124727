// Host stand-in (stubs/), not Minecraft's code.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.biome.Biome;

/**
 * Far narrower than Minecraft's interface.
 */
public interface ServerLevelAccessor {
	ServerLevel getLevel();

	Holder<Biome> getBiome(BlockPos pos);
}
