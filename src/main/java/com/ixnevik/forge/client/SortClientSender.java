/*
 * Turns sort and transfer button presses into SortRequest packets for the server. Both entry
 * points send nothing unless a player and connection exist and the given menu is still the
 * player's open menu. requestSort collects the occupied slots allowed for that menu type, orders
 * them by display name under the game's selected language, and sends parallel arrays of menu slot
 * indices, item counts and stack fingerprints along with the action for the chosen mode.
 * requestTransfer sends its action with empty arrays.
 */
package com.ixnevik.forge.client;

import com.ixnevik.common.inventory.InventoryRules;
import com.ixnevik.common.sorting.SortEntry;
import com.ixnevik.common.sorting.SortMode;
import com.ixnevik.common.sorting.StackSorters;
import com.ixnevik.forge.network.SortNetwork;
import com.ixnevik.forge.network.SortRequest;
import com.ixnevik.forge.network.StackFingerprint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SortClientSender {
    private SortClientSender() {
    }

    public static void requestSort(AbstractContainerMenu menu, SortMode mode) {
        Minecraft minecraft = Minecraft.getInstance();
        // The menu check drops a press whose menu is no longer the one the player has open.
        if (minecraft.player == null
                || minecraft.getConnection() == null
                || minecraft.player.containerMenu != menu) {
            return;
        }

        List<Integer> allowed = allowedSlotIndices(menu, minecraft.player.getInventory());
        List<SortEntry<Integer>> proposalEntries = new ArrayList<>();
        for (int menuIndex : allowed) {
            Slot slot = menu.getSlot(menuIndex);
            ItemStack stack = slot.getItem();
            // Empty slots are skipped, so the arrays cover only occupied slots.
            if (stack.isEmpty()) {
                continue;
            }
            proposalEntries.add(new SortEntry<>(
                    menuIndex,
                    stack.getHoverName().getString(),
                    BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(),
                    Integer.toUnsignedString(StackFingerprint.of(stack)),
                    "",
                    stack.getCount()));
        }

        // Game language codes such as "zh_cn" become language tags such as "zh-cn".
        Locale locale = Locale.forLanguageTag(minecraft.getLanguageManager().getSelected().replace('_', '-'));
        // The proposal is always ordered alphabetically whatever the mode; the mode reaches the
        // server only through the action below.
        List<SortEntry<Integer>> ordered = StackSorters.sort(proposalEntries,
                SortMode.ALPHABETICAL,
                locale);

        int[] indices = new int[ordered.size()];
        int[] counts = new int[ordered.size()];
        int[] hashes = new int[ordered.size()];
        // Counts and fingerprints are read from each slot as it is sent, and all three arrays
        // share one position per slot in proposal order.
        for (int i = 0; i < ordered.size(); i++) {
            int menuIndex = ordered.get(i).value();
            ItemStack stack = menu.getSlot(menuIndex).getItem();
            indices[i] = menuIndex;
            counts[i] = stack.getCount();
            hashes[i] = StackFingerprint.of(stack);
        }

        // The switch expression has no default, so a new SortMode constant will not compile until
        // it is mapped here.
        SortRequest.Action action = switch (mode) {
            case ALPHABETICAL -> SortRequest.Action.SORT_ALPHABETICAL;
            case CATEGORY -> SortRequest.Action.SORT_CATEGORY;
            case QUANTITY -> SortRequest.Action.SORT_QUANTITY;
        };
        SortNetwork.sendToServer(new SortRequest(menu.containerId, action, indices, counts, hashes));
    }

    public static void requestTransfer(AbstractContainerMenu menu, SortRequest.Action action) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null
                || minecraft.getConnection() == null
                || minecraft.player.containerMenu != menu) {
            return;
        }

        // Transfers carry no slot data, only the container id and action.
        SortNetwork.sendToServer(new SortRequest(
                menu.containerId,
                action,
                new int[0],
                new int[0],
                new int[0]));
    }

    /**
     * Menus other than InventoryMenu and ChestMenu yield an empty list, and requestSort then sends
     * empty arrays.
     */
    private static List<Integer> allowedSlotIndices(AbstractContainerMenu menu, Inventory inventory) {
        List<Integer> result = new ArrayList<>();
        if (menu instanceof InventoryMenu) {
            for (int menuIndex = 0; menuIndex < menu.slots.size(); menuIndex++) {
                Slot slot = menu.getSlot(menuIndex);
                // In the player's inventory menu only slots backed by the player inventory that
                // InventoryRules treats as main inventory are used.
                if (slot.container == inventory && InventoryRules.isMainInventorySlot(slot.getContainerSlot())) {
                    result.add(menuIndex);
                }
            }
        } else if (menu instanceof ChestMenu chest) {
            Container container = chest.getContainer();
            for (int menuIndex = 0; menuIndex < menu.slots.size(); menuIndex++) {
                Slot slot = menu.getSlot(menuIndex);
                // In a chest menu only slots backed by the chest container within its size count,
                // so the player inventory shown below is left out.
                if (slot.container == container
                        && slot.getContainerSlot() >= 0
                        && slot.getContainerSlot() < container.getContainerSize()) {
                    result.add(menuIndex);
                }
            }
        }
        return result;
    }
}
