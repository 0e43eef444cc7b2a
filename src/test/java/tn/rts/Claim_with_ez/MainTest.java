/*
 * Drives the Main plugin through a Server built fresh for each test, in which steve is op and bob
 * is not. Command lines go through Server.run, whose first word picks who sends them. Wand clicks
 * aim steve at a block and fire a PlayerInteractEvent, and the event's cancelled flag shows
 * whether the plugin took the click. Region subcommands reach Regions, so their replies also land
 * in steve's messages.
 */
package tn.rts.Claim_with_ez;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MainTest {
	Server server;
	Main main;
	Player steve;

	/**
	 * A new Server per test starts with new players, so messages, particles and inventories begin
	 * empty.
	 */
	@BeforeEach
	void start() throws Exception {
		server = new Server();
		main = (Main) server.plugin;
		server.run("op steve");
		steve = server.player("steve");
	}

	/**
	 * Aims steve at block x, y, z and fires one interact event carrying his main-hand item, then
	 * returns that event so the caller can read cancelled.
	 */
	PlayerInteractEvent click(Action action, int x, int y, int z) throws Exception {
		steve.target = new Block(new Location(server.world, x, y, z));
		return server.click(steve, action);
	}

	@Test
	void rtsAnswersConsoleRefusesAndWorks() throws Exception {
		// A leading slash sends the line from the console, and a player name in front sends it as
		// that player.
		server.run("/rts");
		server.run("bob /rts");
		server.run("steve /rts");
		assertEquals(List.of("ahlan!"), server.console.messages);
		assertTrue(server.player("bob").messages.get(0).endsWith("You don't have permission \"rts.check\"!"));
		assertTrue(steve.messages.get(0).endsWith("ahlann rts plugin in working!"));
	}

	@Test
	void claimGivesWandAndShortHelp() throws Exception {
		server.run("steve /claim");
		server.run("bob /claim");
		ItemStack wand = steve.getInventory().getItemInMainHand();
		assertEquals(Material.WOODEN_AXE, wand.getType());
		assertTrue(wand.getItemMeta().getDisplayName().contains("Claim your land with ez"));
		// Seven help lines, the same count that /claim help gives below.
		assertEquals(7, steve.messages.size());
		assertEquals(null, server.player("bob").getInventory().getItemInMainHand());
		assertTrue(server.player("bob").messages.get(0).endsWith("You don't have permission \"rts.claim\"!"));
	}

	@Test
	void usageShowsOnlyAfterUnknownSubcommand() throws Exception {
		server.run("steve /claim help");
		assertEquals(7, steve.messages.size());
		server.run("steve /claim morehelp");
		// morehelp adds six more lines, ending with /claim list.
		assertEquals(13, steve.messages.size());
		assertTrue(steve.messages.get(12).endsWith("/claim list"));
		server.run("steve /claim bogus");
		// Only the unknown subcommand adds a usage line, and it adds exactly one.
		assertEquals(14, steve.messages.size());
		assertTrue(steve.messages.get(13).startsWith("/claim [help|morehelp|create <name>"));
	}

	@Test
	void wandSetsCornersAndDrawsBox() throws Exception {
		server.run("steve /claim");
		assertTrue(click(Action.LEFT_CLICK_BLOCK, 3, 64, 5).cancelled);
		// One click's outline adds 120 particle locations, and the second click adds 120 more.
		assertEquals(120, steve.particles.size());
		// Clearing the cooldown map lets the second click through at once.
		main.time_last_event.clear();
		assertTrue(click(Action.RIGHT_CLICK_BLOCK, 5, 66, 8).cancelled);
		assertEquals(240, steve.particles.size());
		assertEquals("3.0 64.0 5.0 5.0 66.0 8.0", main.loc1_map.get("steve") + " " + main.loc2_map.get("steve"));
		assertTrue(steve.messages.containsAll(List.of("Position 1 set to 3.0 64.0 5.0.", "Position 2 set to 5.0 66.0 8.0.")));
	}

	@Test
	void claimSubcommandsReachRegions() throws Exception {
		server.run("steve /claim");
		click(Action.LEFT_CLICK_BLOCK, 3, 64, 5);
		main.time_last_event.clear();
		click(Action.RIGHT_CLICK_BLOCK, 5, 66, 8);
		// Dropping the corner messages leaves only the subcommand replies to compare.
		steve.messages.clear();
		// tp puts steve at 4 65 6, inside the 3..5, 64..66, 5..8 box, so info and the member
		// commands find loulou where he stands.
		for (String line : List.of("/claim create loulou", "tp 4 65 6", "/claim info", "/claim addmember bob", "/claim info", "/claim removemember bob", "/claim list", "/claim remove loulou", "/claim list"))
			server.run("steve " + line);
		assertEquals(List.of("Region loulou claimed.",
			"Region loulou: owner steve, members [], from 3.0 64.0 5.0 to 5.0 66.0 8.0.",
			"bob added to loulou.",
			"Region loulou: owner steve, members [bob], from 3.0 64.0 5.0 to 5.0 66.0 8.0.",
			"bob removed from loulou.", "Your regions: [loulou]", "Region loulou removed.", "Your regions: []"), steve.messages);
	}

	@Test
	void wandCooldownTakesClickOnlyAfterTwoWholeSeconds() throws Exception {
		server.run("steve /claim");
		// Waits until the first half of a second so that the clock cannot reach the next second
		// during the three clicks.
		while (System.currentTimeMillis() % 1000 > 500)
			Thread.sleep(10);
		int now = (int) (System.currentTimeMillis() / 1000L);
		for (int ago = 1; ago <= 3; ago++) {
			main.time_last_event.put("steve", now - ago);
			// A click 1 or 2 seconds after the last one is refused (not cancelled); only the one 3
			// seconds after is taken.
			assertEquals(ago == 3, click(Action.LEFT_CLICK_BLOCK, 0, 64, 0).cancelled);
		}
	}

	@Test
	void firstClickSetsBothCorners() throws Exception {
		server.run("steve /claim");
		// With no corner set yet, a right click sets loc1 as well as loc2.
		click(Action.RIGHT_CLICK_BLOCK, 5, 66, 8);
		assertEquals("5.0 66.0 8.0", main.loc1_map.get("steve").toString());
		main.loc1_map.clear();
		main.loc2_map.clear();
		main.time_last_event.clear();
		// After clearing, a first left click likewise fills loc2.
		click(Action.LEFT_CLICK_BLOCK, 3, 64, 5);
		assertEquals("3.0 64.0 5.0", main.loc2_map.get("steve").toString());
	}

	@Test
	void wandGoesToHandOrDropsWhenInventoryIsFull() throws Exception {
		PlayerInventory inventory = steve.getInventory();
		inventory.setItemInMainHand(new ItemStack(Material.DIRT));
		server.run("steve /claim");
		assertEquals(Material.WOODEN_AXE, inventory.getItemInMainHand().getType());
		// The dirt from the hand moves to slot 1, the first empty slot.
		assertEquals(Material.DIRT, inventory.slots[1].getType());
		while (inventory.firstEmpty() != -1)
			inventory.addItem(new ItemStack(Material.STONE));
		// With every slot full, a wooden axe is dropped into the world and the hand still holds
		// one.
		server.run("steve /claim");
		assertEquals(Material.WOODEN_AXE, server.world.dropped.get(0).getType());
		assertEquals(Material.WOODEN_AXE, inventory.getItemInMainHand().getType());
	}

	@Test
	void itemWithoutWandNameDoesNothing() throws Exception {
		// An empty hand, a plain stone and a stone with only part of the wand name must all be
		// ignored, with no cancel and no outline.
		assertFalse(click(Action.LEFT_CLICK_BLOCK, 3, 64, 5).cancelled);
		ItemStack stone = new ItemStack(Material.STONE);
		steve.getInventory().setItemInMainHand(stone);
		assertFalse(click(Action.LEFT_CLICK_BLOCK, 3, 64, 5).cancelled);
		ItemMeta meta = stone.getItemMeta();
		meta.setDisplayName("Claim your land");
		stone.setItemMeta(meta);
		assertFalse(click(Action.LEFT_CLICK_BLOCK, 3, 64, 5).cancelled);
		assertTrue(steve.particles.isEmpty());
	}

	@Test
	void outlineReachesFarFaceOfLastBlock() {
		// The corners come with the high x first, yet the outline still runs from 3 to 6, one past
		// the last block, so it covers that block's far face.
		main.draw_box(steve, 10, new Vector(5, 64, 5), new Vector(3, 64, 5));
		double min = 9, max = 0;
		for (Location loc : steve.particles) {
			min = Math.min(min, loc.toVector().getX());
			max = Math.max(max, loc.toVector().getX());
		}
		assertEquals(3.0 + " " + 6.0, min + " " + max);
	}
}
