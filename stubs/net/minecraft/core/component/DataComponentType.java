// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.core.component;

public final class DataComponentType<T> {
}
