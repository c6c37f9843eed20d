// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.client.player;

import net.minecraft.client.ClientRecipeBook;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's player; it is also the server's, since both share one world here, as in single-player. */
public class LocalPlayer extends Player {
    /**
     * An empty listener made here, while the game hands the player its real connection.
     */
    public final ClientPacketListener connection = new ClientPacketListener();
    private final ClientRecipeBook recipeBook = new ClientRecipeBook();

    public LocalPlayer(Level level) {
        super(level);
    }

    public ClientRecipeBook getRecipeBook() {
        return recipeBook;
    }
}
