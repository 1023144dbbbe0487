/* Stand-in for the server's player; what the player is shown goes to standard output. */
package org.bukkit.craftbukkit.v1_9_R1.entity;

import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_9_R1.EntityPlayer;
import net.minecraft.server.v1_9_R1.PlayerConnection;

import org.bukkit.entity.Player;

public class CraftPlayer implements Player {
	private final String name;
	private final Map<String, Player> online;
	private final EntityPlayer handle;

	public CraftPlayer(String name, Map<String, Player> online) {
		this.name = name;
		this.online = online;
		this.handle = new EntityPlayer(new PlayerConnection(name));
	}

	public EntityPlayer getHandle() {
		return handle;
	}

	/** From the name, as on a server in offline mode: the same on every run. */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public void kickPlayer(String message) {
		online.remove(name.toLowerCase());
		System.out.println("[" + name + " gekickt] " + message);
	}
}
