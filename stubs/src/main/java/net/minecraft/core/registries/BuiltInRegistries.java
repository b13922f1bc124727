// Host stand-in (stubs/), not Minecraft's code: the registries the mod writes to.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
}
