/*
 * Paints square icon buttons from solid fills and scaled vanilla item renders, with no texture of
 * their own. renderWidget draws a bevelled face through drawFace, then insets and centres the icon
 * area, nudging it one pixel down and right when pressed, and passes it to drawIcon. drawIcon
 * samples ALPHABET and GEAR from 16-by-16 character sprites at any size, and sends the other icons
 * to painters that scale renderItem output through the pose stack. The drawing methods are static
 * and take all geometry as arguments, so they can paint faces and icons without a button instance.
 */
package com.ixnevik.forge.client;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

final class PixelIconButton extends Button {
    private final Icon icon;

    /**
     * Width and height are both size, so the button starts square; the press handler ignores the
     * button it receives and runs action.
     */
    PixelIconButton(int x, int y, int size, String translationKey, Icon icon, Runnable action) {
        super(x, y, size, size, ClientTranslations.component(translationKey),
                button -> action.run(), DEFAULT_NARRATION);
        this.icon = icon;
    }

    Icon icon() {
        return icon;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        // Taking the smaller side keeps the face and icon square even if width and height later
        // differ.
        int size = Math.min(width, height);
        // The sunken face and the icon offset follow focus; hovering without focus only tints the
        // face.
        boolean pressed = isFocused() && isHoveredOrFocused();
        drawFace(graphics, x, y, size, pressed, isHoveredOrFocused());

        // The inset is an eighth of the face but at least 2 pixels. For size 20: inset 2, iconSize
        // 16, offset (20 - 16) / 2 = 2, so the icon starts at x + 2, or x + 3 when pressed.
        int inset = Math.max(2, size / 8);
        int iconSize = Math.max(1, size - inset * 2);
        int iconX = x + (size - iconSize) / 2 + (pressed ? 1 : 0);
        int iconY = y + (size - iconSize) / 2 + (pressed ? 1 : 0);
        drawIcon(graphics, icon, iconX, iconY, iconSize, pressed);
    }

    static void drawFace(GuiGraphics graphics, int x, int y, int size, boolean pressed) {
        drawFace(graphics, x, y, size, pressed, false);
    }

    static void drawFace(GuiGraphics graphics, int x, int y, int size, boolean pressed, boolean hovered) {
        // Nothing is drawn for a non-positive size, and a face of 1 or 2 pixels is only the dark
        // outer square because the inner fills would be empty.
        if (size <= 0) {
            return;
        }
        graphics.fill(x, y, x + size, y + size, 0xFF111111);
        if (size <= 2) {
            return;
        }

        int face = pressed ? 0xFF454545 : 0xFF888888;
        graphics.fill(x + 1, y + 1, x + size - 1, y + size - 1, face);
        if (hovered && !pressed) {
            // The hover tint is inset one pixel further than the face and is skipped when pressed.
            graphics.fill(x + 2, y + 2, x + size - 2, y + size - 2, 0x18FFFFFF);
        }

        // Bevel thickness grows with size: 1 pixel up to size 31, 2 from 32, 3 from 48.
        int bevel = Math.max(1, size / 16);
        // Pressed swaps the scheme: the top and left strips take the pressed face colour and the
        // bottom and right strips turn light, so the bevel reads as sunken.
        int light = pressed ? 0xFF454545 : 0xFFE2E2E2;
        int dark = pressed ? 0xFFD0D0D0 : 0xFF414141;
        // Draw order settles the corners: the bottom strip, drawn after the left one, makes the
        // bottom-left corner dark, while the right strip stops bevel pixels short of both ends,
        // leaving the top-right corner light from the top strip.
        graphics.fill(x + 1, y + 1, x + size - 1, y + 1 + bevel, light);
        graphics.fill(x + 1, y + 1, x + 1 + bevel, y + size - 1, light);
        graphics.fill(x + 1, y + size - 1 - bevel, x + size - 1, y + size - 1, dark);
        graphics.fill(x + size - 1 - bevel, y + 1 + bevel, x + size - 1, y + size - 1 - bevel, dark);
    }

    static void drawIcon(GuiGraphics graphics, Icon icon, int x, int y, int size) {
        drawIcon(graphics, icon, x, y, size, false);
    }

    static void drawIcon(GuiGraphics graphics, Icon icon, int x, int y, int size, boolean pressed) {
        if (size <= 0) {
            return;
        }
        // Item-based icons must return before sprite is called, because sprite throws for them.
        if (icon == Icon.CATEGORY) {
            drawCategoryItems(graphics, x, y, size);
            return;
        }
        if (icon == Icon.QUANTITY) {
            drawQuantityIcon(graphics, x, y, size, pressed);
            return;
        }
        if (icon == Icon.TO_CHEST || icon == Icon.FROM_CHEST) {
            drawTransferIcon(graphics, icon, x, y, size);
            return;
        }
        String[] sprite = sprite(icon);
        // Nearest-neighbour scaling: each target pixel reads source column px * 16 / size. With
        // size 14, px 13 reads column 13 * 16 / 14 = 14; px stays below size, so the index stays
        // below 16. Each painted pixel is its own fill call.
        for (int py = 0; py < size; py++) {
            for (int px = 0; px < size; px++) {
                int sourceX = px * 16 / size;
                int sourceY = py * 16 / size;
                char pixel = sprite[sourceY].charAt(sourceX);
                if (pixel != '.') {
                    graphics.fill(x + px, y + py, x + px + 1, y + py + 1, color(icon, pixel, pressed));
                }
            }
        }
    }

    private static void drawCategoryItems(GuiGraphics graphics, int x, int y, int size) {
        // Lays four items in a 2-by-2 grid. For size 16 each item is 8 pixels, at offsets 0 and 8
        // on both axes. Below size 6 the 3-pixel minimum makes them overlap; for size 4, left is x
        // and right is x + 1.
        int itemSize = Math.max(3, size / 2);
        int left = x + Math.max(0, (size - itemSize * 2) / 2);
        int right = x + size - itemSize;
        int top = y + Math.max(0, (size - itemSize * 2) / 2);
        int bottom = y + size - itemSize;

        drawItem(graphics, Items.IRON_SWORD, left, top, itemSize);
        drawItem(graphics, Items.APPLE, right, top, itemSize);
        drawItem(graphics, Items.DIRT, left, bottom, itemSize);
        drawItem(graphics, Items.GRASS_BLOCK, right, bottom, itemSize);
    }

    private static void drawQuantityIcon(GuiGraphics graphics, int x, int y, int size, boolean pressed) {
        // Stacks three stone items of seven sixteenths of the area, at least 4 pixels, with later
        // ones drawn over earlier ones. For size 16: cubes of 7 pixels at offsets (0, 7), (4, 5)
        // and (2, 0), and an arrow 6 wide and 9 tall at (10, 1).
        int cube = Math.max(4, size * 7 / 16);
        drawItem(graphics, Items.STONE, x, y + size * 7 / 16, cube);
        drawItem(graphics, Items.STONE, x + size * 4 / 16, y + size * 5 / 16, cube);
        drawItem(graphics, Items.STONE, x + size * 2 / 16, y, cube);

        int arrowWidth = Math.max(5, size * 6 / 16);
        int arrowHeight = Math.max(6, size * 9 / 16);
        drawArrow(graphics, x + size - arrowWidth, y + size / 16, arrowWidth, arrowHeight,
                pressed ? 0xFFF0F0F0 : 0xFF555555, 0xFF252525);

        if (size >= 8) {
            drawStackCount(graphics, x, y, size, pressed);
        }
    }

    private static void drawTransferIcon(GuiGraphics graphics, Icon icon, int x, int y, int size) {
        // TO_CHEST shows a chest and FROM_CHEST a bundle, filling thirteen sixteenths of the area,
        // at least 5 pixels, centred; size 16 gives a 13-pixel item offset by 1.
        int itemSize = Math.max(5, size * 13 / 16);
        int itemX = x + (size - itemSize) / 2;
        int itemY = y + (size - itemSize) / 2;
        drawItem(graphics, icon == Icon.TO_CHEST ? Items.CHEST : Items.BUNDLE, itemX, itemY, itemSize);
    }

    private static void drawItem(GuiGraphics graphics, Item item, int x, int y, int size) {
        // renderItem draws at 16 pixels, so the pose is moved to the target corner and scaled by
        // size / 16 (0.5 for size 8); push and pop keep the transform from reaching later drawing.
        graphics.pose().pushPose();
        graphics.pose().translate(x, y, 0.0F);
        float scale = size / 16.0F;
        graphics.pose().scale(scale, scale, 1.0F);
        graphics.renderItem(new ItemStack(item), 0, 0);
        graphics.pose().popPose();
    }

    /**
     * Boxes larger than 4 in both directions get two layers: the pattern in outline over the full
     * box, then in color over a box inset one pixel on every side, leaving a 1-pixel border.
     * Smaller boxes get one layer in color only.
     */
    private static void drawArrow(GuiGraphics graphics, int x, int y, int width, int height, int color, int outline) {
        String[] rows = {
                "...11..",
                "...11..",
                "...11..",
                "...11..",
                "1111111",
                ".11111.",
                "..111..",
        };
        if (width > 4 && height > 4) {
            drawArrowLayer(graphics, rows, x, y, width, height, outline);
            if (width > 2 && height > 2) {
                drawArrowLayer(graphics, rows, x + 1, y + 1, width - 2, height - 2, color);
            }
        } else {
            drawArrowLayer(graphics, rows, x, y, width, height, color);
        }
    }

    private static void drawArrowLayer(GuiGraphics graphics, String[] rows, int x, int y, int width, int height,
            int color) {
        for (int py = 0; py < height; py++) {
            for (int px = 0; px < width; px++) {
                // Pixels map onto the 7-cell pattern by row = py * 7 / height and column = px * 7
                // / width; for height 9, py 8 reads row 56 / 9 = 6.
                if (rows[py * 7 / height].charAt(px * 7 / width) == '1') {
                    graphics.fill(x + px, y + py, x + px + 1, y + py + 1, color);
                }
            }
        }
    }

    /**
     * Only drawIcon calls this, after it has returned for the four item icons, so only ALPHABET
     * and GEAR reach it; the throwing branch keeps the switch exhaustive.
     */
    private static String[] sprite(Icon icon) {
        return switch (icon) {
            case ALPHABET -> pixels(
                    "................",
                    "................",
                    "................",
                    "................",
                    "..111......111..",
                    "..1.1........1..",
                    "..111.1111..1...",
                    "..1.1......1....",
                    "..1.1......111..",
                    "................",
                    "................",
                    "................",
                    "................",
                    "................",
                    "................",
                    "................");
            case GEAR -> pixels(
                    "......111.......",
                    ".....12221......",
                    "..1111222111....",
                    ".122222222221...",
                    ".122211122221...",
                    "11221...122211..",
                    "1221.....12221..",
                    "1221.....12221..",
                    "11221...122211..",
                    ".122211122221...",
                    ".122222222221...",
                    "..1111222111....",
                    ".....12221......",
                    "......111.......",
                    "................",
                    "................");
            case CATEGORY, QUANTITY, TO_CHEST, FROM_CHEST ->
                    throw new IllegalArgumentException("Vanilla item icons use the item renderer");
        };
    }

    /**
     * Checks the 16-column width that drawIcon's sampling relies on; since sprite builds the rows
     * on each call, a bad row throws every time that icon is drawn.
     */
    private static String[] pixels(String... rows) {
        for (String row : rows) {
            if (row.length() != 16) {
                throw new IllegalArgumentException("Pixel icon rows must be 16 pixels wide");
            }
        }
        return rows;
    }

    /**
     * ALPHABET uses one colour for every painted character; other sprites colour '1' by pressed
     * state, '2' with a fixed mid tone and any other character with a fixed light tone.
     */
    private static int color(Icon icon, char pixel, boolean pressed) {
        if (icon == Icon.ALPHABET) {
            return pressed ? 0xFFF3F3F3 : 0xFF363636;
        }
        return switch (pixel) {
            case '1' -> pressed ? 0xFFE6E6E6 : 0xFF343434;
            case '2' -> 0xFFB9B9B9;
            default -> 0xFFE4E4E4;
        };
    }

    private static void drawStackCount(GuiGraphics graphics, int x, int y, int size, boolean pressed) {
        String[] six = {"111", "100", "111", "101", "111"};
        String[] four = {"101", "101", "111", "001", "001"};
        // Digit cells are size / 12 pixels, at least 1, and the two glyphs span 7 by 5 cells
        // anchored at the bottom-right corner: size 24 gives unit 2 and a 14-by-10 block starting
        // at (10, 14).
        int unit = Math.max(1, size / 12);
        int width = 7 * unit;
        int height = 5 * unit;
        int startX = x + size - width;
        int startY = y + size - height;
        int color = pressed ? 0xFFFFFFFF : 0xFFF7F7F7;
        int shadow = pressed ? 0xFF333333 : 0xFF383838;
        // The shadow goes first, one pixel down and right, so the main colour is painted over it.
        drawDigits(graphics, six, four, startX + 1, startY + 1, unit, shadow);
        drawDigits(graphics, six, four, startX, startY, unit, color);
    }

    /**
     * Each mask is 5 rows of 3 cells; six fills columns 0 to 2 and four fills columns 4 to 6,
     * leaving column 3 as the gap that makes the block 7 units wide.
     */
    private static void drawDigits(GuiGraphics graphics, String[] six, String[] four, int x, int y, int unit, int color) {
        for (int row = 0; row < 5; row++) {
            for (int column = 0; column < 3; column++) {
                if (six[row].charAt(column) == '1') {
                    graphics.fill(x + column * unit, y + row * unit, x + (column + 1) * unit,
                            y + (row + 1) * unit, color);
                }
                if (four[row].charAt(column) == '1') {
                    graphics.fill(x + (column + 4) * unit, y + row * unit, x + (column + 5) * unit,
                            y + (row + 1) * unit, color);
                }
            }
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        return super.mouseReleased(mouseX, mouseY, button);
    }

    enum Icon {
        ALPHABET,
        CATEGORY,
        QUANTITY,
        TO_CHEST,
        FROM_CHEST,
        GEAR
    }
}
