// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
