// Host stand-in (stubs/), not Fabric's code: a mod's main entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
	void onInitialize();
}
