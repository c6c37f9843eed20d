// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.RecipeBookType;

/** The player's inventory screen; an open recipe book shifts it right on screens 379 or more wide. */
public class InventoryScreen extends AbstractContainerScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(player.inventoryMenu, player.getInventory(), Component.translatable("container.crafting"));
    }

    @Override
    protected void init() {
        super.init();
        if (width >= 379 && minecraft.player != null && minecraft.player.getRecipeBook().isOpen(RecipeBookType.CRAFTING)) {
            leftPos = 177 + (width - imageWidth - 200) / 2;
        }
    }

    /** The player model is not drawn here. */
    public static void renderEntityInInventoryFollowsMouse(GuiGraphics graphics, int x1, int y1, int x2, int y2,
            int scale, float yOffset, float mouseX, float mouseY, LivingEntity entity) {
    }
}
