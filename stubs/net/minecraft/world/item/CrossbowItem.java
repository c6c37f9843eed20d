// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
