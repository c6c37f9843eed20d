// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

public class DiggerItem extends Item {
    public DiggerItem(Properties properties) {
        super(properties);
    }
}
