// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {
	Server server;
	public boolean op;
	public Location location;
	public Block target;
	PlayerInventory inventory = new PlayerInventory();
	public List<Location> particles = new ArrayList<Location>();

	public Player(Server server, String name) {
		super(name);
		this.server = server;
		location = new Location(server.world, 0, 64, 0);
	}

	/**
	 * Answers with op for any permission, where Bukkit checks each permission.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean performCommand(String line) {
		server.dispatch(this, line);
		return true;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return server.world;
	}

	/**
	 * Returns the preset target, where Bukkit traces the line of sight using both arguments.
	 */
	public Block getTargetBlock(Set<Material> transparent, int max_distance) {
		return target;
	}

	public void spawnParticle(Particle particle, Location loc, int count) {
		System.out.println("[" + getName() + "] " + particle + " at " + loc);
		particles.add(loc);
	}
}
