// Stand-in for the Bukkit API: a plugin and its config.yml.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {

	public File dataFolder;
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			try (Reader in = Files.newBufferedReader(new File(dataFolder, "config.yml").toPath())) {
				config.putAll(new Yaml().<Map<String, Object>>load(in));
			} catch (NoSuchFileException e) {
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	public void saveConfig() {
		try {
			Files.createDirectories(dataFolder.toPath());
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dumpAsMap(getConfig()).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Keys are flat strings here, so "Online.language" is saved as one top-level key. Bukkit
	 * instead splits paths at dots into nested sections.
	 */
	public static class FileConfiguration extends LinkedHashMap<String, Object> {

		private final Map<String, Object> defaults = new LinkedHashMap<>();

		public void addDefault(String path, Object value) {
			defaults.put(path, value);
		}

		public FileConfiguration options() {
			return this;
		}

		public void copyDefaults(boolean copy) {
			if (copy) defaults.forEach(this::putIfAbsent);
		}

		public String getString(String path) {
			return (String) get(path);
		}

		public int getInt(String path) {
			return ((Number) getOrDefault(path, 0)).intValue();
		}

		public void set(String path, Object value) {
			put(path, value);
		}
	}
}
