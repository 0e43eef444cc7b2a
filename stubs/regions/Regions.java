// Stand-in for the region plugin behind "rg" and the selection plugin behind "//pos1" "//pos2",
// written from this plugin's calls and help texts. It keeps its regions in memory.
package regions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Regions extends JavaPlugin {
	Map<String, Vector[]> selections = new LinkedHashMap<String, Vector[]>();
	Map<String, Region> regions = new LinkedHashMap<String, Region>();

	static class Region {
		String owner;
		Vector[] corners;
		TreeSet<String> members = new TreeSet<String>();

		Region(String owner, Vector[] corners) {
			this.owner = owner;
			this.corners = corners;
		}

		boolean contains(Vector v) {
			return within(v.getX(), corners[0].getX(), corners[1].getX()) && within(v.getY(), corners[0].getY(), corners[1].getY())
				&& within(v.getZ(), corners[0].getZ(), corners[1].getZ());
		}
	}

	static boolean within(double value, double a, double b) {
		return Math.floor(value) >= Math.min(a, b) && Math.floor(value) <= Math.max(a, b);
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = (Player) sender;
		String name = player.getName();
		if (label.startsWith("/pos")) {
			int corner = label.equals("/pos1") ? 0 : 1;
			// Takes the looked-at block, while the real //pos1 uses where the player stands.
			Vector block = player.getTargetBlock(null, 5).getLocation().toVector();
			selections.computeIfAbsent(name, k -> new Vector[2])[corner] = block;
			player.sendMessage("Position " + (corner + 1) + " set to " + block + ".");
			return true;
		}
		String sub = args.length > 0 ? args[0] : "";
		String id = args.length > 1 ? args[1] : null;
		String here = null;
		for (String key : regions.keySet())
			if (here == null && regions.get(key).contains(player.getLocation().toVector()))
				here = key;
		Vector[] selection = selections.get(name);

		if (id == null && sub.matches("claim|remove|addmember|removemember")) {
			player.sendMessage("rg " + sub + " needs a name.");
		}else if (sub.equals("claim")) {
			if (selection == null || selection[0] == null || selection[1] == null)
				player.sendMessage("Select both corners first.");
			else if (regions.containsKey(id))
				player.sendMessage("Region " + id + " already exists.");
			else {
				regions.put(id, new Region(name, selection.clone()));
				player.sendMessage("Region " + id + " claimed.");
			}
		}else if (sub.equals("remove")) {
			if (regions.containsKey(id) && regions.get(id).owner.equals(name)) {
				regions.remove(id);
				player.sendMessage("Region " + id + " removed.");
			}else
				player.sendMessage("You own no region named " + id + ".");
		}else if (sub.equals("addmember") || sub.equals("removemember")) {
			if (here == null || regions.get(here).owner.equals(name) == false)
				player.sendMessage("You are not standing in a region you own.");
			else if (sub.equals("addmember")) {
				regions.get(here).members.add(id);
				player.sendMessage(id + " added to " + here + ".");
			}else if (regions.get(here).members.remove(id))
				player.sendMessage(id + " removed from " + here + ".");
			else
				player.sendMessage(id + " is not a member of " + here + ".");
		}else if (sub.equals("info")) {
			if (here == null)
				player.sendMessage("There is no region here.");
			else {
				Region region = regions.get(here);
				player.sendMessage("Region " + here + ": owner " + region.owner + ", members " + region.members + ", from " + region.corners[0] + " to " + region.corners[1] + ".");
			}
		}else if (sub.equals("list")) {
			List<String> own = new ArrayList<String>();
			for (String key : regions.keySet())
				if (regions.get(key).owner.equals(name))
					own.add(key);
			player.sendMessage("Your regions: " + own);
		}else
			player.sendMessage("Unknown rg command: " + sub);
		return true;
	}
}
