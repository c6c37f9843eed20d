// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/** A stack's components; equal maps have equal hashes. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    public DataComponentMap copy() {
        DataComponentMap copy = new DataComponentMap();
        copy.values.putAll(values);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) values.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        values.put(type, value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataComponentMap map && map.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
