/* Stand-in server, not the game's: loads each jar in plugins/ as a server does, ticks the scheduler 20 times a
   second and reads console lines: "join <name>", "<name> /<command> <args...>", "stop". */
package org.bukkit.craftbukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.craftbukkit.v1_9_R1.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Main {
	public static Main server;
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, JavaPlugin> commands = new HashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public Main() {
		server = this;
	}

	public static void main(String[] args) throws Exception {
		Main main = new Main();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			main.load(jar);
		}
		LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread console = new Thread(() -> {
			Scanner in = new Scanner(System.in);
			while (in.hasNextLine()) {
				lines.add(in.nextLine());
			}
			lines.add("stop");
		});
		console.setDaemon(true);
		console.start();
		for (long next = System.currentTimeMillis();; next += 50) {
			Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
			try {
				main.scheduler.tick();
				for (String line; (line = lines.poll()) != null;) {
					if (!main.line(line)) {
						return;
					}
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	/** A jar or classes folder: its plugin.yml, main class and commands, then onEnable. */
	public void load(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Map<String, ?>> yml;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			yml = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass("" + yml.get("main")).getDeclaredConstructor().newInstance();
		// Each command named in plugin.yml goes straight to the plug-in's onCommand, and its
		// aliases are ignored, unlike Bukkit, which also registers aliases.
		yml.get("commands").keySet().forEach(command -> commands.put(command.toLowerCase(), plugin));
		plugins.add(plugin);
		plugin.onEnable();
	}

	/** One console line; false after "stop". */
	public boolean line(String line) {
		String[] words = line.trim().split(" +");
		Player player = players.get(words[0].toLowerCase());
		if (words[0].equals("stop")) {
			plugins.forEach(JavaPlugin::onDisable);
			return false;
		} else if (words[0].equals("join") && words.length == 2) {
			players.put(words[1].toLowerCase(), new CraftPlayer(words[1], players));
			System.out.println(words[1] + " ist online");
		} else if (player != null && words.length > 1 && words[1].startsWith("/")) {
			String label = words[1].substring(1);
			JavaPlugin plugin = commands.get(label.toLowerCase());
			if (plugin == null) {
				player.sendMessage("Unbekannter Befehl: /" + label);
			} else {
				// The returned boolean is ignored, whereas Bukkit sends the command's usage
				// message from plugin.yml when onCommand returns false.
				plugin.onCommand(player, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, 2, words.length));
			}
		} else {
			System.out.println("Unbekannt: " + line);
		}
		return true;
	}
}
