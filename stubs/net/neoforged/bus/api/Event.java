// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.neoforged.bus.api;

public abstract class Event {
}
