// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit;

public enum Particle {
	DRIPPING_OBSIDIAN_TEAR
}
