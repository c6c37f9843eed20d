/*
 * Adds a column of icon buttons to chest-style container screens and the player inventory screen
 * when they initialise, and keeps it positioned on every frame. onScreenInit sizes the buttons
 * from the scale preference, builds three sort buttons, two transfer buttons for 27- or 54-slot
 * chests and a settings button, and stores them as a Group in a weak map keyed by screen.
 * onScreenRender looks that group up and calls place, which re-reads the position preference and
 * asks calculateBounds for a spot beside the menu or at a custom fraction of the screen, adjusted
 * by ButtonPlacement around the menu and any open recipe book. When no spot is found, every button
 * in the group is hidden.
 */
package com.ixnevik.forge.client;

import com.ixnevik.common.layout.ButtonPlacement;
import com.ixnevik.common.sorting.SortMode;
import com.ixnevik.forge.network.SortRequest;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

@EventBusSubscriber(modid = "ixnevik", value = Dist.CLIENT)
public final class SortButtons {
    /**
     * Button edge and spacing at scale 1.0, before the preference scale is applied; GUI_GAP is the
     * fixed distance kept between the column and the menu.
     */
    private static final int BASE = 20;
    private static final int BASE_GAP = 2;
    private static final int GUI_GAP = 4;
    /**
     * Weak keys let a discarded screen's entry disappear without explicit removal; render events
     * use it to find the buttons built at init.
     */
    private static final Map<AbstractContainerScreen<?>, Group> ACTIVE_GROUPS = new WeakHashMap<>();

    private SortButtons() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        // Only chest-style ContainerScreens and the player InventoryScreen get buttons; other
        // container screens return here.
        if (!(screen instanceof ContainerScreen) && !(screen instanceof InventoryScreen)) {
            return;
        }

        ClientPreferences.Layout layout = screen instanceof ContainerScreen
                ? ClientPreferences.Layout.CHESTS
                : ClientPreferences.Layout.INVENTORY;
        // Transfer buttons appear only for a ChestMenu whose container has 27 or 54 slots; other
        // chest-screen sizes keep four buttons.
        boolean chest = layout == ClientPreferences.Layout.CHESTS
                && screen.getMenu() instanceof ChestMenu menu
                && (menu.getContainer().getContainerSize() == 27
                || menu.getContainer().getContainerSize() == 54);
        int count = chest ? 6 : 4;

        double scale = ClientPreferences.scale(layout);
        int gap = Math.max(2, (int) Math.round(BASE_GAP * scale));
        // Size is the scaled base, capped so count buttons and their gaps fit the screen height.
        // At scale 1.0 with height 240 and six buttons: gap 2, maxSize (240 - 10) / 6 = 38, size
        // 20.
        int maxSize = (event.getScreen().height - (count - 1) * gap) / count;
        int size = Math.min((int) Math.round(BASE * scale), maxSize);
        // Below 12 pixels no buttons are added at all; at scale 0.5 the size is 10, so nothing
        // appears.
        if (size < 12) {
            return;
        }

        ClientPreferences.Position position = ClientPreferences.position(layout);
        List<PixelIconButton> buttons = new ArrayList<>(count);
        // The actions hold the menu and a weak reference to the screen, so the group stored under
        // the screen's weak key does not keep the screen alive.
        AbstractContainerMenu menu = screen.getMenu();
        WeakReference<AbstractContainerScreen<?>> target = new WeakReference<>(screen);
        add(event, buttons, size, "sort.alphabetical", PixelIconButton.Icon.ALPHABET,
                () -> SortClientSender.requestSort(menu, SortMode.ALPHABETICAL));
        add(event, buttons, size, "sort.category", PixelIconButton.Icon.CATEGORY,
                () -> SortClientSender.requestSort(menu, SortMode.CATEGORY));
        add(event, buttons, size, "sort.quantity", PixelIconButton.Icon.QUANTITY,
                () -> SortClientSender.requestSort(menu, SortMode.QUANTITY));
        if (chest) {
            add(event, buttons, size, "transfer.inventory_to_chest", PixelIconButton.Icon.TO_CHEST,
                    () -> SortClientSender.requestTransfer(menu, SortRequest.Action.INVENTORY_TO_CHEST));
            add(event, buttons, size, "transfer.chest_to_inventory", PixelIconButton.Icon.FROM_CHEST,
                    () -> SortClientSender.requestTransfer(menu, SortRequest.Action.CHEST_TO_INVENTORY));
        }
        // target.get() yields null once the container screen has been collected.
        add(event, buttons, size, "settings.open", PixelIconButton.Icon.GEAR,
                () -> Minecraft.getInstance().setScreen(new InterfaceSettingsScreen(target.get())));

        Group group = new Group(buttons, layout, chest, size, gap, position.custom());
        // Placing right away positions the buttons before the first render; until then add leaves
        // them at (0, 0).
        place(screen, group, position, event.getScreen().width, event.getScreen().height);
        // A later init of the same screen replaces the stored group.
        ACTIVE_GROUPS.put(screen, group);
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Pre event) {
        if (!(event.getScreen() instanceof AbstractContainerScreen<?> screen)) {
            return;
        }
        Group group = ACTIVE_GROUPS.get(screen);
        if (group == null) {
            return;
        }

        // Repositioning every frame picks up changed position preferences, screen size, status
        // effects and recipe book state without reinitialising the screen.
        place(screen, group, ClientPreferences.position(group.layout), screen.width, screen.height);
    }

    private static void place(AbstractContainerScreen<?> screen, Group group,
            ClientPreferences.Position position, int width, int height) {
        int size = group.size;
        int gap = group.gap;
        int count = group.buttons.size();
        int[] bounds = calculateBounds(screen, group.layout, count, size, gap, position, width, height);
        if (bounds == null) {
            for (PixelIconButton button : group.buttons) {
                button.visible = false;
            }
            return;
        }
        int x = bounds[0];
        int y = bounds[1];

        for (int i = 0; i < count; i++) {
            PixelIconButton button = group.buttons.get(i);
            button.visible = true;
            button.setX(x);
            // Buttons stack downward with size + gap between tops: for size 20 and gap 2 they
            // start at y, y + 22, y + 44 and so on.
            button.setY(y + i * (size + gap));
        }
    }

    static int[] calculateBounds(AbstractContainerScreen<?> screen, ClientPreferences.Layout layout,
            int count, int size, int gap, ClientPreferences.Position position, int width, int height) {
        // Total column height: six buttons of 20 with gaps of 2 give 6 * 20 + 5 * 2 = 130.
        int total = count * size + (count - 1) * gap;
        int menuX = guiLeftForLayout(screen, width);
        int menuY = screen.getGuiTop();
        int menuW = screen.getXSize();
        int menuH = screen.getYSize();
        int x;
        int y;

        if (position.custom()) {
            // Custom positions are fractions of the free space, so the column stays on screen: x
            // 0.5 on a 400-wide screen with size 20 gives round(0.5 * 380) = 190.
            x = (int) Math.round(position.x() * Math.max(0, width - size));
            if (layout == ClientPreferences.Layout.INVENTORY) {
                // For the inventory the custom x moves with the inventory when it is shifted from
                // the centre.
                x += inventoryShift(screen, width);
            }
            y = (int) Math.round(position.y() * Math.max(0, height - total));
        } else {
            int right = menuX + menuW + GUI_GAP;
            int left = menuX - GUI_GAP - size;
            // By default the column is centred vertically on the menu, on the right unless the
            // inventory screen's player has active effects, in which case the left side is
            // preferred.
            y = menuY + (menuH - total) / 2;
            boolean effects = screen instanceof InventoryScreen
                    && Minecraft.getInstance().player != null
                    && !Minecraft.getInstance().player.getActiveEffects().isEmpty();
            int preferred = effects ? left : right;
            // If the preferred side runs off either edge, the other side is taken without checking
            // whether it fits; ButtonPlacement.resolve handles the final fit.
            x = preferred + size <= width && preferred >= 0 ? preferred : (preferred == right ? left : right);
        }

        ButtonPlacement.Rect obstruction = recipeBookBounds(screen, width, height);
        ButtonPlacement.Rect resolved = ButtonPlacement.resolve(width, height,
                new ButtonPlacement.Rect(x, y, size, total),
                new ButtonPlacement.Rect(menuX, menuY, menuW, menuH),
                obstruction,
                GUI_GAP);
        // A null result means ButtonPlacement found no spot, and place then hides every button.
        if (resolved == null) {
            return null;
        }
        // Returns x, y, width and height; place reads only x and y.
        return new int[]{resolved.x(), resolved.y(), size, total};
    }

    private static ButtonPlacement.Rect recipeBookBounds(AbstractContainerScreen<?> screen, int width, int height) {
        if (!recipeBookOpen(screen)) {
            return null;
        }
        return ButtonPlacement.recipeBookRect(width, height);
    }

    private static boolean recipeBookOpen(AbstractContainerScreen<?> screen) {
        // The recipe book counts only for an InventoryScreen whose menu is a RecipeBookMenu while
        // a player exists.
        if (!(screen instanceof InventoryScreen)
                || Minecraft.getInstance().player == null
                || !(screen.getMenu() instanceof RecipeBookMenu menu)) {
            return false;
        }
        return Minecraft.getInstance().player.getRecipeBook()
                .isOpen(menu.getRecipeBookType());
    }

    static int inventoryShift(AbstractContainerScreen<?> screen, int width) {
        if (!(screen instanceof InventoryScreen)) {
            return 0;
        }
        // centered is where a menu of this width sits when centred; the result is how far the
        // inventory's left edge is from it.
        int centered = (width - screen.getXSize()) / 2;
        // On wide screens an open recipe book pushes the inventory to the right
        if (recipeBookOpen(screen) && width >= 379) {
            // Example: width 480 and menu width 176 give centered 152, so the shift is 240 - 11 -
            // 152 = 77.
            return width / 2 - 11 - centered;
        }
        return screen.getGuiLeft() - centered;
    }

    /**
     * Recomputes the menu's left edge from the given width plus the inventory shift; for
     * non-inventory screens this is the centred position, and for the inventory without the
     * wide-screen recipe book case it equals getGuiLeft.
     */
    static int guiLeftForLayout(AbstractContainerScreen<?> screen, int width) {
        return (width - screen.getXSize()) / 2 + inventoryShift(screen, width);
    }

    private static void add(ScreenEvent.Init.Post event, List<PixelIconButton> buttons, int size,
            String key, PixelIconButton.Icon icon, Runnable action) {
        PixelIconButton button = new PixelIconButton(0, 0, size, key, icon, action);
        button.setTooltip(Tooltip.create(ClientTranslations.component(key)));
        // addListener makes the screen render the button and route input to it, while the list
        // keeps it for positioning.
        event.addListener(button);
        buttons.add(button);
    }

    /**
     * Holds the buttons in top-to-bottom order with the layout, size and gap fixed at init, which
     * place reuses on each frame.
     */
    private record Group(List<PixelIconButton> buttons, ClientPreferences.Layout layout, boolean chest, int size,
            int gap, boolean custom) {
    }
}
