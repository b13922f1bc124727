// Host stand-in (stubs/), not Fabric's code.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

public final class ModelLayerRegistry {
	private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();

	/**
	 * Fabric's version takes a textured layer definition provider rather than a Supplier; this
	 * stub only stores the supplier.
	 */
	public static void registerModelLayer(ModelLayerLocation layer, Supplier<LayerDefinition> provider) {
		LAYERS.put(layer, provider);
	}

	/**
	 * Fabric's model-layer registry exposes no such lookup; here a layer never registered gives
	 * null.
	 */
	public static Supplier<LayerDefinition> get(ModelLayerLocation layer) {
		return LAYERS.get(layer);
	}
}
