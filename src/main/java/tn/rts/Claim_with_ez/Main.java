/*
 * Gives players a marked wooden axe and a /claim command that forwards subcommands to "rg ..."
 * commands run as that player. onEnable registers this object as the event listener, which lets
 * click react to the axe. Left and right clicks with the axe store two corners per player name in
 * loc1_map and loc2_map, run "/pos1" or "/pos2" as the player, then call draw_box. draw_box
 * outlines those corners with particles, drawing each edge with draw_line. time_last_event
 * throttles clicks per player, and only click reads or writes the three maps.
 */
package tn.rts.Claim_with_ez;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Time in whole seconds of the last accepted wand click per player name, used to ignore clicks
	 * that come too soon.
	 */
	Map<String, Integer> time_last_event = new HashMap<String, Integer>();
	/**
	 * First and second selected corner per player name, stored as block-location vectors and set
	 * only by click.
	 */
	Map<String, Vector> loc1_map = new HashMap<String, Vector>(); 
	Map<String, Vector> loc2_map = new HashMap<String, Vector>(); 

	@Override
	public void onEnable() {
		getLogger().info("[RTS]Ahlan!");
		// Without this registration click never receives events, and the wand would select
		// nothing.
		getServer().getPluginManager().registerEvents(this, this);
	}

	@Override
	public void onDisable() {
		getLogger().info("[RTS]bye!");
	}
	
	/**
	 * Dispatches on the label the player typed, not on the command's registered name. Both
	 * branches refuse non-players, because each needs a Player for permissions, the inventory and
	 * performCommand.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (label.equalsIgnoreCase("rts")){
			if (sender instanceof Player == false){
				sender.sendMessage("ahlan!");
				return true;
			}
			Player player = (Player) sender;
			
			if (player.hasPermission("rts.check") == false){
				player.sendMessage(ChatColor.RED + "You don't have permission \"rts.check\"!");
				return true;
			}
			
			player.sendMessage(ChatColor.RED + "ahlann rts plugin in working!");
			return true;
		}else if (label.equalsIgnoreCase("claim")){
			if (sender instanceof Player == false){
				sender.sendMessage("ahlan!");
				return true;
			}
			Player player = (Player) sender;
			
			if (player.hasPermission("rts.claim") == false){
				player.sendMessage(ChatColor.RED + "You don't have permission \"rts.claim\"!");
				return true;
			}
			
			// This returns before args[0] is read, which would throw on an empty array.
			if (args.length == 0){
				get_player_Wand(player);
				get_help2(player);
				return true;
			}else if (args[0].equalsIgnoreCase("help")){
				get_help(player);
			}
			// These are plain ifs, so each check runs in turn, but the names differ and at most
			// one of them can match.
			if (args[0].equalsIgnoreCase("morehelp")){
				get_more_help(player);
			}
			
			//==========create========================
			if (args[0].equalsIgnoreCase("create")){
				// Only args[1] is forwarded and later words are dropped: "/claim create my land"
				// runs "rg claim  my". With no second word an empty string is appended.
				String args1 = "";
				if (args.length > 1){
					args1 = args[1];
				}
				player.performCommand("rg claim  "+args1);
			}
			
			//==========remove=========================
			if (args[0].equalsIgnoreCase("remove")){
				String args1 = "";
				if (args.length > 1){
					args1 = args[1];
				}
				player.performCommand("rg remove "+args1);
			}
			
			//=========addmember=======================
			if (args[0].equalsIgnoreCase("addmember")){
				String args1 = "";
				if (args.length > 1){
					args1 = args[1];
				}
				player.performCommand("rg addmember "+args1);
			}
			
			//==========removemember===================
			if (args[0].equalsIgnoreCase("removemember")){
				String args1 = "";
				if (args.length > 1){
					args1 = args[1];
				}
				player.performCommand("rg removemember "+args1);
			}
			
			//==========info===========================
			if (args[0].equalsIgnoreCase("info")){
				player.performCommand("rg info");
			}
			
			//==========list===========================
			if (args[0].equalsIgnoreCase("list")){
				player.performCommand("rg list");
			}
			// A subcommand that ran returns true; an unknown one returns false, so Bukkit shows the
			// command's usage message.
			return args[0].matches("(?i)help|morehelp|create|remove|addmember|removemember|info|list");
		}
		// Any other label returns false.
		return false;
	}

	public void get_player_Wand(Player player) {
		
		// click recognises the wand only by the text "Claim your land with ez" in the display
		// name, so this name must keep that text.
		ItemStack claim_wand = new ItemStack(Material.WOODEN_AXE);
		ItemMeta meta = claim_wand.getItemMeta();
		meta.setDisplayName(""+ChatColor.GREEN+ChatColor.BOLD+"Ahlan! Claim your land with ez");
		List<String> lore = new ArrayList<String>();
		lore.add("");
		lore.add(""+ChatColor.RED+ChatColor.ITALIC+"1) "+ChatColor.GOLD+"Select first and second corners position of ur land");
		lore.add(""+ChatColor.WHITE+"Left click to Select First Corner.");
		lore.add(""+ChatColor.WHITE+"Right click to Select Second Corner.");
		lore.add(""+ChatColor.RED+ChatColor.ITALIC+"2) "+ChatColor.GOLD+"Type in chat "+ChatColor.UNDERLINE+"/claim create loulou"+ChatColor.RESET+ChatColor.GOLD+ChatColor.ITALIC+"  to claim that land named \"loulou\"");
		lore.add(""+ChatColor.WHITE+"Land name must be unique with lowercases and without spaces."+ChatColor.GRAY+" Type "+ChatColor.UNDERLINE+"/claim morehelp"+ChatColor.RESET+" "+ChatColor.GRAY+"for more help");
		lore.add("");
		lore.add("Type "+ChatColor.UNDERLINE+"/claim help"+ChatColor.RESET+"for more help ^_^");
		meta.setLore(lore);
		
		// Level 0 with the level limit ignored adds the enchanted glint, and HIDE_ENCHANTS keeps
		// the enchantment out of the tooltip. Curse of vanishing removes the item when the player
		// dies.
		meta.addEnchant(Enchantment.VANISHING_CURSE, 0, true);
		meta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		meta.setUnbreakable(true);
		
		claim_wand.setItemMeta(meta);

		// firstEmpty returns -1 when no slot is free, and then the wand is dropped at the player's
		// feet. Otherwise the wand takes the main hand, and the item held before moves to a free
		// slot through addItem.
		if (player.getInventory().firstEmpty() == -1) {
			player.getWorld().dropItemNaturally(player.getLocation(), claim_wand);
		}else{
			ItemStack in_hand = player.getInventory().getItemInMainHand();
			player.getInventory().setItemInMainHand(claim_wand);
			player.getInventory().addItem(in_hand);
		}
	}
	
	/**
	 * The full guide, including the step of typing /claim to get the wand.
	 */
	public void get_help(Player player){
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.GREEN+ChatColor.BOLD+"Ahlan! Claim your land with ez");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.RED+ChatColor.ITALIC+"1) "+ChatColor.GOLD+"Type in chat "+ChatColor.UNDERLINE+"/claim"+ChatColor.RESET+ChatColor.GOLD+ChatColor.ITALIC+"  to get a claiming wand!");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.RED+ChatColor.ITALIC+"2) "+ChatColor.GOLD+"Select first and second corners position of ur land");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"Left click to Select First Corner."); 
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"Right click to Select Second Corner.");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.RED+ChatColor.ITALIC+"3) "+ChatColor.GOLD+"Type in chat "+ChatColor.UNDERLINE+"/claim create loulou"+ChatColor.RESET+ChatColor.GOLD+ChatColor.ITALIC+"  to claim that land named \"loulou\"");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"Land name must be unique with lowercases and without spaces."+ChatColor.GRAY+" Type "+ChatColor.UNDERLINE+"/claim morehelp"+ChatColor.RESET+" "+ChatColor.GRAY+"for more help");
		
	}
	
	/**
	 * Shown right after the wand is handed out, so it leaves out the step of getting the wand and
	 * renumbers the rest.
	 */
	public void get_help2(Player player){
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.GREEN+ChatColor.BOLD+"Ahlan! Claim your land with ez");
		player.sendMessage(""+ChatColor.YELLOW+"->");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.RED+ChatColor.ITALIC+"1) "+ChatColor.GOLD+"Select first and second corners position of ur land");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"Left click to Select First Corner."); 
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"Right click to Select Second Corner.");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.RED+ChatColor.ITALIC+"2) "+ChatColor.GOLD+"Type in chat "+ChatColor.UNDERLINE+"/claim create loulou"+ChatColor.RESET+ChatColor.GOLD+ChatColor.ITALIC+"  to claim that land named \"loulou\"");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"Land name must be unique with lowercases and without spaces."+ChatColor.GRAY+" Type "+ChatColor.UNDERLINE+"/claim morehelp"+ChatColor.RESET+" "+ChatColor.GRAY+"for more help");
		
	}
	
	public void get_more_help(Player player){
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.GREEN+ChatColor.BOLD+"More claim help");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"To remove a claim type "+ChatColor.UNDERLINE+"/claim remove claimName");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"To add a member to your claim type "+ChatColor.UNDERLINE+"/claim addmember memberName");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"To remove a member to your claim type "+ChatColor.UNDERLINE+"/claim removemember memberName");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"To view who own a region type "+ChatColor.UNDERLINE+"/claim info");
		player.sendMessage(""+ChatColor.YELLOW+"->"+ChatColor.WHITE+"To view your regions type "+ChatColor.UNDERLINE+"/claim list");
		
	}
	
	@EventHandler
	public void click(PlayerInteractEvent event){
		Player player = event.getPlayer();
		
		if(event.hasItem() == false)
			return;
		
		if (event.getItem().hasItemMeta() == false)
			return;
		
		if (event.getItem().getItemMeta().getDisplayName().contains("Claim your land with ez") == false)
			return;
		
		// A player's first click seeds the stored time 10 seconds in the past, so it always passes
		// the cooldown. For example, now = 1000 stores 990, and 992 < 1000.
		int curent_time = (int) (System.currentTimeMillis() / 1000L);
		if (time_last_event.containsKey(player.getName()) == false){
			time_last_event.put(player.getName(), curent_time-10);
		}
		int last_event = time_last_event.get(player.getName());
		// A click is accepted only when more than 2 seconds have passed. After a click at 1000,
		// the next accepted one is at 1003, not 1002. The time is updated only when a block click
		// is handled.
		if (last_event + 2 < curent_time){
			if(event.getAction() == Action.LEFT_CLICK_BLOCK){
				// The corner is the block in the line of sight within 5 blocks, where null means
				// only air is seen through. This is used rather than the clicked block.
				loc1_map.put(player.getName(),player.getTargetBlock(null, 5).getLocation().toVector());
				// If the other corner is still unset it takes the same block, so draw_box always
				// gets two vectors and the first click outlines a single block.
				if (loc2_map.containsKey(player.getName()) == false){
					loc2_map.put(player.getName(),player.getTargetBlock(null, 5).getLocation().toVector());
				}
				// performCommand takes text without the leading slash, so this runs the command
				// "//pos1" as the player.
				player.performCommand("/pos1");
				time_last_event.put(player.getName(), curent_time);
				draw_box(player, 10, loc1_map.get(player.getName()), loc2_map.get(player.getName()));
				
				// Cancelling keeps the click from also acting on the block, such as breaking it or
				// using it.
				event.setCancelled(true); 
			}
			if(event.getAction() == Action.RIGHT_CLICK_BLOCK){
				loc2_map.put(player.getName(),player.getTargetBlock(null, 5).getLocation().toVector());
				if (loc1_map.containsKey(player.getName()) == false){
					loc1_map.put(player.getName(),player.getTargetBlock(null, 5).getLocation().toVector());
				}
				player.performCommand("/pos2");
				time_last_event.put(player.getName(), curent_time);
				draw_box(player, 10, loc1_map.get(player.getName()), loc2_map.get(player.getName()));
				
				event.setCancelled(true); 
			}
		}
	}

	public void draw_line(Player player, int resolution, Vector loc1, Vector loc2) {
		// mult runs from 0 up to (resolution-1)/resolution, so the end point is left out and the
		// next edge starts there. With resolution 10 the points fall at 0, 0.1, …, 0.9 of the way
		// along.
		Vector dif = loc2.clone().subtract(loc1);
		
		for(int i = 0; i < resolution; i ++){
			double mult = (double) i / resolution;
			Vector loc = loc1.clone().add(dif.clone().multiply(mult));
			// Particles sent through the player are shown only to that player.
			player.spawnParticle(Particle.DRIPPING_OBSIDIAN_TEAR, loc.toLocation(player.getWorld()), 1);
		}
	}

	public void draw_box(Player player, int resolution, Vector loc1, Vector loc2) {
		// Adding 1 to each maximum makes the box wrap whole blocks. Corners at x = 3 and x = 5
		// give 3 to 6, covering blocks 3, 4 and 5.
		int X_max = Math.max((int) loc1.getX(), (int) loc2.getX())+1;
		int X_min = Math.min((int) loc1.getX(), (int) loc2.getX());
		
		int Y_max = Math.max((int) loc1.getY(), (int) loc2.getY())+1;
		int Y_min = Math.min((int) loc1.getY(), (int) loc2.getY());
		
		int Z_max = Math.max((int) loc1.getZ(), (int) loc2.getZ())+1;
		int Z_min = Math.min((int) loc1.getZ(), (int) loc2.getZ());
		
		// A to D go round the z-min face and E to H round the z-max face in the same order, so the
		// edges A–E, B–F, C–G and D–H join matching corners.
		Vector A = new Vector(X_min, Y_min, Z_min);
		Vector B = new Vector(X_max, Y_min, Z_min);
		Vector C = new Vector(X_max, Y_max, Z_min);
		Vector D = new Vector(X_min, Y_max, Z_min);
		Vector E = new Vector(X_min, Y_min, Z_max);
		Vector F = new Vector(X_max, Y_min, Z_max);
		Vector G = new Vector(X_max, Y_max, Z_max);
		Vector H = new Vector(X_min, Y_max, Z_max);
		
		// Twelve edges at resolution 10 give 120 particles per click: first the z-min face, then
		// the z-max face, then the four joining edges.
		draw_line(player, resolution, A, B);
		draw_line(player, resolution, B, C);
		draw_line(player, resolution, C, D);
		draw_line(player, resolution, D, A);
		
		draw_line(player, resolution, E, F);
		draw_line(player, resolution, F, G);
		draw_line(player, resolution, G, H);
		draw_line(player, resolution, H, E);
		
		draw_line(player, resolution, A, E);
		draw_line(player, resolution, B, F);
		draw_line(player, resolution, C, G);
		draw_line(player, resolution, D, H);
	}
}
