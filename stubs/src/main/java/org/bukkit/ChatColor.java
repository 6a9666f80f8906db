/* Stand-in for Bukkit's API (not its code): chat colours. */
package org.bukkit;

public enum ChatColor {
	;

	/**
	 * Turns the alternate character before a colour or format code into the section sign.
	 */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
	}
}
