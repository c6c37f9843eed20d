/*
 * Runs the mod end to end from a plain main method. It wires up the mod and its listeners, fills
 * two chests joined into one 54-slot container and opens the chest screen for a local player. It
 * then reads the screen's widgets, clicks the first one and prints the container before and after.
 * All wiring is done before setScreen, and the widgets are read from the screen's children only
 * after it opens; the click goes through the screen's own mouse handling.
 */
import com.ixnevik.forge.IxnevikMod;
import com.ixnevik.forge.client.SortButtons;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/**
 * Plays the game's part: loads the mod, opens a double chest beside a player, clicks the
 * alphabetical sort button and writes one frame to run/chest.png.
 */
public final class ChestExample {
    public static void main(String[] args) throws IOException {
        Path run = Path.of("run");
        // Roots FMLPaths at run, so folders such as the config folder that ClientPreferences
        // writes to resolve under it.
        FMLPaths.loadAbsolutePaths(run);
        IEventBus modBus = BusBuilder.builder().build();
        new IxnevikMod(modBus);
        // The mod is constructed on this bus first, so the registration it sets up through
        // SortNetwork is in place when the event is posted here.
        modBus.post(new RegisterPayloadHandlersEvent());
        NeoForge.EVENT_BUS.register(SortButtons.class);

        Level level = new Level();
        ChestBlockEntity left = chest(level, 0);
        ChestBlockEntity right = chest(level, 1);
        Item[] items = {Items.STONE, Items.IRON_INGOT, Items.APPLE, Items.STONE, Items.DIRT, Items.BOOK, Items.APPLE};
        // Item i goes to slot i*4 of the left chest when i is even, else the right, with 10 + 7i
        // items: stone 10 at left slot 0, iron ingot 17 at right slot 4, apple 52 at left slot 24.
        // Stone and apple each appear twice.
        for (int i = 0; i < items.length; i++) {
            (i % 2 == 0 ? left : right).setItem(i * 4, new ItemStack(items[i], 10 + i * 7));
        }
        LocalPlayer player = new LocalPlayer(level);
        // Stands at x 0.5, z 2.5, next to the chests at z 0 and z 1.
        player.setPos(0.5, 0, 2.5);
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = player;
        Container container = new CompoundContainer(left, right);
        // Menu id 1; it is set as the player's open menu before the screen is shown.
        ChestMenu menu = ChestMenu.sixRows(1, player.getInventory(), container);
        player.containerMenu = menu;
        Screen screen = new ContainerScreen(menu, player.getInventory(), Component.literal("Large Chest"));
        minecraft.setScreen(screen);

        List<AbstractWidget> buttons = new ArrayList<>();
        // Every child is cast to AbstractWidget and printed with its tooltip text and position;
        // the first one is used as the sort button below.
        for (GuiEventListener child : screen.children()) {
            AbstractWidget button = (AbstractWidget) child;
            buttons.add(button);
            System.out.printf("button %-26s at %d,%d%n", button.getTooltip().message().getString(),
                    button.getX(), button.getY());
        }
        System.out.println("before: " + contents(container));
        AbstractWidget sort = buttons.get(0);
        // Press and release are both sent, 2 pixels inside the button's top-left corner, with
        // mouse button 0 as a left click.
        screen.mouseClicked(sort.getX() + 2, sort.getY() + 2, 0);
        screen.mouseReleased(sort.getX() + 2, sort.getY() + 2, 0);
        System.out.println("after:  " + contents(container));

        Files.createDirectories(run);
        ImageIO.write(minecraft.renderFrame(sort.getX() + 2, sort.getY() + 2), "png", run.resolve("chest.png").toFile());
        System.out.println("frame written to " + run.resolve("chest.png"));
    }

    private static ChestBlockEntity chest(Level level, int z) {
        ChestBlockEntity chest = new ChestBlockEntity(new BlockPos(0, 0, z), Blocks.CHEST.defaultBlockState());
        level.setBlockEntity(chest);
        return chest;
    }

    /**
     * Lists only non-empty slots as "slot: stack", numbered across all 54 combined slots, so
     * before and after can be compared slot by slot.
     */
    private static List<String> contents(Container container) {
        List<String> slots = new ArrayList<>();
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            if (!container.getItem(slot).isEmpty()) {
                slots.add(slot + ": " + container.getItem(slot));
            }
        }
        return slots;
    }
}
