/*
 * Exercises the mod's sort and transfer buttons and their settings screen on a fixture game that
 * each test starts anew, with preferences reloaded. Tests open a chest or inventory screen and
 * find the buttons through widgets() in a fixed order: 0 alphabetical, 1 category, 2 quantity, 3
 * inventory to chest, 4 chest to inventory, and settings last on chests. They click the buttons,
 * then compare slot contents from contents(), widget positions, or the preferences file read back
 * by saved(). The settings tests always reach InterfaceSettingsScreen through openSettings and
 * leave it by Save or onClose, each of which returns to the same chest screen.
 */
package com.ixnevik.forge.client;

import static com.ixnevik.forge.GameFixture.click;
import static com.ixnevik.forge.GameFixture.contents;
import static com.ixnevik.forge.GameFixture.widgets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ixnevik.forge.GameFixture;

import java.io.Reader;
import java.lang.ref.WeakReference;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.RecipeBookType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ModJobsTest {
    /**
     * Replaced in startGame before each test; the tests reach the player, the window and the
     * current screen through it.
     */
    private GameFixture game;

    @BeforeEach
    void startGame() {
        game = GameFixture.start();
        ClientPreferences.load();
    }

    private static ItemStack stack(Item item, int count) {
        return new ItemStack(item, count);
    }

    /**
     * Five of the item under a custom name, so a sort sees a name other than the item's own; in
     * the alphabetical test a dirt stack named Zebra must sort after stone and stay apart from
     * plain dirt.
     */
    private static ItemStack named(Item item, String name) {
        ItemStack stack = new ItemStack(item, 5);
        stack.set(DataComponents.CUSTOM_NAME, Component.literal(name));
        return stack;
    }

    /**
     * Reads each widget's tooltip text, not its label, so every widget of the screen must carry a
     * tooltip; the order follows widgets(), which the tests also index by position.
     */
    private static List<String> labels(Screen screen) {
        return widgets(screen).stream().map(widget -> widget.getTooltip().message().getString()).toList();
    }

    /**
     * Matches on the start of the label, so a test can find a button without knowing its whole
     * text; orElseThrow fails the test when no label matches, which is how the language test
     * checks each label change.
     */
    private static AbstractWidget labelled(Screen screen, String start) {
        return widgets(screen).stream().filter(w -> w.getMessage().getString().startsWith(start)).findFirst().orElseThrow();
    }

    /**
     * Clicks the chest screen's last widget, the settings button, renders one frame, then asserts
     * that the current screen is an InterfaceSettingsScreen and returns it cast.
     */
    private Screen openSettings(ContainerScreen chest) {
        click(chest, widgets(chest).get(widgets(chest).size() - 1));
        game.minecraft.renderFrame(0, 0);
        return assertInstanceOf(InterfaceSettingsScreen.class, game.minecraft.screen);
    }

    /**
     * Loads the preferences file from disk on every call, so a test sees what the settings screen
     * wrote rather than values held in memory.
     */
    private static Properties saved() throws Exception {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(GameFixture.preferences())) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void chestAndInventoryScreensGetTheirButtonsBesideTheMenu() {
        // A double chest gets six buttons: three sorts, two transfers and settings, listed here by
        // their tooltips.
        ContainerScreen chest = game.open(new CompoundContainer(game.chest(0), game.chest(1)));
        assertEquals(List.of("Sort alphabetically", "Sort by category", "Sort by quantity", "Move inventory to chest",
                "Move chest to inventory", "Button settings"), labels(chest));
        List<AbstractWidget> buttons = widgets(chest);
        // The column starts 180 pixels right of the menu's left edge and 46 below its top; each
        // button is 22 below the one before, so the sixth sits 5 × 22 = 110 below the first.
        assertEquals(List.of(chest.getGuiLeft() + 180, chest.getGuiTop() + 46),
                List.of(buttons.get(0).getX(), buttons.get(0).getY()));
        assertEquals(buttons.get(0).getY() + 5 * 22, buttons.get(5).getY());

        // The inventory screen is built over the player's own menu and gets only the sorts and
        // settings, still at the menu's left edge plus 180.
        game.player.containerMenu = game.player.inventoryMenu;
        InventoryScreen inventory = new InventoryScreen(game.player);
        game.minecraft.setScreen(inventory);
        assertEquals(List.of("Sort alphabetically", "Sort by category", "Sort by quantity", "Button settings"),
                labels(inventory));
        assertEquals(inventory.getGuiLeft() + 180, widgets(inventory).get(0).getX());
        // Status effects take the right side, so the next frame moves the buttons left of the menu.
        game.player.addEffect(new MobEffectInstance());
        game.minecraft.renderFrame(0, 0);
        assertEquals(inventory.getGuiLeft() - 24, widgets(inventory).get(0).getX());

        // An open recipe book shifts the inventory right; the left side is under the book, so the buttons stay right.
        game.player.getRecipeBook().setOpen(RecipeBookType.CRAFTING, true);
        // Setting the screen again runs init with the book open, which moves the menu; the left
        // edge becomes 229 and the buttons stay on the right at 229 + 180 = 409.
        game.minecraft.setScreen(inventory);
        assertEquals(List.of(229, 409), List.of(inventory.getGuiLeft(), widgets(inventory).get(0).getX()));

        // The buttons of a closed screen do not keep it or its menu alive.
        WeakReference<ContainerScreen> closed = new WeakReference<>(game.open(game.chest(0)));
        game.minecraft.setScreen(null);
        // System.gc is only a request, so it is repeated up to 20 times until the weak reference
        // clears.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
        }
        assertNull(closed.get());

        // The assertion expects no buttons at all on a chest screen in a window 480 by 60, which
        // is lower than the 130 pixel column (5 × 22 + 20).
        game.minecraft.getWindow().setWindowed(480, 60);
        assertEquals(List.of(), widgets(game.open(game.chest(0))));
    }

    @Test
    void alphabeticalSortOrdersTheChestByNameAndCompacts() {
        // Stone 30 + 40 = 70 must end as stacks of 64 and 6, plain dirt stays apart from the Zebra
        // dirt, and the empty slot moves to the end, giving apple, dirt, stone, stone, Zebra.
        ChestBlockEntity chest = game.chest(0, stack(Items.STONE, 30), named(Items.DIRT, "Zebra"),
                stack(Items.APPLE, 10), ItemStack.EMPTY, stack(Items.STONE, 40), stack(Items.DIRT, 7));
        click(game.open(chest), widgets(game.minecraft.screen).get(0));
        assertEquals(List.of("10 apple", "7 dirt", "64 stone", "6 stone", "5 dirt", "0 air"), contents(chest, 0, 6));
        // Slot 4 holds the named stack, and its custom name survives the sort.
        assertEquals(Component.literal("Zebra"), chest.getItem(4).getHoverName());

        // The proposal follows the collation of the game's language: pinyin mian, ping, shi.
        game.minecraft.getLanguageManager().setSelected("zh_cn");
        ChestBlockEntity chinese = game.chest(0, named(Items.STONE, "石头"), named(Items.APPLE, "苹果"),
                named(Items.BREAD, "面包"));
        click(game.open(chinese), widgets(game.minecraft.screen).get(0));
        assertEquals(List.of("5 bread", "5 apple", "5 stone"), contents(chinese, 0, 3));
    }

    @Test
    void categorySortGroupsThePlayersMainSlots() {
        Inventory inventory = game.player.getInventory();
        Item[] scrambled = {Items.STICK, Items.BOOK, Items.BREAD, Items.IRON_CHESTPLATE, Items.POTION, Items.STONE,
                Items.IRON_INGOT, Items.IRON_SWORD, Items.IRON_PICKAXE};
        // Items land in every third main slot, 9, 12 and so on up to 33, so the sort must also
        // close the gaps; contents reads slots 9 to 18, leaving out the end index.
        for (int i = 0; i < scrambled.length; i++) {
            inventory.setItem(9 + i * 3, stack(scrambled[i], 1));
        }
        // Slot 0 is a hotbar slot, outside the main slots 9 to 35, and the last assertion checks
        // that the category sort leaves its eggs in place.
        inventory.setItem(0, stack(Items.EGG, 7));
        game.player.containerMenu = game.player.inventoryMenu;
        InventoryScreen screen = new InventoryScreen(game.player);
        game.minecraft.setScreen(screen);
        click(screen, widgets(screen).get(1));
        assertEquals(List.of("1 iron_pickaxe", "1 iron_sword", "1 iron_chestplate", "1 stone", "1 bread",
                "1 iron_ingot", "1 potion", "1 book", "1 stick", "0 air"), contents(inventory, 9, 19));
        assertEquals("7 egg", inventory.getItem(0).toString());
    }

    @Test
    void quantitySortPutsTheLargestKindsFirst() {
        // Totals per kind are stone 8 + 8 = 16, dirt 3 + 10 = 13 and apple 12, so the result runs
        // stone, dirt, apple, each merged into one stack.
        ChestBlockEntity chest = game.chest(0, stack(Items.DIRT, 3), stack(Items.STONE, 8), stack(Items.APPLE, 12),
                stack(Items.DIRT, 10), stack(Items.STONE, 8));
        click(game.open(chest), widgets(game.minecraft.screen).get(2));
        assertEquals(List.of("16 stone", "13 dirt", "12 apple", "0 air"), contents(chest, 0, 4));
    }

    @Test
    void transferButtonsMoveTheMainSlotsToADoubleChestAndBack() {
        Inventory inventory = game.player.getInventory();
        // Main slots 9 and 20 hold the stock to move; slot 0 is in the hotbar and must stay out of
        // both transfers.
        inventory.setItem(9, stack(Items.STONE, 10));
        inventory.setItem(20, stack(Items.APPLE, 5));
        inventory.setItem(0, stack(Items.STONE, 4));
        // The second chest's first slot, slot 27 of the pair, already holds 60 stone, so 4 of the
        // 10 stone top it up to 64 and the other 6 go to the first empty slot.
        CompoundContainer chest = new CompoundContainer(game.chest(0), game.chest(1, stack(Items.STONE, 60)));
        ContainerScreen screen = game.open(chest);

        click(screen, widgets(screen).get(3));
        assertEquals(List.of("6 stone", "5 apple", "0 air"), contents(chest, 0, 3));
        assertEquals("64 stone", chest.getItem(27).toString());
        assertEquals(Collections.nCopies(27, "0 air"), contents(inventory, 9, 36));

        // Moving back empties all 54 chest slots into main slots 9, 10 and 11, while the hotbar
        // stack of 4 stone is neither taken nor topped up.
        click(screen, widgets(screen).get(4));
        assertEquals(List.of("64 stone", "5 apple", "6 stone", "0 air"), contents(inventory, 9, 13));
        assertEquals(Collections.nCopies(54, "0 air"), contents(chest, 0, 54));
        assertEquals("4 stone", inventory.getItem(0).toString());
    }

    @Test
    void draggingTheGroupInThePreviewAndSavingMovesTheChestButtons() throws Exception {
        ContainerScreen chest = game.open(game.chest(0));
        Screen settings = openSettings(chest);
        int[] grab = grabGroup(settings);
        // Drags from the grab point 400 pixels left and up, toward the screen's top-left corner,
        // then releases there.
        settings.mouseDragged(grab[0] - 400, grab[1] - 400, 0, -400, -400);
        settings.mouseReleased(grab[0] - 400, grab[1] - 400, 0);
        click(settings, labelled(settings, "Save"));

        // Save returns to the same chest screen that opened the settings.
        assertSame(chest, game.minecraft.screen);
        Properties saved = saved();
        AbstractWidget first = widgets(chest).get(0);
        // Saved positions are fractions of the free space: x is multiplied by the window width 480
        // less the group width 20, and y by the height 270 less the group height 130, then rounded
        // to the first button's pixel position.
        assertEquals(Math.round(Double.parseDouble(saved.getProperty("chests.x")) * (480 - 20)), first.getX());
        assertEquals(Math.round(Double.parseDouble(saved.getProperty("chests.y")) * (270 - 130)), first.getY());
        assertTrue(first.getX() + 20 < chest.getGuiLeft());
    }

    /** Presses the mouse on the first spot of the settings screen, outside its widgets, that starts a drag. */
    private static int[] grabGroup(Screen settings) {
        // Scans every second pixel, row by row, so the first grab found is the topmost, then
        // leftmost, one.
        for (int y = 0; y < settings.height; y += 2) {
            for (int x = 0; x < settings.width; x += 2) {
                int px = x;
                int py = y;
                // The hit test takes 20 as every widget's height, since AbstractWidget here offers
                // getWidth but no height getter.
                boolean onWidget = widgets(settings).stream().anyMatch(w -> px >= w.getX() && px < w.getX() + w.getWidth()
                        && py >= w.getY() && py < w.getY() + 20);
                // A press is tried only off the widgets, and a true result means the screen took
                // it as the start of a drag; that press stays held for the caller's mouseDragged
                // and mouseReleased.
                if (!onWidget && settings.mouseClicked(x, y, 0)) {
                    return new int[]{x, y};
                }
            }
        }
        throw new AssertionError("no button group in the preview");
    }

    @Test
    void sliderAndResetChangeWhatIsSavedAndClosingDiscards() throws Exception {
        ContainerScreen chest = game.open(game.chest(0));
        Screen settings = openSettings(chest);
        AbstractWidget slider = widgets(settings).stream().filter(AbstractSliderButton.class::isInstance).findFirst().orElseThrow();
        // Here the slider value is (mouseX - (x + 4)) / (width - 8); pressing one pixel inside the
        // right end gives more than 1, clamped to 1, which saves scale 2.0 and doubles the 20
        // pixel buttons to 40.
        settings.mouseClicked(slider.getX() + slider.getWidth() - 1, slider.getY() + 1, 0);
        settings.mouseReleased(slider.getX() + slider.getWidth() - 1, slider.getY() + 1, 0);
        click(settings, labelled(settings, "Save"));
        assertEquals("2.0", saved().getProperty("chests.scale"));
        assertEquals(40, widgets(chest).get(0).getWidth());

        settings = openSettings(chest);
        click(settings, labelled(settings, "Reset"));
        click(settings, labelled(settings, "Save"));
        assertEquals(List.of("1.0", "-1.0"), List.of(saved().getProperty("chests.scale"), saved().getProperty("chests.x")));

        settings = openSettings(chest);
        // A press one pixel inside the left end gives a negative value, clamped to 0; onClose then
        // drops it, so the file keeps 1.0 and the buttons stay 20 wide.
        settings.mouseClicked(slider.getX() + 1, slider.getY() + 1, 0);
        settings.onClose();
        assertSame(chest, game.minecraft.screen);
        assertEquals("1.0", saved().getProperty("chests.scale"));
        assertEquals(20, widgets(chest).get(0).getWidth());
    }

    @Test
    void labelsAndTooltipsUseTheLanguageChosenInTheSettings() {
        ContainerScreen chest = game.open(game.chest(0));
        Screen settings = openSettings(chest);
        // Each click moves the language button on by one: Automatic, then English, then a choice
        // whose Save button already reads Guardar, so labels change as soon as a language is
        // picked, before saving.
        click(settings, labelled(settings, "Language: Automatic"));
        click(settings, labelled(settings, "Language: English"));
        click(settings, labelled(settings, "Guardar"));

        // After saving, labels, tooltips (index 4 is the chest-to-inventory one) and the settings
        // title all use Spanish.
        assertEquals("Ordenar alfabéticamente", widgets(chest).get(0).getMessage().getString());
        assertEquals("Mover cofre al inventario", labels(chest).get(4));
        assertEquals("Botones de orden", openSettings(chest).getTitle().getString());
    }
}
