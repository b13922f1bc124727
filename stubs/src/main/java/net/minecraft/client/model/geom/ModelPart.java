// Host stand-in (stubs/), not Minecraft's code: a posed part with named children (its cubes are not kept).
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

public final class ModelPart {
	public float x;
	public float y;
	public float z;
	public float xRot;
	public float yRot;
	public float zRot;
	private final PartPose initialPose;
	private final Map<String, ModelPart> children;

	/**
	 * Minecraft's constructor takes cubes and children, setting the initial pose later; this one
	 * takes the pose, not cubes.
	 */
	public ModelPart(PartPose initialPose, Map<String, ModelPart> children) {
		this.initialPose = initialPose;
		this.children = children;
		resetPose();
	}

	public ModelPart getChild(String name) {
		ModelPart child = this.children.get(name);
		if (child == null) throw new NoSuchElementException("Can't find part " + name);
		return child;
	}

	public void resetPose() {
		this.x = this.initialPose.x();
		this.y = this.initialPose.y();
		this.z = this.initialPose.z();
		this.xRot = this.initialPose.xRot();
		this.yRot = this.initialPose.yRot();
		this.zRot = this.initialPose.zRot();
		this.children.values().forEach(ModelPart::resetPose);
	}
}
