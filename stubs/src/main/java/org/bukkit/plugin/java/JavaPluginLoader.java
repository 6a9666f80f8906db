/* Stand-in for Bukkit's API (not its code): loads a plug-in from its jar or classes folder with plugin.yml, in a class loader of its own. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Map;

import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public final class JavaPluginLoader {
	public static JavaPlugin loadPlugin(File file) throws ReflectiveOperationException, IOException {
		PluginClassLoader loader = new PluginClassLoader(file);
		return (JavaPlugin) loader.loadClass(String.valueOf(loader.description.get("main"))).getDeclaredConstructor().newInstance();
	}

	public static void setEnabled(Plugin plugin, boolean enabled) {
		((JavaPlugin) plugin).setEnabled(enabled);
	}

	/** Finds the plug-in's own classes first, so that each load starts them afresh. */
	static final class PluginClassLoader extends URLClassLoader {
		final File file;
		final Map<String, Object> description;

		PluginClassLoader(File file) throws IOException {
			super(new URL[] {file.toURI().toURL()}, JavaPluginLoader.class.getClassLoader());
			this.file = file;
			description = new Yaml().load(getResourceAsStream("plugin.yml"));
		}

		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null)
					return loaded;
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}
}
