/*
 * Places the button column. resolve first tries the desired rect clamped onto the screen, then
 * fixed spots beside the menu and beside the obstruction, such as the recipe book from
 * recipeBookRect. It returns null when none of them fits.
 */
package com.ixnevik.common.layout;

/** Finds a spot for the button column that stays on screen and clear of the menu and the recipe book. */
public final class ButtonPlacement {
    private static final int RECIPE_BOOK_WIDTH = 147;
    private static final int RECIPE_BOOK_HEIGHT = 166;

    private ButtonPlacement() {
    }

    public record Rect(int x, int y, int width, int height) {
        /**
         * Edges are strict, so rects that only touch do not overlap. A null rect never overlaps,
         * which lets obstruction be null.
         */
        boolean overlaps(Rect other) {
            return other != null && x < other.x + other.width && other.x < x + width
                    && y < other.y + other.height && other.y < y + height;
        }
    }

    /** Where the game draws the open recipe book; wide screens shift it left of centre. */
    public static Rect recipeBookRect(int width, int height) {
        // Example: width 400 gives (400 - 147) / 2 = 126, minus 86 = 40, and height 270 gives y
        // 52. Width 270 gives x 61 with no shift.
        int x = (width - RECIPE_BOOK_WIDTH) / 2 - (width >= 379 ? 86 : 0);
        return new Rect(x, (height - RECIPE_BOOK_HEIGHT) / 2, RECIPE_BOOK_WIDTH, RECIPE_BOOK_HEIGHT);
    }

    /** The desired rect pulled onto the screen, else the first clear spot beside the menu or the obstruction. */
    public static Rect resolve(int width, int height, Rect desired, Rect menu, Rect obstruction, int gap) {
        int w = desired.width();
        int y = clamp(desired.y(), height - desired.height());
        Rect first = new Rect(clamp(desired.x(), width - w), y, w, desired.height());
        if (clear(first, width, height, menu, obstruction)) {
            return first;
        }
        // Tried in order at the clamped y: right of the menu, left of it, left of the obstruction,
        // right of it. Example: on a 480-wide screen with the menu at x 152 to 328, a 20-wide rect
        // at 200 overlaps, so 328 + 4 = 332 is used.
        int[] xs = obstruction == null
                ? new int[]{menu.x() + menu.width() + gap, menu.x() - gap - w}
                : new int[]{menu.x() + menu.width() + gap, menu.x() - gap - w,
                        obstruction.x() - gap - w, obstruction.x() + obstruction.width() + gap};
        for (int x : xs) {
            Rect candidate = new Rect(x, y, w, desired.height());
            if (clear(candidate, width, height, menu, obstruction)) {
                return candidate;
            }
        }
        return null;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    private static boolean clear(Rect rect, int width, int height, Rect menu, Rect obstruction) {
        return rect.x() >= 0 && rect.y() >= 0 && rect.x() + rect.width() <= width && rect.y() + rect.height() <= height
                && !rect.overlaps(menu) && !rect.overlaps(obstruction);
    }
}
