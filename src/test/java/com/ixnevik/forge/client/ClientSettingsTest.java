/*
 * Exercises ClientPreferences through its file and ClientTranslations through its lang lookups,
 * after GameFixture has removed any saved preferences.
 */
package com.ixnevik.forge.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ixnevik.forge.GameFixture;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class ClientSettingsTest {
    @Test
    void preferencesAreWrittenReadBackAndDefaultWhenDamaged() throws Exception {
        GameFixture.start();
        // Reloads so that values left in memory by earlier tests match the deleted file.
        ClientPreferences.load();
        ClientPreferences.apply(ClientPreferences.Layout.INVENTORY, 1.5, 0.25, 0.75);
        ClientPreferences.applyLanguage("ru_ru");
        // Reading back from disk shows that apply and applyLanguage saved.
        ClientPreferences.load();
        assertEquals(1.5, ClientPreferences.scale(ClientPreferences.Layout.INVENTORY));
        assertEquals(new ClientPreferences.Position(0.25, 0.75), ClientPreferences.position(ClientPreferences.Layout.INVENTORY));
        // Only inventory.* keys were written, so CHESTS keeps its default.
        assertEquals(1.0, ClientPreferences.scale(ClientPreferences.Layout.CHESTS));
        assertEquals("ru_ru", ClientPreferences.language());

        // "big" does not parse and no x or y is present, while the language line still loads.
        Files.writeString(GameFixture.preferences(), "inventory.scale=big\nlanguage=es_es\n");
        ClientPreferences.load();
        assertEquals(1.0, ClientPreferences.scale(ClientPreferences.Layout.INVENTORY));
        assertEquals(false, ClientPreferences.position(ClientPreferences.Layout.INVENTORY).custom());
        assertEquals("es_es", ClientPreferences.language());
        Files.writeString(GameFixture.preferences(), "language=\\u00zz\n");
        ClientPreferences.load();
        assertEquals("auto", ClientPreferences.language());
    }

    @Test
    void translationsFollowTheChosenOrGameLanguageAndFallBack() {
        GameFixture game = GameFixture.start();
        assertEquals("Ordenar por categoría", ClientTranslations.component("sort.category", "es_es").getString());
        game.minecraft.getLanguageManager().setSelected("zh_cn");
        // auto follows the game language, now zh_cn.
        assertEquals("按类别排序", ClientTranslations.component("sort.category", "auto").getString());
        // There is no fr_fr text for this key, so en_us is used.
        assertEquals("Sort by category", ClientTranslations.component("sort.category", "fr_fr").getString());
        assertEquals("no.such.key", ClientTranslations.component("no.such.key", "es_es").getString());
        // The size argument fills the text's placeholder.
        assertEquals("Размер: 150%", ClientTranslations.component("settings.size", "ru_ru", 150).getString());
        // A Component argument is inserted as its string.
        assertEquals("Idioma: Inglés", ClientTranslations.component("settings.language.choice", "es_es",
                ClientTranslations.component("settings.language.english", "es_es")).getString());
    }
}
