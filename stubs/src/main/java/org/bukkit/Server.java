/* Stand-in for Bukkit's API (not its code): the server. */
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	int broadcastMessage(String message);

	ServicesManager getServicesManager();

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	World getWorld(String name);
}
