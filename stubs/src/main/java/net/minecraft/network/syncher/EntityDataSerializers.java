// Host stand-in (stubs/), not Minecraft's code: the value kinds of synched entity data.
package net.minecraft.network.syncher;

public final class EntityDataSerializers<T> {
	public static final EntityDataSerializers<Integer> INT = new EntityDataSerializers<>();
	public static final EntityDataSerializers<Boolean> BOOLEAN = new EntityDataSerializers<>();
	public static final EntityDataSerializers<Float> FLOAT = new EntityDataSerializers<>();
}
