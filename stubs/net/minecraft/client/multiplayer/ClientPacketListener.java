// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.client.multiplayer;

/** The connection to the server; PacketDistributor delivers what is sent. */
public class ClientPacketListener {
}
