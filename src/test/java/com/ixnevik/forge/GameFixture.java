/*
 * Does the startup work for tests. The first start() points FMLPaths at a temporary folder, builds
 * the mod on a fresh mod bus, posts the payload registration event and registers SortButtons, all
 * once per JVM. Every start() then deletes the preferences file and returns a fixture with a new
 * level and player. That player is attached to the shared Minecraft instance at 480 by 270 in
 * en_us. Tests build chests, open them as menus, read the screen's widgets and click them through
 * the screen.
 */
package com.ixnevik.forge;

import com.ixnevik.forge.client.SortButtons;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Does the game's part for the tests: loads the mod once, then gives each test a new world and player. */
public final class GameFixture {
    /**
     * Doubles as the once-only flag: non-null means the mod is already loaded.
     */
    private static Path config;
    /**
     * Static, so menu ids keep rising across fixtures and tests.
     */
    private static int nextMenuId = 1;
    /**
     * There is one shared instance; each fixture overwrites its player, window size and language.
     */
    public final Minecraft minecraft = Minecraft.getInstance();
    public final Level level = new Level();
    public final LocalPlayer player = new LocalPlayer(level);

    private GameFixture() {
        minecraft.player = player;
        minecraft.getWindow().setWindowed(480, 270);
        // A fixed language, so auto labels resolve the same way in every test.
        minecraft.getLanguageManager().setSelected("en_us");
        player.setPos(0.5, 0, 0.5);
    }

    /** The preferences file is removed, so each test starts from the defaults. */
    public static synchronized GameFixture start() {
        try {
            if (config == null) {
                config = Files.createTempDirectory("ixnevik-game");
                FMLPaths.loadAbsolutePaths(config);
                IEventBus modBus = BusBuilder.builder().build();
                new IxnevikMod(modBus);
                modBus.post(new RegisterPayloadHandlersEvent());
                NeoForge.EVENT_BUS.register(SortButtons.class);
            }
            // Only the file is removed. ClientPreferences keeps any values it has already loaded
            // until its load() runs again.
            Files.deleteIfExists(preferences());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new GameFixture();
    }

    public static Path preferences() {
        return FMLPaths.CONFIGDIR.get().resolve("ixnevik-client.properties");
    }

    /** A vanilla chest at (0, 0, z), beside the player, holding the given stacks from slot 0. */
    public ChestBlockEntity chest(int z, ItemStack... stacks) {
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(0, 0, z), Blocks.CHEST.defaultBlockState());
        for (int slot = 0; slot < stacks.length; slot++) {
            chest.setItem(slot, stacks[slot]);
        }
        level.setBlockEntity(chest);
        return chest;
    }

    public ContainerScreen open(Container container) {
        // A 54-slot container, such as two chests in a CompoundContainer, gets six rows; any other
        // size gets three.
        ChestMenu menu = container.getContainerSize() == 54
                ? ChestMenu.sixRows(nextMenuId++, player.getInventory(), container)
                : ChestMenu.threeRows(nextMenuId++, player.getInventory(), container);
        // Set as the player's open menu before the screen is shown.
        player.containerMenu = menu;
        ContainerScreen screen = new ContainerScreen(menu, player.getInventory(), Component.literal("Chest"));
        minecraft.setScreen(screen);
        return screen;
    }

    public static List<AbstractWidget> widgets(Screen screen) {
        List<AbstractWidget> widgets = new ArrayList<>();
        for (GuiEventListener child : screen.children()) {
            widgets.add((AbstractWidget) child);
        }
        return widgets;
    }

    /** A left click in the widget, through the screen's mouse handling. */
    public static void click(Screen screen, AbstractWidget widget) {
        // Clicks 1 pixel inside the top-left corner with left button 0, sending both press and
        // release.
        screen.mouseClicked(widget.getX() + 1, widget.getY() + 1, 0);
        screen.mouseReleased(widget.getX() + 1, widget.getY() + 1, 0);
    }

    /** The container's slots from one index to another, each as "count item". */
    public static List<String> contents(Container container, int from, int to) {
        List<String> stacks = new ArrayList<>();
        // from is inclusive and to is exclusive. Empty slots are kept, so list positions line up
        // with slot numbers.
        for (int slot = from; slot < to; slot++) {
            stacks.add(container.getItem(slot).toString());
        }
        return stacks;
    }
}
