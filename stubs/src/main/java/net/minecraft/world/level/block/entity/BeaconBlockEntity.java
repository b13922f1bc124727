// Host stand-in (stubs/), not Minecraft's code: a beacon's pyramid levels, primary power and beam, set up by the host.
package net.minecraft.world.level.block.entity;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

public class BeaconBlockEntity extends BlockEntity {
	public static final List<List<Holder<MobEffect>>> BEACON_EFFECTS = List.of(List.of(MobEffects.SPEED, MobEffects.HASTE),
		List.of(MobEffects.RESISTANCE, MobEffects.JUMP_BOOST), List.of(MobEffects.STRENGTH), List.of(MobEffects.REGENERATION));
	private int levels;
	private Holder<MobEffect> primaryPower;
	private List<Integer> beamSections = List.of();

	/**
	 * Fixed here; Minecraft's beacon recomputes its levels and beam while ticking.
	 */
	public BeaconBlockEntity(BlockPos pos, int levels, Holder<MobEffect> primaryPower, boolean beam) {
		super(pos);
		this.levels = levels;
		this.primaryPower = primaryPower;
		this.beamSections = beam ? List.of(pos.getY() + 1) : List.of();
	}

	/** The heights the beam's sections start at; empty when nothing lets it through. */
	public List<Integer> getBeamSections() {
		return this.beamSections;
	}
}
