// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
