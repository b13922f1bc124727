// Host stand-in (stubs/), not Fabric's code: a mod's client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
