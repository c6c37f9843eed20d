/*
 * Hooks the sort payload into NeoForge networking: register must be called with the mod event bus
 * so that payload registration binds SortRequest's type and codec to the server handler under
 * version "1"; sendToServer then sends one request from the client.
 */
package com.ixnevik.forge.network;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Registers and sends the sort request payload. */
public final class SortNetwork {
    private SortNetwork() {
    }

    public static void register(IEventBus modBus) {
        modBus.addListener(SortNetwork::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1")
                .playToServer(SortRequest.TYPE, SortRequest.STREAM_CODEC, SortServerHandler::handle);
    }

    public static void sendToServer(SortRequest request) {
        PacketDistributor.sendToServer(request);
    }
}
