package io.github.quariro.payforday;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	
	public static Economy economy = null;	//Declare vault.
	public static int[] amountPaid;			//Length of array will be world.size + 1 for global server paids.
	public static int REQUIRED_AMOUNT;
	public static boolean worldSpecific = true;
	public static List<String> enabledWorlds;
	public static int lastIndexOfAmountPaid;
	
	public static YamlConfiguration LANG;
	public static File LANG_FILE;
	public static ArrayList<String> cooldown = new ArrayList<>();
	
	/**
	 * Returns false when no Vault economy provider is registered.
	 */
	private boolean setupEconomy() {
        RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }
	
	/**
	 * On Enable method.
	 */
	public void onEnable() {
		
		// Language loads first so Lang has a configuration before any message is built.
		loadLang();
		
		if (!setupEconomy())
	    {
	    	this.getLogger().severe("ERROR SETTING UP ECONOMY! THIS PLUGIN REQUIRES VAULT AND AN ECONOMY PLUGIN!");
	    	Bukkit.getPluginManager().disablePlugin(this);
	    }
		
		this.saveDefaultConfig();											//Save config if one doesn't exist.
		this.getCommand("payforday").setExecutor(new PayForDayCommand(this));

		REQUIRED_AMOUNT = this.getConfig().getInt("threshold");				//set each time server starts.
		worldSpecific = this.getConfig().getBoolean("world_specific");		//set each time server starts.
		enabledWorlds = this.getConfig().getStringList("enabled_in_worlds");//set each time server starts.
		
		
		/**
		 * Last index of the array will always be going to be set aside for global amounts paid.
		 * Any index lower than that will be worlds , the worlds indexes corresnpond with number of enable worlds in the list.
		 */
		amountPaid = new int[enabledWorlds.size() + 1];						
		// The last slot holds the global total, and slots below it match enabledWorlds by index.
		// With 2 enabled worlds the length is 3: slots 0-1 are the worlds and slot 2 is global.
		lastIndexOfAmountPaid = amountPaid.length-1;
		for(int i = amountPaid.length-1; i > -1; i--) {
			amountPaid[i] = 0;												//Set it so you need y amount of money to make it day.
		}
	}
	/**
	 * Broadcast method to broadcast who paid and to what because measn of doing stuff ingame.
	 * @param player The player who paid. (World specific option uses two messages so the player who would get the global paid would be different than the "local" one.)
	 * @param broadcastAmount Specifies the amount of money to be broadcasted.
	 * @param global Global broadcast if should be global else local if false.
	 * @param amountPaidIndex This is the index of amount which we want the total amount paid requested.
	 */
	public static void broadcast(Player player, int broadcastAmount, boolean global, int amountPaidIndex) {
		// A local broadcast reaches only the players in the payer's world.
		if (!global) { //If amount was world paid.
			for (Player p : player.getWorld().getPlayers()) {
				p.sendMessage(Lang.TITLE.toString() + Lang.PLAYER_PAID1.toString().replace("%p", player.getName()) + " " + Lang.DOLLAR_SIGN.toString() + broadcastAmount + " " + Lang.PLAYER_PAID2);
				p.sendMessage(Lang.TOTAL_AMOUNT.toString() + " " + Lang.DOLLAR_SIGN.toString() + amountPaid[amountPaidIndex] + "/" + REQUIRED_AMOUNT + ".");
			}
		} else { //If amount was global paid.
			Bukkit.getServer().broadcastMessage(Lang.TITLE.toString() + Lang.PLAYER_PAID1.toString().replace("%p", player.getName()) + " " + Lang.DOLLAR_SIGN.toString() + broadcastAmount + " " + Lang.PLAYER_PAID2);
			Bukkit.getServer().broadcastMessage(Lang.TOTAL_AMOUNT.toString() + " " + Lang.DOLLAR_SIGN.toString() + amountPaid[amountPaidIndex] + "/" + REQUIRED_AMOUNT + ".");
		}
	}
	
	private final int startTime = this.getConfig().getInt("delay");
	private int countdown;
	
	/**
	 * The delay is in seconds and tasks are scheduled in ticks, at 20 per second. One task is
	 * scheduled per second from the delay down to 0, but only the one whose captured value equals
	 * startTime removes the player. With a delay of 5, six tasks run at 100, 80 ... 0 ticks, and
	 * removal happens at 100 ticks.
	 */
	public void coolDownRemover(final Player player) {
		countdown = startTime;
		while(countdown >= 0) {
			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				// Captures countdown as it stands when scheduled, because the field keeps changing
				// in the loop.
				final int c = countdown;
				public void run() {
					if (c == startTime)
					if (cooldown.contains(player.getName()))
						cooldown.remove(player.getName());
				}}, countdown * 20L);
			countdown--;
		}
	}
	
	/*This method is to get the index in the array where we would store 
	 or return the index to get the amount of money paid in that world, -1 if it is not enabled. */
	public static int getCurrentWorldIndex(Player player) {
		// The returned index serves both enabledWorlds and amountPaid. A listed name that is not
		// loaded gives null from getWorld and never matches.
		for(int i = enabledWorlds.size() - 1; i > -1; i--){
			if (player.getWorld().equals(Bukkit.getWorld(enabledWorlds.get(i))))
				return i;
		}
		return -1;
	}
	/**
	 * Actually withdrawing the money from the players account.
	 * @param player The player who paid.
	 * @param payAmount The amount that was paid.
	 */
	public static void pay(Player player, int payAmount) {
		// Players with payforday.free are charged nothing, yet their amount still counts toward
		// the total.
		if (!player.hasPermission("payforday.free"))
			economy.withdrawPlayer(player, payAmount);
	}
	
	/**
	 * Loads the language (and default language) from file.
	 */
	private void loadLang() {
		File lang = new File(getDataFolder(), "lang.yml");
		OutputStream out = null;
		InputStream defLangStream = this.getResource("lang.yml");
		// On first run the bundled lang.yml is copied into the data folder.
		if (!lang.exists()) {
			try {
				getDataFolder().mkdir();
				lang.createNewFile();
				if (defLangStream != null) {
					out = new FileOutputStream(lang);
					byte[] buf = new byte[1024];
					int len;
					while ((len=defLangStream.read(buf)) != -1) {
						out.write(buf, 0, len);
					}
					YamlConfiguration defConfig = YamlConfiguration.loadConfiguration(defLangStream);
					Lang.setFile(defConfig);
					return;
				}
			} catch (IOException e) {
				e.printStackTrace();
				getLogger().severe("[PayForDay] Couldn't create language file.");
				getLogger().severe("[PayForDay] This is a fatal error. Now disabling");
				this.setEnabled(false);
			} finally {
				if (defLangStream != null) {
					try {
						defLangStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Fills any key missing from the file with its enum default, then saves, so the file
		// always lists every message key.
		YamlConfiguration conf = YamlConfiguration.loadConfiguration(lang);
		for(Lang item:Lang.values()) {
			if (conf.getString(item.getPath()) == null) {
				conf.set(item.getPath(), item.getDefault());
			}
		}
		Lang.setFile(conf);
		LANG = conf;
		LANG_FILE = lang;
		try {
			conf.save(lang);
		} catch (IOException e) {
			getLogger().log(Level.WARNING, "PayForDay: Failed to save lang.yml.");
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the language file.
	 * @return The language file.
	 */
	public YamlConfiguration getLang() {
		return LANG;
	}
	
	/**
	 * Get the language file.
	 * @return The language file.
	 */
	public File getLangFile() {
		return LANG_FILE;
	}
}
