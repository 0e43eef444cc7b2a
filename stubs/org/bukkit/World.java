// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	public List<ItemStack> dropped = new ArrayList<ItemStack>();

	public void dropItemNaturally(Location loc, ItemStack item) {
		System.out.println("dropped " + item + " at " + loc);
		dropped.add(item);
	}
}
