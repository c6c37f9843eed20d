// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** Paints fills and text into an image through the pose; textures and items are placeholder rectangles. */
public class GuiGraphics {
    private final Graphics2D graphics;
    private final PoseStack pose = new PoseStack();

    public GuiGraphics(BufferedImage image) {
        graphics = image.createGraphics();
        graphics.setFont(new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 9));
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        graphics.setTransform(pose.last());
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        graphics.setTransform(pose.last());
        if (dropShadow) {
            // This shadow masks each channel to its low six bits at full alpha, while the game's
            // shadow is the text colour at a quarter of its brightness.
            graphics.setColor(new Color(0xFF3F3F3F & color | 0xFF000000, true));
            graphics.drawString(text.getString(), x + 1, y + 9);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text.getString(), x, y + 8);
        return x + graphics.getFontMetrics().stringWidth(text.getString());
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x - graphics.getFontMetrics().stringWidth(text.getString()) / 2, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode());
        }
    }

    public void blit(ResourceLocation atlas, int x, int y, int blitOffset, float u, float v, int width, int height,
            int textureWidth, int textureHeight) {
        fill(x, y, x + width, y + height, 0xFFC6C6C6);
    }
}
