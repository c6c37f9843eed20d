// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.network.codec;

@FunctionalInterface
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
