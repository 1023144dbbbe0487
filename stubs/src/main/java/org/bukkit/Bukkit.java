/* Stand-in for the server's API: the way in to the running stand-in server. */
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.craftbukkit.Main;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
	public static BukkitScheduler getScheduler() {
		return Main.server.scheduler;
	}

	/** A copy: a player kicked in a loop over it does not break the loop. */
	public static Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(Main.server.players.values());
	}

	public static Player getPlayer(String name) {
		return Main.server.players.get(name.toLowerCase());
	}
}
