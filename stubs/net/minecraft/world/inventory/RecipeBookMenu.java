// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.inventory;

public abstract class RecipeBookMenu extends AbstractContainerMenu {
    protected RecipeBookMenu(int containerId) {
        super(containerId);
    }

    public abstract RecipeBookType getRecipeBookType();
}
