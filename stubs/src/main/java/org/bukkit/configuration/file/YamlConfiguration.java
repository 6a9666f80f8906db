/* Stand-in for Bukkit's API (not its code): a configuration read from YAML; a missing or empty file gives an empty one. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		// Malformed YAML throws here; Bukkit logs it and returns an empty configuration.
		try (InputStream stream = new FileInputStream(file)) {
			return loadConfiguration(stream);
		} catch (IOException e) {
			return new YamlConfiguration();
		}
	}

	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(InputStream stream) {
		YamlConfiguration config = new YamlConfiguration();
		Object map = new Yaml().load(stream);
		if (map instanceof Map)
			config.values.putAll((Map<String, Object>) map);
		return config;
	}
}
