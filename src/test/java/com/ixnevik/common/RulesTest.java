/*
 * Unit tests for the game-free rules, run on a small Stack record and a Cell slot rather than game
 * items. Each test traces one rule: the order for each sort mode, compaction, the two-pass
 * transfer, the main-slot range, and button placement with and without a recipe book.
 */
package com.ixnevik.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.ixnevik.common.inventory.InventoryRules;
import com.ixnevik.common.layout.ButtonPlacement;
import com.ixnevik.common.layout.ButtonPlacement.Rect;
import com.ixnevik.common.sorting.SortEntry;
import com.ixnevik.common.sorting.SortMode;
import com.ixnevik.common.sorting.StackSorters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

class RulesTest {
    /** A stack of an item with a tag standing for its components. */
    record Stack(String item, String tag, int count, int max) {
        @Override
        public String toString() {
            return count + " " + item + tag;
        }
    }

    /**
     * A null or non-positive count is empty, and copyWithCount returns null for zero, so an
     * emptied slot reads as null.
     */
    static final InventoryRules.StackOps<Stack> OPS = new InventoryRules.StackOps<>() {
        public boolean isEmpty(Stack stack) {
            return stack == null || stack.count() <= 0;
        }

        public int count(Stack stack) {
            return stack.count();
        }

        public int maxStackSize(Stack stack) {
            return stack.max();
        }

        public boolean sameItemAndComponents(Stack left, Stack right) {
            return left.item().equals(right.item()) && left.tag().equals(right.tag());
        }

        public Stack copyWithCount(Stack stack, int count) {
            return count <= 0 ? null : new Stack(stack.item(), stack.tag(), count, stack.max());
        }
    };

    /**
     * accepts answers mayPlace for any stack, and max is the slot's own limit whatever the stack's
     * maximum.
     */
    static class Cell implements InventoryRules.Slot<Stack> {
        Stack stack;
        final boolean accepts;
        final int max;

        Cell(Stack stack, boolean accepts, int max) {
            this.stack = stack;
            this.accepts = accepts;
            this.max = max;
        }

        public Stack get() {
            return stack;
        }

        public void set(Stack stack) {
            this.stack = stack;
        }

        public boolean mayPlace(Stack stack) {
            return accepts;
        }

        public int maxStackSize(Stack stack) {
            return max;
        }
    }

    /**
     * Fingerprint is always "0", so only entries built directly differ by it.
     */
    static SortEntry<String> entry(String value, String name, String item, String category, int count) {
        return new SortEntry<>(value, name, item, "0", category, count);
    }

    static List<String> values(List<SortEntry<String>> entries) {
        return entries.stream().map(SortEntry::value).toList();
    }

    @Test
    void eachModeOrdersByItsFieldsWithTiesBrokenAlphabetically() {
        List<SortEntry<String>> entries = List.of(
                entry("zebra", "Zebra", "a:zebra", "01", 5),
                entry("ecu", "Écu", "a:ecu", "02", 1),
                entry("eagle-b", "Eagle", "b:eagle", "02", 3),
                entry("eagle-a", "Eagle", "a:eagle", "01", 3),
                new SortEntry<>("eagle-a2", "Eagle", "a:eagle", "1", "01", 1),
                entry("eagle-a-again", "Eagle", "a:eagle", "01", 3));
        // French collation puts É beside E, where code points would put it after Z; equal entries keep their order.
        assertEquals(List.of("eagle-a", "eagle-a-again", "eagle-a2", "eagle-b", "ecu", "zebra"),
                values(StackSorters.sort(entries, SortMode.ALPHABETICAL, Locale.FRENCH)));
        // Category 01 comes first, ordered alphabetically within it, then category 02.
        assertEquals(List.of("eagle-a", "eagle-a-again", "eagle-a2", "zebra", "eagle-b", "ecu"),
                values(StackSorters.sort(entries, SortMode.CATEGORY, Locale.FRENCH)));
        // a:eagle with fingerprint 0 totals 6, more than zebra's single stack of 5.
        assertEquals(List.of("eagle-a", "eagle-a-again", "zebra", "eagle-b", "eagle-a2", "ecu"),
                values(StackSorters.sort(entries, SortMode.QUANTITY, Locale.FRENCH)));
        // The input list, immutable here, is unchanged because the sort works on a copy.
        assertEquals("zebra", entries.get(0).value());
    }

    @Test
    void compactionFillsEarlierStacksSplitsAtTheMaximumAndKeepsOtherComponentsApart() {
        List<InventoryRules.SortCandidate<Stack>> candidates = new ArrayList<>();
        Stack[] stacks = {new Stack("stone", "", 40, 64), new Stack("stone", "#named", 10, 64),
                new Stack("stone", "", 50, 64), new Stack("stone", "", 90, 64)};
        for (int i = 0; i < stacks.length; i++) {
            // Names 00 to 03 keep the input order. The tag is the fingerprint, so the named stack
            // stays apart.
            candidates.add(new InventoryRules.SortCandidate<>(stacks[i],
                    new InventoryRules.SortKey("0" + i, "stone", stacks[i].tag(), "")));
        }
        // 40 gives [40]; the named 10 stays apart; 50 tops the 40 up to 64 with 26 new; 90 tops
        // the 26 up to 64 with 52 new.
        assertEquals("[64 stone, 10 stone#named, 64 stone, 52 stone]",
                InventoryRules.sortAndCompact(candidates, SortMode.ALPHABETICAL, Locale.ROOT, OPS).toString());
        // The candidate's own stack still holds 40, since the results are copies.
        assertEquals(40, stacks[0].count());
    }

    @Test
    void transferTopsUpBeforeFillingEmptySlotsAndLeavesWhatDoesNotFit() {
        Cell source = new Cell(new Stack("stone", "", 80, 64), true, 64);
        Cell hotbarApple = new Cell(new Stack("apple", "", 5, 64), true, 64);
        Cell empty = new Cell(null, true, 64);
        Cell partial = new Cell(new Stack("stone", "", 60, 64), true, 64);
        Cell refusing = new Cell(null, false, 64);
        Cell small = new Cell(null, true, 10);
        // Pass one tops partial up from 60 to 64, leaving 76. Pass two puts 64 in empty, skips
        // refusing and puts 10 in small, leaving 2.
        int moved = InventoryRules.transferAll(List.of(source), List.of(empty, partial, refusing, small), OPS);
        assertEquals(78, moved);
        assertEquals("[64 stone, 64 stone, null, 10 stone, 2 stone]",
                List.of(String.valueOf(empty.stack), partial.stack, String.valueOf(refusing.stack), small.stack,
                        source.stack).toString());
        // The apple matches no stack and refusing accepts nothing, so nothing moves and the source
        // is never set.
        assertEquals(0, InventoryRules.transferAll(List.of(hotbarApple), List.of(partial, refusing), OPS));
    }

    @Test
    void onlyTheMainInventorySlotsAreSorted() {
        // Slots 8 and 36 sit just outside the 9 to 35 range.
        assertEquals(List.of(false, true, true, false),
                Stream.of(8, 9, 35, 36).map(InventoryRules::isMainInventorySlot).toList());
    }

    @Test
    void placementKeepsAClearSpotElseMovesBesideTheMenuOrTheRecipeBook() {
        Rect menu = new Rect(152, 52, 176, 166);
        Rect clear = new Rect(10, 20, 20, 130);
        // The desired rect is already clear and on screen, so it is returned unchanged.
        assertEquals(clear, ButtonPlacement.resolve(480, 270, clear, menu, null, 4));
        // Clamped to x 460 and y 140, which clears the menu at x 152 to 328.
        assertEquals(new Rect(460, 140, 20, 130),
                ButtonPlacement.resolve(480, 270, new Rect(470, 200, 20, 130), menu, null, 4));
        // The desired rect overlaps the menu, so the first candidate, 328 + 4 = 332, is used.
        assertEquals(new Rect(332, 60, 20, 130),
                ButtonPlacement.resolve(480, 270, new Rect(200, 60, 20, 130), menu, null, 4));
        // Over an open recipe book: moved right of the shifted menu, or left of the book when that side is full.
        Rect book = ButtonPlacement.recipeBookRect(400, 270);
        // (400 - 147) / 2 = 126, shifted by 86 to 40; (270 - 166) / 2 = 52.
        assertEquals(new Rect(40, 52, 147, 166), book);
        // x 100 overlaps the book at 40 to 187. Right of the menu, 365 + 4 = 369 ends at 389,
        // within the 400 width.
        assertEquals(new Rect(369, 60, 20, 130),
                ButtonPlacement.resolve(400, 270, new Rect(100, 60, 20, 130), new Rect(189, 52, 176, 166), book, 4));
        // 294 runs off the 300-wide screen and 146 overlaps the obstruction at 60 to 160, so 60 -
        // 4 - 20 = 36 is taken.
        assertEquals(new Rect(36, 0, 20, 50), ButtonPlacement.resolve(300, 100, new Rect(200, 0, 20, 50),
                new Rect(170, 0, 120, 100), new Rect(60, 0, 100, 100), 4));
        // Below width 379 there is no shift: (270 - 147) / 2 = 61.
        assertEquals(new Rect(61, 52, 147, 166), ButtonPlacement.recipeBookRect(270, 270));
        // The clamped x of 180 overlaps the menu, 192 runs past 200 and -12 is off screen. With no
        // obstruction to try, the result is null.
        assertNull(ButtonPlacement.resolve(200, 270, new Rect(192, 60, 20, 130), new Rect(12, 52, 176, 166), null, 4));
    }
}
