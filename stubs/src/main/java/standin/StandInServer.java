/*
 * Stand-in for the Minecraft server that loads a plug-in, and for an economy plug-in behind Vault (not their code).
 * Arguments: [--no-economy] <plug-in jar or classes folder> <world> ...; the README lists the lines it reads.
 * Scheduled tasks that are due run on the same thread, before each typed line.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, ServicesManager, BukkitScheduler, Economy {
	/** Every line the server has printed. */
	public final List<String> log = new ArrayList<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, Double> balances = new HashMap<>();
	public final JavaPlugin plugin;
	private final boolean withEconomy;
	private final CommandSender console = message -> print("[console] " + message);
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();

	public StandInServer(File pluginFile, boolean withEconomy, String... worldNames) throws ReflectiveOperationException, IOException {
		Bukkit.setServer(this);
		this.withEconomy = withEconomy;
		for (String name : worldNames)
			worlds.put(name, world(name));
		plugin = JavaPluginLoader.loadPlugin(pluginFile);
		JavaPluginLoader.setEnabled(plugin, true);
	}

	public void print(String line) {
		log.add(line);
		System.out.println(line);
	}

	/** Runs the tasks that are due, then the typed line, and gives what was printed meanwhile. */
	public List<String> type(String line) {
		int from = log.size();
		runDueTasks();
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			players.put(words[1], player(words[1], worlds.get(words[2]), Arrays.asList(words).subList(4, words.length)));
			balances.put(words[1], Double.parseDouble(words[3]));
		} else if (words[0].startsWith("/"))
			dispatch(console, words, 0);
		else
			dispatch(players.get(words[0]), words, 1);
		return new ArrayList<>(log.subList(from, log.size()));
	}

	private void dispatch(CommandSender sender, String[] words, int at) {
		String label = words[at].substring(1);
		PluginCommand command = plugin.getCommand(label);
		if (command == null || !plugin.isEnabled())
			print("Cannot execute command '" + label + "'");
		else
			command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
	}

	private void runDueTasks() {
		long now = System.currentTimeMillis();
		List<Runnable> due = new ArrayList<>();
		tasks.entrySet().removeIf(task -> task.getValue() <= now && due.add(task.getKey()));
		due.forEach(Runnable::run);
	}

	/**
	 * Unlike Bukkit's tick loop, a delay counts wall-clock time at 50 ms a tick. Due tasks run
	 * only when the next line is typed. The id returned is the current task count, which can
	 * repeat.
	 */
	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.put(task, System.currentTimeMillis() + delay * 50);
		return tasks.size();
	}

	public int broadcastMessage(String message) {
		players.values().forEach(player -> player.sendMessage(message));
		console.sendMessage(message);
		return players.size() + 1;
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return service == Economy.class && withEconomy ? new RegisteredServiceProvider<>(service.cast(this)) : null;
	}

	public double getBalance(OfflinePlayer player) {
		return balances.get(player.getName());
	}

	/**
	 * This stub never checks funds, so a balance can go negative. The response is empty, whereas a
	 * Vault economy reports success or failure.
	 */
	public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
		balances.put(player.getName(), getBalance(player) - amount);
		print("[economy] " + player.getName() + " now has " + getBalance(player));
		return new EconomyResponse();
	}

	public void disablePlugin(Plugin plugin) {
		JavaPluginLoader.setEnabled(plugin, false);
	}

	public ServicesManager getServicesManager() {
		return this;
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	private World world(String name) {
		return new World() {
			public List<Player> getPlayers() {
				List<Player> inWorld = new ArrayList<>();
				for (Player player : players.values())
					if (player.getWorld() == this)
						inWorld.add(player);
				return inWorld;
			}

			public void setTime(long time) {
				print("[" + name + "] time set to " + time);
			}
		};
	}

	private Player player(String name, World world, List<String> permissions) {
		return new Player() {
			public String getName() {
				return name;
			}

			public World getWorld() {
				return world;
			}

			public boolean hasPermission(String permission) {
				return permissions.contains(permission);
			}

			public void sendMessage(String message) {
				print("[" + name + "] " + message);
			}
		};
	}

	public static void main(String[] args) throws Exception {
		boolean withEconomy = !args[0].equals("--no-economy");
		int at = withEconomy ? 0 : 1;
		StandInServer server = new StandInServer(new File(args[at]), withEconomy, Arrays.copyOfRange(args, at + 1, args.length));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			try {
				if (!line.trim().isEmpty())
					server.type(line);
			} catch (RuntimeException e) {
				server.print("Error: " + e);
			}
	}
}
