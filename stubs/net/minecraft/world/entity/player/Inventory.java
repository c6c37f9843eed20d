// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** 41 slots: 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand. */
public class Inventory extends SimpleContainer {
    public Inventory() {
        super(41);
    }
}
