/* Stand-in for Bukkit's API (not its code): the server's plug-ins. */
package org.bukkit.plugin;

public interface PluginManager {
	void disablePlugin(Plugin plugin);
}
