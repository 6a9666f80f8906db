package io.github.quariro.payforday;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayForDayCommand implements CommandExecutor {
	
	/**
	 * Runs the reload and pay subcommands.
	 */
	SubCommands subCmds;
	Main plugin;
	
	public Map<String,Long> cooldown = new HashMap<String, Long>();
	
	/**
	 * The constructor.
	 * @param passedPlugin The plugin.
	 */
	public PayForDayCommand(Main passedPlugin) {
		subCmds = new SubCommands(passedPlugin);
		this.plugin = passedPlugin;
	}
	
	/** On Command method.
	 * 
	 * @param sender The command sender.
	 * @param cmd The command.
	 * @param commandLabel The command label.
	 * @param args The arguments from command.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		// Paying needs a player's world and balance, so other senders are refused.
		if (!(sender instanceof Player)) {
			sender.sendMessage(Lang.ONLY_PLAYERS.toString());
			return false;
			}

		Player player = (Player)sender;
		
		if (args.length <= 0) {
			player.sendMessage(Lang.USAGE.toString());
			return false;
		}
		
		/* Check if we're the reloading subcommand  */
		if (args[0].equalsIgnoreCase("Reload")){
			if (player.hasPermission("payforday.reload")){
				subCmds.executeReloadCommand(player);   
				return true;
			} 
			
			player.sendMessage(Lang.NO_PERMS.toString());
			return false;
		}
		
		/* If not, we are trying to pay for day */
		try {
			// Text that is not a number, or is beyond int range, throws NumberFormatException and
			// is handled below.
			int amount = Integer.parseInt(args[0]);//parse Integer.
			if(amount <= 0) {
				player.sendMessage(Lang.ENTER_AMOUNT.toString());
				return false;
			}
			// Free players skip the balance check because pay never withdraws from them.
			if (player.hasPermission("payforday.free")) {	
				// First check if they are not supposed to have the money taken from them.
				subCmds.executePayForDayCommand(player, amount);
				return true;
			} else { 
				// Next check if they have enough money.
				if (Main.economy.getBalance(player) >= amount) {
					subCmds.executePayForDayCommand(player, amount);
					return true;
				} else {
					if (!player.hasPermission("payforday.free"))
					player.sendMessage(Lang.NEED_MONEY.toString());
				}   
			}
		}
		catch (NumberFormatException e) { //If not a number, ask for a whole number and return false.
			player.sendMessage(Lang.ENTER_AMOUNT.toString());
			return false;
		}
		return false;
	}
}
