// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.effect;

/** An active status effect; the mod only asks whether there are any. */
public class MobEffectInstance {
}
