/* Stand-in for Bukkit's API (not its code): a world. */
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;

public interface World {
	List<Player> getPlayers();

	void setTime(long time);
}
