// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

public class Command {
	public String usage;
	public JavaPlugin owner;

	public Command(String usage, JavaPlugin owner) {
		this.usage = usage;
		this.owner = owner;
	}
}
