/* Stand-in for Bukkit's API (not its code): runs tasks later, 20 ticks a second. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
