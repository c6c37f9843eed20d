// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.network.chat;

import java.util.Objects;

/** Text; a translatable one shows its key, since the host game's language files are not here. */
public final class Component {
    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public static Component translatable(String key) {
        return new Component(key);
    }

    public String getString() {
        return text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Component component && Objects.equals(component.text, text);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text);
    }
}
