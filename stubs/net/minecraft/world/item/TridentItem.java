// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

/**
 * None of the game's throwing behaviour is here; only the type sets it apart.
 */
public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
