/* Stand-in for the server's API: the scheduler, ticked by the stand-in server 20 times a second. */
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] {tick + delay, period});
		return tasks.size();
	}

	public void tick() {
		tick++;
		tasks.forEach((task, time) -> {
			if (time[0] == tick) {
				time[0] += time[1];
				task.run();
			}
		});
	}
}
