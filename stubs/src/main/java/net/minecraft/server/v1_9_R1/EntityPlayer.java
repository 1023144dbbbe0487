/* Stand-in for the server's internals: a player's entity. */
package net.minecraft.server.v1_9_R1;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(PlayerConnection playerConnection) {
		this.playerConnection = playerConnection;
	}
}
