/* Stand-in for the server's internals: a player's connection, shown on standard output. */
package net.minecraft.server.v1_9_R1;

public class PlayerConnection {
	private final String name;

	public PlayerConnection(String name) {
		this.name = name;
	}

	public void sendPacket(PacketPlayOutChat packet) {
		System.out.println("[" + name + (packet.type == 2 ? " Actionbar] " : "] ") + packet.chat.text);
	}
}
