/* Stand-in for Bukkit's API (not its code): a plug-in's main class; its class loader gives its jar and data folder. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private final JavaPluginLoader.PluginClassLoader loader = (JavaPluginLoader.PluginClassLoader) getClass().getClassLoader();
	private final File dataFolder = new File(loader.file.getParentFile(), getName());
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private FileConfiguration config;
	private boolean enabled;

	public String getName() {
		return String.valueOf(loader.description.get("name"));
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Logger getLogger() {
		return Logger.getLogger(getName());
	}

	public PluginCommand getCommand(String name) {
		Map<?, ?> declared = (Map<?, ?>) loader.description.get("commands");
		// With no commands section in plugin.yml, this throws; Bukkit gives null.
		return declared.containsKey(name) ? commands.computeIfAbsent(name, n -> new PluginCommand()) : null;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public InputStream getResource(String name) {
		return loader.getResourceAsStream(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null)
			config.setDefaults(YamlConfiguration.loadConfiguration(defaults));
	}

	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists())
			try (InputStream defaults = getResource("config.yml")) {
				dataFolder.mkdirs();
				Files.copy(defaults, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Bukkit calls onDisable when a plug-in is turned off. Here, disabling only clears the flag.
	 */
	protected void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled)
			onEnable();
	}

	public void onEnable() {
	}
}
