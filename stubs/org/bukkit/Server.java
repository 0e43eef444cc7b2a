// Stand-in for a Bukkit server and its console: loads the plugin that plugin.yml names, runs its
// commands and events, and reads one action a line from standard input.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import regions.Regions;

public class Server {
	public World world = new World();
	public JavaPlugin plugin;
	public CommandSender console = new CommandSender("CONSOLE");
	Map<String, Command> commands = new HashMap<String, Command>();
	Map<String, Player> players = new HashMap<String, Player>();
	Map<Method, Listener> handlers = new HashMap<Method, Listener>();

	@SuppressWarnings("unchecked")
	public Server() throws Exception {
		Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
		plugin.server = this;
		Map<String, Map<String, String>> listed = (Map<String, Map<String, String>>) yml.get("commands");
		for (String label : listed.keySet())
			commands.put(label, new Command(listed.get(label).get("usage"), plugin));
		Regions regions = new Regions();
		for (String label : List.of("rg", "/pos1", "/pos2"))
			commands.put(label, new Command(null, regions));
		plugin.onEnable();
	}

	/**
	 * Returns the server itself, where Bukkit returns a separate plugin manager object.
	 */
	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin owner) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class))
				handlers.put(method, listener);
	}

	public void dispatch(CommandSender sender, String line) {
		String[] words = line.split(" +");
		Command command = commands.get(words[0]);
		if (command == null)
			sender.sendMessage("Unknown command");
		else if (command.owner.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length)) == false && command.usage != null)
			sender.sendMessage(command.usage.replace("<command>", words[0]));
	}

	public PlayerInteractEvent click(Player player, Action action) throws Exception {
		PlayerInteractEvent event = new PlayerInteractEvent(player, action, player.getInventory().getItemInMainHand());
		for (Map.Entry<Method, Listener> handler : handlers.entrySet())
			handler.getKey().invoke(handler.getValue(), event);
		return event;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, k -> new Player(this, k));
	}

	public void run(String line) throws Exception {
		String[] words = line.split(" +");
		if (line.startsWith("/")) {
			dispatch(console, line.substring(1));
		}else if (words[0].equals("op")) {
			player(words[1]).op = true;
		}else if (words[1].startsWith("/")) {
			dispatch(player(words[0]), line.substring(line.indexOf('/') + 1));
		}else{
			Player player = player(words[0]);
			Location loc = new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
			if (words[1].equals("tp")) {
				player.location = loc;
			}else{
				player.target = new Block(loc);
				click(player, words[1].equals("left") ? Action.LEFT_CLICK_BLOCK : Action.RIGHT_CLICK_BLOCK);
			}
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			try {
				server.run(input.nextLine());
			}catch (Exception e) {
				System.out.println("Could not run that line: " + e);
			}
		}
		server.plugin.onDisable();
	}
}
