package io.github.quariro.payforday;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class SubCommands {
	
	Main plugin;
	
	public SubCommands(Main passedPlugin) {
		this.plugin = passedPlugin;
	}
	
	/**
	 * Reloads the config.
	 * @param player The player who ran the command.
	 */
	public void executeReloadCommand(Player player) {
		// Reload rebuilds amountPaid, so all running totals go back to zero. The array is resized
		// to the new world list so the indexes match it.
		plugin.reloadConfig();
		Main.REQUIRED_AMOUNT = plugin.getConfig().getInt("threshold");
		Main.worldSpecific = plugin.getConfig().getBoolean("world_specific");
		Main.enabledWorlds = plugin.getConfig().getStringList("enabled_in_worlds");
		
		
		/**
		 * Last index of the array will always be going to be set aside for global amounts paid.
		 * Any index lower than that will be worlds , the worlds indexes corresnpond with number of enable worlds in the list.
		 */
		Main.amountPaid = new int[Main.enabledWorlds.size() + 1];						
		Main.lastIndexOfAmountPaid = Main.amountPaid.length-1;
		for(int i = Main.amountPaid.length-1; i > -1; i--) {
			Main.amountPaid[i] = 0;
		}
		
		player.sendMessage(Lang.CONFIG_RELOADED.toString());
	}
	
	/**
	 * Pays an amount specified by the player.
	 * @param player The player who paid.
	 * @param amount The amount they re trying to pay.
	 */
	public void executePayForDayCommand(Player player, int amount) {
		
		// In world-specific mode, payments from worlds that are not enabled are refused. This also
		// keeps the -1 index away from amountPaid below.
		if (Main.worldSpecific && Main.getCurrentWorldIndex(player) < 0) {
			player.sendMessage(Lang.NO_PERMS.toString());
			return;
		}
		
		// The cooldown is checked before anything is charged. Players with cooldownbypass are
		// never added to the list.
		if (!Main.cooldown.contains(player.getName())) {
			
			if (!player.hasPermission("payforday.cooldownbypass")) {
				
				Main.cooldown.add(player.getName());
				plugin.coolDownRemover(player);
		
			}

			if (Main.worldSpecific){
			
				int currentWorldIndex = Main.getCurrentWorldIndex(player);
			
				// The charge is capped at what is left. With a threshold of 1000, a total of 900
				// and a payment of 300, only 100 is charged, the total reaches 1000, it is
				// broadcast, and then reset to 0.
				if (Main.amountPaid[currentWorldIndex] + amount>= Main.REQUIRED_AMOUNT) {
					amount = Main.REQUIRED_AMOUNT - Main.amountPaid[currentWorldIndex];
					// The total is raised before the broadcast so the message shows it full, e.g.
					// 1000/1000.
					Main.amountPaid[currentWorldIndex] += amount;
					Main.pay(player, amount);
					Main.broadcast(player, amount, false, currentWorldIndex);
					Main.amountPaid[currentWorldIndex] = 0;
					amount = 0;
				
					// Time 0 is the start of the day.
					player.getWorld().setTime(0L);
				
				} else {
				
					Main.amountPaid[currentWorldIndex] += amount;                                          
					Main.broadcast(player, amount, false, currentWorldIndex);
					Main.pay(player, amount);
				}
			}
		
			// Global mode keeps its total in the last slot. Reaching the threshold sets the time
			// in every enabled world that is loaded, and worlds that are not loaded are skipped.
			if (!Main.worldSpecific) {
			
				if (Main.amountPaid[Main.lastIndexOfAmountPaid] + amount >= Main.REQUIRED_AMOUNT) {
				
					amount = Main.REQUIRED_AMOUNT - Main.amountPaid[Main.lastIndexOfAmountPaid];
					Main.amountPaid[Main.lastIndexOfAmountPaid] += amount;
					Main.pay(player, amount);
					Main.broadcast(player, amount, true, Main.lastIndexOfAmountPaid);
					Main.amountPaid[Main.lastIndexOfAmountPaid] = 0;
					amount = 0;
				
					for(int i = Main.enabledWorlds.size() - 1; i > -1; i--) {
						World world = Bukkit.getWorld(Main.enabledWorlds.get(i));
						if (world != null)
						world.setTime(0L);
					}
				} else {
				
					Main.pay(player, amount);
					Main.amountPaid[Main.lastIndexOfAmountPaid] += amount;                                          
					Main.broadcast(player, amount, true, Main.lastIndexOfAmountPaid);                            
						
				}
			}

		} else {
		
			player.sendMessage(Lang.COOLDOWN_ERROR.toString());
		
		}
	}
}
