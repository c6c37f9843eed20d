/*
 * Built by the loader with the mod event bus, which it passes to SortNetwork for payload
 * registration.
 */
package com.ixnevik.forge;

import com.ixnevik.forge.network.SortNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

/** The entry the game constructs: registers the sort request payload on the mod bus. */
@Mod("ixnevik")
public final class IxnevikMod {
    public IxnevikMod(IEventBus modBus) {
        SortNetwork.register(modBus);
    }
}
