/* Stand-in for the server's API: a player online. */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	void kickPlayer(String message);
}
