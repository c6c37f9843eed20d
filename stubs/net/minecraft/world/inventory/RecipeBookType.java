// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.inventory;

public enum RecipeBookType {
    /**
     * Only one value here; the game's enum has more.
     */
    CRAFTING
}
