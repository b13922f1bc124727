// Host stand-in (stubs/), not Minecraft's code: runs goals by priority; a goal takes a flag from a running goal of lower priority.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class GoalSelector {
	private final List<Entry> goals = new ArrayList<>();
	private final Map<Goal.Flag, Entry> locks = new EnumMap<>(Goal.Flag.class);

	public void addGoal(int priority, Goal goal) {
		this.goals.add(new Entry(priority, goal));
		this.goals.sort(Comparator.comparingInt(entry -> entry.priority));
	}

	/** One tick; while a player controls the mob, its MOVE and LOOK goals stay idle. */
	public void tick(boolean playerControlled) {
		for (Entry entry : this.goals) {
			if (entry.running && (playerControlled && !entry.goal.getFlags().isEmpty() || !entry.goal.canContinueToUse())) stop(entry);
		}
		for (Entry entry : this.goals) {
			if (entry.running || playerControlled && !entry.goal.getFlags().isEmpty()) continue;
			boolean free = entry.goal.getFlags().stream().allMatch(flag -> !this.locks.containsKey(flag) || this.locks.get(flag).priority > entry.priority);
			if (free && entry.goal.canUse()) {
				entry.goal.getFlags().forEach(flag -> {
					if (this.locks.containsKey(flag)) stop(this.locks.get(flag));
					this.locks.put(flag, entry);
				});
				entry.running = true;
				entry.goal.start();
			}
		}
		for (Entry entry : this.goals) {
			if (entry.running) entry.goal.tick();
		}
	}

	private void stop(Entry entry) {
		entry.running = false;
		entry.goal.stop();
		this.locks.values().removeIf(holder -> holder == entry);
	}

	private static final class Entry {
		private final int priority;
		private final Goal goal;
		private boolean running;

		private Entry(int priority, Goal goal) {
			this.priority = priority;
			this.goal = goal;
		}
	}
}
