/* Stand-in for Bukkit's API (not its code): a command. */
package org.bukkit.command;

public abstract class Command {
}
