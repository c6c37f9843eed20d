// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

public class BlockItem extends Item {
    public BlockItem(Properties properties) {
        super(properties);
    }
}
