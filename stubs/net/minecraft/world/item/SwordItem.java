// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

/**
 * None of the game's combat behaviour is here; only the type sets it apart.
 */
public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }
}
