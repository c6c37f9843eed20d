/*
 * Looks up gui.ixnevik.-prefixed keys in JSON lang files on the classpath and fills in the
 * arguments. Each file is parsed once and cached by language code. The language comes from
 * ClientPreferences unless one is passed in, and auto is replaced by the game's selected language.
 * Every lookup returns a literal Component, so the text is fixed when the component is built.
 */
package com.ixnevik.forge.client;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/** The mod's labels from its own lang files, in the language chosen in the settings. */
final class ClientTranslations {
    private static final String PREFIX = "gui.ixnevik.";
    /**
     * Group 1 is an optional 1-based position and group 2 is the conversion letter or %. Any
     * letter is filled the way %s is.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    /**
     * A missing file is cached as an empty object, so later lookups go straight to en_us.
     */
    private static final Map<String, JsonObject> FILES = new HashMap<>();

    private ClientTranslations() {
    }

    static Component component(String key) {
        return component(key, ClientPreferences.language());
    }

    /** "auto" follows the game's language; a key the language lacks comes from en_us, else the key itself. */
    static Component component(String key, String language, Object... args) {
        String code = "auto".equals(language) ? Minecraft.getInstance().getLanguageManager().getSelected() : language;
        JsonObject texts = file(code);
        if (!texts.has(PREFIX + key)) {
            texts = file("en_us");
        }
        String text = texts.has(PREFIX + key) ? texts.get(PREFIX + key).getAsString() : key;
        return Component.literal(format(text, args));
    }

    /** Fills %s and %1$s with the arguments and turns %% into %, as the game does for its lang files. */
    private static String format(String text, Object[] args) {
        Matcher matcher = ARGUMENT.matcher(text);
        StringBuilder result = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            String replacement = "%";
            if (!"%".equals(matcher.group(2))) {
                // A positioned argument does not move the running counter, and an index outside
                // the arguments gives empty text. Example: "%s, %2$s, %s" with (a, b) gives "a, b,
                // b".
                int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
                Object arg = index >= 0 && index < args.length ? args[index] : "";
                replacement = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            }
            // quoteReplacement stops a $ or \ in an argument from being read as a group reference.
            matcher.appendReplacement(result, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(result).toString();
    }

    private static JsonObject file(String code) {
        return FILES.computeIfAbsent(code, ClientTranslations::read);
    }

    private static JsonObject read(String code) {
        try (InputStream in = ClientTranslations.class.getResourceAsStream("/assets/ixnevik/lang/" + code + ".json")) {
            return in == null ? new JsonObject()
                    : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
