// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(41);
        this.player = player;
    }
}
