/*
 * Chooses which comparator StackSorters.sort builds for one sort.
 */
package com.ixnevik.common.sorting;

/** The three orders a sort button asks for. */
public enum SortMode {
    ALPHABETICAL,
    CATEGORY,
    QUANTITY
}
