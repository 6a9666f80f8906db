/* Stand-in for Bukkit's API (not its code): whoever sends a command. */
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
