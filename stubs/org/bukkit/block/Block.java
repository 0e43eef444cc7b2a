// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.block;

import org.bukkit.Location;

public class Block {
	Location location;

	public Block(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
