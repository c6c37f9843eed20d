// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.client.gui;

/** The game's font; GuiGraphics draws text with a plain system font instead. */
public class Font {
}
