/* Stand-in for the server's internals: a chat packet; type 2 goes to the action bar. */
package net.minecraft.server.v1_9_R1;

public class PacketPlayOutChat {
	final IChatBaseComponent chat;
	final byte type;

	public PacketPlayOutChat(IChatBaseComponent chat, byte type) {
		this.chat = chat;
		this.type = type;
	}
}
