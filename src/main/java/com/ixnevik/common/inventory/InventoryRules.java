/*
 * Keeps the inventory rules free of game classes. T is the stack type, StackOps reads and copies
 * stacks, and Slot reads and writes one live slot. sortAndCompact turns candidates into SortEntry
 * values, orders them through StackSorters and merges equal stacks into a new list, while
 * transferAll moves stacks between slot lists in place. New counts are always made with
 * copyWithCount rather than by changing a stack.
 */
package com.ixnevik.common.inventory;

import com.ixnevik.common.sorting.SortEntry;
import com.ixnevik.common.sorting.SortMode;
import com.ixnevik.common.sorting.StackSorters;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Which slots may be sorted, and how stacks are sorted, compacted and moved, with no game types. */
public final class InventoryRules {
    private InventoryRules() {
    }

    /** A live slot that the rules read and write. */
    public interface Slot<T> {
        T get();

        void set(T stack);

        boolean mayPlace(T stack);

        int maxStackSize(T stack);
    }

    /** What the rules need to know of a stack. */
    public interface StackOps<T> {
        boolean isEmpty(T stack);

        int count(T stack);

        int maxStackSize(T stack);

        boolean sameItemAndComponents(T left, T right);

        T copyWithCount(T stack, int count);
    }

    /**
     * These fields are copied into SortEntry. Fingerprint separates stacks of one item id whose
     * components differ, and category drives CATEGORY mode.
     */
    public record SortKey(String name, String itemId, String fingerprint, String category) {
    }

    public record SortCandidate<T>(T stack, SortKey key) {
    }

    /** Container slots 9 to 35 are the 27 main slots; 0-8 are the hotbar, 36-39 armour, 40 the offhand. */
    public static boolean isMainInventorySlot(int containerSlot) {
        return containerSlot >= 9 && containerSlot <= 35;
    }

    /**
     * Returns new stacks in sorted order with each kind compacted. The list can be shorter than
     * the input, or longer when an input stack holds more than its maximum.
     */
    public static <T> List<T> sortAndCompact(List<SortCandidate<T>> candidates, SortMode mode, Locale locale,
            StackOps<T> ops) {
        List<SortEntry<T>> entries = new ArrayList<>(candidates.size());
        for (SortCandidate<T> candidate : candidates) {
            SortKey key = candidate.key();
            entries.add(new SortEntry<>(candidate.stack(), key.name(), key.itemId(), key.fingerprint(),
                    key.category(), ops.count(candidate.stack())));
        }
        List<T> result = new ArrayList<>();
        for (SortEntry<T> entry : StackSorters.sort(entries, mode, locale)) {
            T stack = entry.value();
            int remaining = ops.count(stack);
            // Each sorted stack first tops up any earlier result stack with the same item and
            // components, scanning from the front. Example with max 64 and input 40, 10 named, 50,
            // 90: 40 gives [40]; the named 10 is kept apart; 50 fills the 40 to 64 and leaves 26;
            // 90 fills the 26 to 64 and leaves 52. The result is [64, 10 named, 64, 52].
            for (int index = 0; index < result.size() && remaining > 0; index++) {
                T earlier = result.get(index);
                int room = ops.maxStackSize(earlier) - ops.count(earlier);
                if (room > 0 && ops.sameItemAndComponents(earlier, stack)) {
                    int moved = Math.min(room, remaining);
                    result.set(index, ops.copyWithCount(earlier, ops.count(earlier) + moved));
                    remaining -= moved;
                }
            }
            // Whatever is left is split into full stacks of the maximum plus one remainder, all
            // appended at the end.
            while (remaining > 0) {
                int count = Math.min(remaining, ops.maxStackSize(stack));
                result.add(ops.copyWithCount(stack, count));
                remaining -= count;
            }
        }
        return result;
    }

    /** Moves every source stack it can into the destinations; returns how many items moved. */
    public static <T> int transferAll(List<Slot<T>> sources, List<Slot<T>> destinations, StackOps<T> ops) {
        int moved = 0;
        for (Slot<T> source : sources) {
            T stack = source.get();
            if (ops.isEmpty(stack)) {
                continue;
            }
            int remaining = ops.count(stack);
            // Existing stacks of the same item are topped up before any empty slot is used.
            for (Slot<T> destination : destinations) {
                T present = destination.get();
                if (remaining > 0 && !ops.isEmpty(present) && ops.sameItemAndComponents(present, stack)) {
                    // The limit is the smaller of the stack's maximum and the slot's. A stack
                    // already above that limit gives a negative amount, which is skipped.
                    int limit = Math.min(ops.maxStackSize(present), destination.maxStackSize(present));
                    int amount = Math.min(remaining, limit - ops.count(present));
                    if (amount > 0) {
                        destination.set(ops.copyWithCount(present, ops.count(present) + amount));
                        remaining -= amount;
                    }
                }
            }
            for (Slot<T> destination : destinations) {
                // mayPlace is asked only before filling an empty slot, not when topping up an
                // existing stack.
                if (remaining > 0 && ops.isEmpty(destination.get()) && destination.mayPlace(stack)) {
                    int amount = Math.min(remaining, Math.min(ops.maxStackSize(stack), destination.maxStackSize(stack)));
                    if (amount > 0) {
                        destination.set(ops.copyWithCount(stack, amount));
                        remaining -= amount;
                    }
                }
            }
            // Example: 80 into [empty, 60 of the same, refusing, limit 10] tops the 60 up to 64,
            // puts 64 in the empty slot and 10 in the limited one. That moves 78 and leaves 2 in
            // the source. A source that nothing accepts is left untouched, since set is not
            // called.
            int taken = ops.count(stack) - remaining;
            if (taken > 0) {
                source.set(ops.copyWithCount(stack, remaining));
                moved += taken;
            }
        }
        return moved;
    }
}
