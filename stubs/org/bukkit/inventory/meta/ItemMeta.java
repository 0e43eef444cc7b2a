// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;

public class ItemMeta {
	String display_name = "";
	List<String> lore;
	Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();
	List<ItemFlag> flags = new ArrayList<ItemFlag>();
	boolean unbreakable;

	public String getDisplayName() {
		return display_name;
	}

	public void setDisplayName(String name) {
		display_name = name;
	}

	public void setLore(List<String> lore) {
		this.lore = lore;
	}

	/**
	 * Ignores ignore_level_limit; Bukkit's version respects it and returns a boolean.
	 */
	public void addEnchant(Enchantment enchantment, int level, boolean ignore_level_limit) {
		enchants.put(enchantment, level);
	}

	public void addItemFlags(ItemFlag... item_flags) {
		flags.addAll(List.of(item_flags));
	}

	public void setUnbreakable(boolean unbreakable) {
		this.unbreakable = unbreakable;
	}
}
