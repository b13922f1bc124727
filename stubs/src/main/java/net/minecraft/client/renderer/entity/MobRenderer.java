// Host stand-in (stubs/), not Minecraft's code: a frame of one mob: its render state extracted,
// its model posed, and its texture, which must exist on the classpath.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, S extends LivingEntityRenderState, M extends EntityModel<? super S>> {
	protected final M model;

	protected MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		this.model = model;
	}

	public M getModel() {
		return this.model;
	}

	public abstract S createRenderState();

	public void extractRenderState(T entity, S state, float partialTick) {
		state.ageInTicks = entity.tickCount + partialTick;
	}

	public abstract Identifier getTextureLocation(S state);

	@SuppressWarnings("unchecked")
	public void render(Entity entity, float partialTick) {
		S state = createRenderState();
		extractRenderState((T) entity, state, partialTick);
		this.model.setupAnim(state);
		Identifier texture = getTextureLocation(state);
		String path = "assets/" + texture.namespace() + "/" + texture.path();
		if (MobRenderer.class.getClassLoader().getResource(path) == null) throw new IllegalStateException("Missing texture " + path);
	}
}
