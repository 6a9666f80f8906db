/* Stand-in for Bukkit's API (not its code): a player, online or not. */
package org.bukkit;

public interface OfflinePlayer {
	String getName();
}
