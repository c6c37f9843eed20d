// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

public class ArmorItem extends Item {
    public ArmorItem(Properties properties) {
        super(properties);
    }
}
