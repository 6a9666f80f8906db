/* Stand-in for Bukkit's API (not its code): an online player. */
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {
	World getWorld();

	boolean hasPermission(String permission);
}
