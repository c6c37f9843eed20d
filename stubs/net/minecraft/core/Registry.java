// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Ids of registered values. */
public class Registry<T> {
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    public <V extends T> V register(String path, V value) {
        keys.put(value, ResourceLocation.withDefaultNamespace(path));
        return value;
    }

    public ResourceLocation getKey(T value) {
        // Null if unregistered here; the game's item registry gives its default key.
        return keys.get(value);
    }
}
