// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.util;

import org.bukkit.Location;
import org.bukkit.World;

public class Vector {
	double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public Vector add(Vector other) {
		x += other.x;
		y += other.y;
		z += other.z;
		return this;
	}

	public Vector subtract(Vector other) {
		return add(other.clone().multiply(-1));
	}

	public Vector multiply(double factor) {
		x *= factor;
		y *= factor;
		z *= factor;
		return this;
	}

	public Vector clone() {
		return new Vector(x, y, z);
	}

	public Location toLocation(World world) {
		return new Location(world, x, y, z);
	}

	/**
	 * Joins the parts with spaces, where Bukkit's Vector joins them with commas.
	 */
	public String toString() {
		return x + " " + y + " " + z;
	}
}
