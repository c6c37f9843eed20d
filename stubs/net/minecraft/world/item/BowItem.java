// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}
