// Stand-in for the Bukkit API, written from this plugin's calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	String name;
	public List<String> messages = new ArrayList<String>();

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
		messages.add(message);
	}
}
