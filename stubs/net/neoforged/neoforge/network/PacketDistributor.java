// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Sends to the server, which shares the client's world and player here, as in single-player. */
public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        // The handler runs at once, inside this call, rather than on the server's own tick after
        // the packet arrives.
        PayloadRegistrar.deliverToServer(payload, Minecraft.getInstance().player);
        for (CustomPacketPayload other : payloads) {
            PayloadRegistrar.deliverToServer(other, Minecraft.getInstance().player);
        }
    }
}
