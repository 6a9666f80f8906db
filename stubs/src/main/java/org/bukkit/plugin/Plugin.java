/* Stand-in for Bukkit's API (not its code): a plug-in. */
package org.bukkit.plugin;

public interface Plugin {
}
