// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
	World world;
	double x, y, z;

	public Location(World world, double x, double y, double z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector toVector() {
		return new Vector(x, y, z);
	}

	/**
	 * Plain coordinates; Bukkit prints a different form.
	 */
	public String toString() {
		return x + " " + y + " " + z;
	}
}
