// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit;

public enum Material {
	WOODEN_AXE, STONE, DIRT
}
