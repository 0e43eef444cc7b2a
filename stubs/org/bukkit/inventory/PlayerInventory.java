// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.inventory;

public class PlayerInventory {
	public ItemStack[] slots = new ItemStack[36];

	public int firstEmpty() {
		return java.util.Arrays.asList(slots).indexOf(null);
	}

	public ItemStack getItemInMainHand() {
		return slots[0];
	}

	public void setItemInMainHand(ItemStack item) {
		slots[0] = item;
	}

	/**
	 * Throws when full; Bukkit returns leftovers.
	 */
	public void addItem(ItemStack item) {
		slots[firstEmpty()] = item;
	}
}
