/*
 * Sorts a copy of the entries with a comparator built for the mode, leaving the caller's list as
 * it is.
 */
package com.ixnevik.common.sorting;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Orders sort entries by mode; the list sort is stable, so equal entries keep their order. */
public final class StackSorters {
    private StackSorters() {
    }

    public static <T> List<SortEntry<T>> sort(List<SortEntry<T>> entries, SortMode mode, Locale locale) {
        // Names compare by the locale's collator, then item id and fingerprint by plain string
        // order, so entries with equal names still get a fixed order.
        Comparator<SortEntry<T>> alphabetical = Comparator
                .comparing((SortEntry<T> entry) -> entry.name(), Collator.getInstance(locale))
                .thenComparing(SortEntry::itemId)
                .thenComparing(SortEntry::fingerprint);
        Comparator<SortEntry<T>> order = switch (mode) {
            case ALPHABETICAL -> alphabetical;
            case CATEGORY -> Comparator.comparing((SortEntry<T> entry) -> entry.category()).thenComparing(alphabetical);
            case QUANTITY -> {
                // A kind is one item id with one fingerprint; its total is the sum of its stacks.
                Map<String, Integer> totals = new HashMap<>();
                for (SortEntry<T> entry : entries) {
                    // Totals are taken over the whole input before sorting, so every stack of a
                    // kind ranks by the kind's total, largest first.
                    totals.merge(kind(entry), entry.count(), Integer::sum);
                }
                yield Comparator.comparing((SortEntry<T> entry) -> totals.get(kind(entry)), Comparator.reverseOrder())
                        .thenComparing(alphabetical);
            }
        };
        List<SortEntry<T>> sorted = new ArrayList<>(entries);
        sorted.sort(order);
        return sorted;
    }

    private static String kind(SortEntry<?> entry) {
        // The NUL separator keeps the id and the fingerprint from running together into the same
        // key for different pairs.
        return entry.itemId() + '\0' + entry.fingerprint();
    }
}
