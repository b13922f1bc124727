// Host stand-in (stubs/), not Minecraft's code: a random number source.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource extends Random {
	public static RandomSource create() {
		return new RandomSource();
	}
}
