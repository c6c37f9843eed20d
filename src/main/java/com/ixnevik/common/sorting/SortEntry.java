package com.ixnevik.common.sorting;

/** One stack to order: the value carried along and the fields the sort modes compare. */
public record SortEntry<T>(T value, String name, String itemId, String fingerprint, String category, int count) {
}
