/*
 * Keeps the client settings in one static Properties, read on first use and written back in full
 * after every change. Layout keys take the lowercase layout name as a prefix, such as
 * inventory.scale or chests.x. The language key has no prefix and defaults to auto. Readers never
 * fail on bad content: missing or unparseable values give the fallback.
 */
package com.ixnevik.forge.client;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

/** The button size, position and label language, kept in ixnevik-client.properties in the config folder. */
final class ClientPreferences {
    private static final String FILE = "ixnevik-client.properties";
    /**
     * Null until the first load. loaded() fills it on demand, and load() replaces it wholesale.
     */
    private static Properties values;

    private ClientPreferences() {
    }

    enum Layout {
        CHESTS,
        INVENTORY
    }

    /** Fractions of the free screen space; -1 marks the default placement. */
    record Position(double x, double y) {
        boolean custom() {
            return x >= 0 && y >= 0;
        }
    }

    static void load() {
        Properties loaded = new Properties();
        Path file = file();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                loaded.load(reader);
            } catch (IOException | IllegalArgumentException e) {
                // A damaged file gives the defaults.
                loaded.clear();
            }
        }
        values = loaded;
    }

    static double scale(Layout layout) {
        return number(prefix(layout) + "scale", 1.0);
    }

    static Position position(Layout layout) {
        return new Position(number(prefix(layout) + "x", -1.0), number(prefix(layout) + "y", -1.0));
    }

    static String language() {
        return loaded().getProperty("language", "auto");
    }

    static void apply(Layout layout, double scale, double x, double y) {
        // loaded() runs first so that values is set before the next two lines use it directly.
        loaded().setProperty(prefix(layout) + "scale", Double.toString(scale));
        values.setProperty(prefix(layout) + "x", Double.toString(x));
        values.setProperty(prefix(layout) + "y", Double.toString(y));
        save();
    }

    static void applyLanguage(String code) {
        loaded().setProperty("language", code);
        save();
    }

    private static Properties loaded() {
        if (values == null) {
            load();
        }
        return values;
    }

    private static double number(String key, double fallback) {
        try {
            // A missing key parses the fallback's own text. A value such as "big" falls back
            // through the catch.
            return Double.parseDouble(loaded().getProperty(key, Double.toString(fallback)));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String prefix(Layout layout) {
        // Locale.ROOT keeps the prefix the same under any default locale; under Turkish, a plain
        // lowercase would change the I.
        return layout.name().toLowerCase(Locale.ROOT) + ".";
    }

    private static Path file() {
        return FMLPaths.CONFIGDIR.get().resolve(FILE);
    }

    private static void save() {
        try {
            Files.createDirectories(file().getParent());
            try (Writer writer = Files.newBufferedWriter(file())) {
                // Overwrites the file with every current value, not only the changed ones;
                // failures surface as UncheckedIOException.
                values.store(writer, "ixnevik client preferences");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
