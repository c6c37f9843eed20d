// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

/**
 * Concrete here, built from a level; the game's Player is abstract.
 */
public class Player extends LivingEntity {
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory();

    public Player(Level level) {
        super(level);
        inventoryMenu = new InventoryMenu(inventory, true, this);
        containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }
}
