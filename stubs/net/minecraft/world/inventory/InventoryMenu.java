// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

/** Slot 0 the crafting result, 1-4 the grid, 5-8 armour, 9-35 main, 36-44 hotbar, 45 offhand. */
public class InventoryMenu extends RecipeBookMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        addSlot(new Slot(new SimpleContainer(1), 0, 154, 28));
        SimpleContainer grid = new SimpleContainer(4);
        for (int slot = 0; slot < 4; slot++) {
            addSlot(new Slot(grid, slot, 98 + slot % 2 * 18, 18 + slot / 2 * 18));
        }
        for (int slot = 0; slot < 4; slot++) {
            // Plain slots that take any item; the game's armour slots only accept items for their
            // equipment slot.
            addSlot(new Slot(inventory, 39 - slot, 8, 8 + slot * 18));
        }
        addPlayerSlots(inventory, 84);
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public RecipeBookType getRecipeBookType() {
        return RecipeBookType.CRAFTING;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
