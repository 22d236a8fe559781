// Stand-in for the Bukkit API: the Minecraft server and its console.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {

	private static List<Player> players;
	private static Scheduler scheduler;

	public static Scheduler getScheduler() {
		return scheduler;
	}

	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static class Scheduler {

		private final List<Runnable> tasks = new ArrayList<>();
		private long now;

		public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
			long[] next = {now + delay};
			tasks.add(() -> {
				if (now == next[0]) {
					next[0] += period;
					task.run();
				}
			});
			return tasks.size();
		}
	}

	/**
	 * Bukkit has no such method. This stub enables the plugin named in plugin.yml and replays
	 * stdin lines as joins, ticks and commands.
	 */
	public static void main(String[] args) throws Exception {
		players = new ArrayList<>();
		scheduler = new Scheduler();
		Map<String, Object> description = new Yaml().load(Bukkit.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.dataFolder = new File("plugins", (String) description.get("name"));
		Map<?, ?> commands = (Map<?, ?>) description.get("commands");
		plugin.onEnable();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.split(" ");
			String label = words.length > 1 ? words[1].substring(1) : "";
			if (words[0].equals("join")) {
				players.add(new Player(words[1]));
			} else if (words[0].equals("tick")) {
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					// Ticks pass only on tick lines, not by a clock.
					scheduler.now++;
					scheduler.tasks.forEach(Runnable::run);
				}
			} else if (commands.containsKey(label) && words[1].startsWith("/")) {
				((CommandExecutor) plugin).onCommand(new Player(words[0]), new Command(label), label,
						Arrays.copyOfRange(words, 2, words.length));
			} else {
				System.out.println("Unknown command: " + line);
			}
		}
		plugin.onDisable();
	}
}
