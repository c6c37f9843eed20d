// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

/**
 * None of the game's drinking behaviour is here; only the type sets it apart.
 */
public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }
}
