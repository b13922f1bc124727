// Host stand-in (stubs/), not Minecraft's code: a model is a tree of parts posed from a render state.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class EntityModel<S> {
	private final ModelPart root;

	protected EntityModel(ModelPart root) {
		this.root = root;
	}

	public ModelPart root() {
		return this.root;
	}

	/** Starts each pose from the parts' initial poses. */
	public void setupAnim(S state) {
		this.root.resetPose();
	}
}
