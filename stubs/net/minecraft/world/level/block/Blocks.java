// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.level.block;

public final class Blocks {
    /**
     * These are plain blocks here, where the game uses its chest block classes.
     */
    public static final Block CHEST = new Block();
    public static final Block TRAPPED_CHEST = new Block();

    private Blocks() {
    }
}
