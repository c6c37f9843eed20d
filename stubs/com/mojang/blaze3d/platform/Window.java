// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package com.mojang.blaze3d.platform;

/** The game window, at a GUI scale of 1. */
public class Window {
    private int width = 480;
    private int height = 270;

    public void setWindowed(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getGuiScaledWidth() {
        return width;
    }

    public int getGuiScaledHeight() {
        return height;
    }
}
