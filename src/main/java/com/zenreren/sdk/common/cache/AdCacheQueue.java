/*
 * Holds a slot's cached ads in a public list together with a fixed capacity. No method here adds
 * items or checks capacity, so code that fills items directly has to keep its size within
 * capacity. Nothing is synchronized.
 */
package com.zenreren.sdk.common.cache;

import java.util.ArrayList;
import java.util.List;

/** A slot's cached ads, oldest first, at most capacity of them (0 = no caching). */
public final class AdCacheQueue<T> {

    public final int capacity;
    public final List<T> items = new ArrayList<>();

    private AdCacheQueue(int capacity) {
        this.capacity = capacity;
    }

    public static <T> AdCacheQueue<T> create(int capacity) {
        return new AdCacheQueue<>(capacity);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int size() {
        return items.size();
    }

    public boolean contains(T item) {
        return items.contains(item);
    }

    /**
     * Removes only the first element equal to item, and returns whether one was found.
     */
    public boolean remove(T item) {
        return items.remove(item);
    }
}
