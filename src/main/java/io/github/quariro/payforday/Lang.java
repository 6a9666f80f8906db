package io.github.quariro.payforday;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Each constant pairs a lang.yml key with the default text used when that key is missing. Text may
 * use & colour codes.
 */
public enum Lang {
	TITLE("title-name", "&4[PayForDay]:"),
	PLAYER_PAID1("player-paid1", "&e%p has just paid"),
	DOLLAR_SIGN("dollar-sign", "&e$"),
	PLAYER_PAID2("player-paid2", "&eto make it day."),
	TOTAL_AMOUNT("total-amount", "&eTotal amount paid:"),
	NEED_MONEY("need-money", "&cYou don't have enough money for that!"),
	ENTER_AMOUNT("enter-amount", "&cAmount must be a whole number above 0"),
	ONLY_PLAYERS("only-players", "&cOnly players can use this command!"),
	USAGE("usage", "&fUsage: /payforday <amount>"),
	NO_PERMS("no-permissions", "&cYou don't have permission for that!"),
	CONFIG_RELOADED("config-reloaded", "&aConfig Reloaded!"),
	COOLDOWN_ERROR("cooldown-error", "&cYou must wait before using that command again!");
	
	private String path;
	private String def;
	/**
	 * This is shared by all constants. setFile must run before any toString call, or the lookup
	 * has no configuration to read.
	 */
	private static YamlConfiguration LANG;
	/**
	 * Lang enum constructor.
	 * @param path	The string path.
	 * @param def	The default string.
	 */
	Lang(String path, String def) {
		this.path = path;
		this.def = def;
	}
	/**
	 * Set the YamlConfiguration to use.
	 * @param config The config to set.
	 */
	public static void setFile(YamlConfiguration config) {
		LANG = config;
	}
	@Override
	public String toString() {
		// The title gets a trailing space so the prefix stays apart from the message that follows
		// it.
		if (this == TITLE)
			return ChatColor.translateAlternateColorCodes('&', LANG.getString(path, def)) + " ";
		return ChatColor.translateAlternateColorCodes('&', LANG.getString(path, def));
	}
	/**
	 * Get the default value of the path.
	 * @return The default value of the path.
	 */
	public String getDefault() {
		return this.def;
	}
	/**
	 * Get the path to the string.
	 * @return The path to the string.
	 */
	public String getPath() {
		return this.path;
	}
}
