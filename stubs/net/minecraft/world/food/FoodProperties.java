// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation) {
}
