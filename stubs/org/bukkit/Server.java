// Stand-in for a game server behind the proxy: loads the plug-in, runs console lines.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final List<Player> players = new ArrayList<>();
	public boolean running = true;
	private final Messenger messenger = new Messenger();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	public Server(File plugins) throws Exception {
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		// Loads only the one plug-in named by plugin.yml on the class path and sets its fields
		// directly, unlike Bukkit's loader.
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.folder = new File(plugins, (String) description.get("name"));
		plugin.server = this;
		plugin.onEnable();
	}

	public List<Player> getOnlinePlayers() {
		return players;
	}

	public Player getPlayerExact(String name) {
		return players.stream().filter(player -> player.name.equals(name)).findFirst().orElse(null);
	}

	public CommandSender getConsoleSender() {
		return System.out::println;
	}

	public Messenger getMessenger() {
		return messenger;
	}

	public PluginManager getPluginManager() {
		return new PluginManager();
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String name = words[0];
		// Stop and restart only disable the plug-in and clear running, unlike Bukkit, which shuts
		// down.
		if (name.matches("stop|restart")) {
			plugin.onDisable();
			running = false;
		} else if (commands.containsKey(name)) {
			if (!plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(commands.get(name).get("usage").replace("<command>", name));
			}
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public static void main(String[] names) throws Exception {
		Server server = new Server(new File("plugins"));
		for (String name : names) {
			server.players.add(new Player(name));
		}
		Scanner in = new Scanner(System.in);
		while (server.running && in.hasNextLine()) {
			server.dispatchCommand(server.getConsoleSender(), in.nextLine());
		}
	}
}
