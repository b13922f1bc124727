// Host stand-in (stubs/), not Minecraft's code: makes an entity's renderer; its context bakes registered model layers.
package net.minecraft.client.renderer.entity;

import net.fabricmc.fabric.api.client.rendering.v1.ModelLayerRegistry;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
	MobRenderer<?, ?, ?> create(Context context);

	final class Context {
		public ModelPart bakeLayer(ModelLayerLocation layer) {
			return ModelLayerRegistry.get(layer).get().bakeRoot();
		}
	}
}
