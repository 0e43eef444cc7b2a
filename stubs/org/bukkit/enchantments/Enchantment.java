// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.enchantments;

public enum Enchantment {
	VANISHING_CURSE
}
