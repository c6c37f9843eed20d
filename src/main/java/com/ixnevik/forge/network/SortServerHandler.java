/*
 * Runs sort and transfer requests on the server against the player's currently open menu. handle
 * drops a request whose menu id does not match or whose menu is no longer valid, then dispatches
 * by action. sort picks the eligible slots, checks the client's slot signatures against them,
 * rebuilds the stacks through InventoryRules.sortAndCompact and writes the result only if it fits
 * and keeps the same items. transfer moves stacks between a supported vanilla chest and the
 * player's 27 main slots through InventoryRules.transferAll. Both use the shared STACKS adapter,
 * and sort writes nothing until every check has passed.
 */
package com.ixnevik.forge.network;

import com.ixnevik.common.inventory.InventoryRules;
import com.ixnevik.common.sorting.SortMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Executes validated server-authoritative sort and transfer operations. */
final class SortServerHandler {
    /**
     * Half-width in blocks of the cube searched for double chest halves, giving 11 by 11 by 11 =
     * 1331 positions around the player.
     */
    private static final int DOUBLE_CHEST_SEARCH_RADIUS = 5;

    /**
     * Adapts ItemStack to the generic stack operations InventoryRules works with, shared by
     * sorting and transfer.
     */
    private static final InventoryRules.StackOps<ItemStack> STACKS = new InventoryRules.StackOps<>() {
        @Override
        public boolean isEmpty(ItemStack stack) {
            return stack.isEmpty();
        }

        @Override
        public int count(ItemStack stack) {
            return stack.getCount();
        }

        @Override
        public int maxStackSize(ItemStack stack) {
            return stack.getMaxStackSize();
        }

        @Override
        public boolean sameItemAndComponents(ItemStack left, ItemStack right) {
            return ItemStack.isSameItemSameComponents(left, right);
        }

        @Override
        public ItemStack copyWithCount(ItemStack stack, int count) {
            // Counts of zero or below yield the shared EMPTY stack rather than a zero-count copy.
            return count <= 0 ? ItemStack.EMPTY : stack.copyWithCount(count);
        }
    };

    private SortServerHandler() {
    }

    static void handle(SortRequest request, IPayloadContext context) {
        Player player = context.player();
        if (player == null) {
            return;
        }
        AbstractContainerMenu menu = player.containerMenu;
        // Ignore requests for a menu that is no longer open or valid.
        if (menu == null || menu.containerId != request.menuId() || !menu.stillValid(player)) {
            return;
        }

        switch (request.action()) {
            case SORT_ALPHABETICAL, SORT_CATEGORY, SORT_QUANTITY -> {
                sort(menu, player, request);
            }
            case INVENTORY_TO_CHEST, CHEST_TO_INVENTORY -> transfer(menu, player, request.action());
        }
    }

    /**
     * Rejects the request unless the open menu offers eligible slots and the client's signatures
     * still match them; after that every eligible slot is rewritten from the lowest menu index up,
     * or nothing changes at all.
     */
    private static void sort(AbstractContainerMenu menu, Player player, SortRequest request) {
        List<Slot> slots = sortingSlots(menu, player);
        if (slots.isEmpty() || !matchesCurrentSnapshot(slots, request)) {
            return;
        }

        int[] order = request.slotOrder();
        List<ItemStack> before = new ArrayList<>();
        List<InventoryRules.SortCandidate<ItemStack>> candidates = new ArrayList<>();
        // Candidates follow the client's proposed order; the index key is zero-padded to two
        // digits, which covers the at most 54 entries.
        for (int index = 0; index < order.length; index++) {
            // matchesCurrentSnapshot has already confirmed that each index names an eligible,
            // non-empty slot.
            Slot slot = menu.getSlot(order[index]);
            ItemStack stack = slot.getItem();
            // Copies of the original stacks feed the item-conservation check below.
            before.add(stack.copy());
            InventoryRules.SortKey key = new InventoryRules.SortKey(
                    String.format(Locale.ROOT, "%02d", index),
                    BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(),
                    Integer.toUnsignedString(StackFingerprint.of(stack)),
                    VanillaCategories.key(stack));
            // Candidates carry full stack copies, so all components are kept.
            candidates.add(new InventoryRules.SortCandidate<>(stack.copy(), key));
        }

        SortMode mode = switch (request.action()) {
            case SORT_ALPHABETICAL -> SortMode.ALPHABETICAL;
            case SORT_CATEGORY -> SortMode.CATEGORY;
            case SORT_QUANTITY -> SortMode.QUANTITY;
            default -> throw new IllegalArgumentException("Not a sort action");
        };
        List<ItemStack> compacted = InventoryRules.sortAndCompact(candidates, mode, Locale.ROOT, STACKS);

        // Targets are ordered by menu index, so compacted stack i lands in the i-th lowest
        // eligible slot.
        List<Slot> destinations = slots.stream()
                .sorted((left, right) -> Integer.compare(left.index, right.index))
                .toList();
        // More stacks than eligible slots cannot all be placed, so the request is dropped.
        if (compacted.size() > destinations.size()) {
            return;
        }
        // Abort unless every destination slot can hold its new stack.
        for (int index = 0; index < compacted.size(); index++) {
            ItemStack stack = compacted.get(index);
            Slot destination = destinations.get(index);
            if (!destination.mayPlace(stack) || stack.getCount() > destination.getMaxStackSize(stack)) {
                return;
            }
        }

        // Refuse any result that would create or lose items.
        if (!sameMultiset(before, compacted)) {
            return;
        }
        // Writes happen only after every check, so a rejected request leaves all slots untouched;
        // with 27 targets and 5 compacted stacks, for example, the first 5 get the stacks and the
        // other 22 are emptied.
        for (int index = 0; index < destinations.size(); index++) {
            destinations.get(index).set(index < compacted.size()
                    ? compacted.get(index).copy() : ItemStack.EMPTY);
        }
        // Sends the changed slots to the players watching this menu.
        menu.broadcastChanges();
    }

    /**
     * Accepts only when the proposal lists distinct eligible slots whose current stacks are
     * non-empty and match the expected count and fingerprint, and when those slots are all the
     * occupied eligible slots. The last rule matters because sort empties every eligible slot it
     * does not refill: an occupied slot left out of the proposal would be cleared without
     * appearing in the conservation check.
     */
    private static boolean matchesCurrentSnapshot(List<Slot> allowed, SortRequest request) {
        int[] order = request.slotOrder();
        int[] counts = request.expectedCounts();
        int[] hashes = request.expectedStackHashes();
        // The constructor already forces equal lengths; the size check rejects proposals longer
        // than the eligible slot list.
        if (order.length != counts.length || order.length != hashes.length || order.length > allowed.size()) {
            return false;
        }

        Map<Integer, Slot> byMenuIndex = new HashMap<>();
        for (Slot slot : allowed) {
            byMenuIndex.put(slot.index, slot);
        }

        Set<Integer> seen = new HashSet<>();
        for (int index = 0; index < order.length; index++) {
            // A slot listed twice would copy its stack into two candidates and duplicate its
            // items.
            if (!seen.add(order[index])) {
                return false;
            }
            Slot slot = byMenuIndex.get(order[index]);
            if (slot == null) {
                return false;
            }
            ItemStack stack = slot.getItem();
            if (stack.isEmpty() || stack.getCount() != counts[index]
                    || StackFingerprint.of(stack) != hashes[index]) {
                return false;
            }
        }
        // Counts the occupied eligible slots; any occupied slot missing from the proposal makes
        // this total differ from the proposal length.
        int currentNonEmpty = 0;
        for (Slot slot : allowed) {
            if (slot.hasItem()) {
                currentNonEmpty += 1;
            }
        }
        return currentNonEmpty == order.length;
    }

    /**
     * Returns true when both lists hold the same total count for each item-and-components
     * identity, however the stacks are split. Each before stack drains matching counts from copies
     * of the after stacks, and anything left over fails. Example: before holds 40 and 40 of one
     * item and after holds 64 and 16; the first takes 40 from the 64, leaving 24, the second takes
     * those 24 and then 16, and everything remaining is empty.
     */
    private static boolean sameMultiset(List<ItemStack> before, List<ItemStack> after) {
        List<ItemStack> remaining = new ArrayList<>();
        for (ItemStack stack : after) {
            remaining.add(stack.copy());
        }
        for (ItemStack expected : before) {
            int needed = expected.getCount();
            for (int index = 0; index < remaining.size() && needed > 0; index++) {
                ItemStack candidate = remaining.get(index);
                if (ItemStack.isSameItemSameComponents(expected, candidate)) {
                    int moved = Math.min(needed, candidate.getCount());
                    needed -= moved;
                    // A fully drained copy drops to zero count, which ItemStack treats as empty.
                    remaining.set(index, candidate.copyWithCount(candidate.getCount() - moved));
                }
            }
            if (needed != 0) {
                return false;
            }
        }
        return remaining.stream().allMatch(ItemStack::isEmpty);
    }

    /**
     * Works only for a supported vanilla chest menu whose chest slots cover the whole container
     * and which exposes exactly 27 main player slots; the action only picks which side is the
     * source.
     */
    private static void transfer(AbstractContainerMenu menu, Player player, SortRequest.Action action) {
        if (!(menu instanceof ChestMenu chest) || !isSupportedVanillaChest(player, chest)) {
            return;
        }
        List<Slot> chestSlots = chestSlots(chest);
        List<Slot> playerMainSlots = playerMainSlots(menu, player.getInventory());
        if (chestSlots.size() != chest.getContainer().getContainerSize() || playerMainSlots.size() != 27) {
            return;
        }

        List<Slot> sources = action == SortRequest.Action.INVENTORY_TO_CHEST
                ? playerMainSlots : chestSlots;
        List<Slot> destinations = action == SortRequest.Action.INVENTORY_TO_CHEST
                ? chestSlots : playerMainSlots;
        // The adapted slots write straight through to the menu slots; changes are broadcast only
        // when transferAll reports that something moved.
        long moved = InventoryRules.transferAll(adapt(sources), adapt(destinations), STACKS);
        if (moved > 0) {
            menu.broadcastChanges();
        }
    }

    /**
     * An empty list makes sort return without changes, which covers every other menu type and
     * unsupported chests.
     */
    private static List<Slot> sortingSlots(AbstractContainerMenu menu, Player player) {
        if (menu instanceof InventoryMenu) {
            return playerMainSlots(menu, player.getInventory());
        }
        if (menu instanceof ChestMenu chest && isSupportedVanillaChest(player, chest)) {
            return chestSlots(chest);
        }
        return List.of();
    }

    /**
     * Collects the menu slots backed by the player's inventory that InventoryRules counts as main
     * slots, ordered by inventory index rather than menu position.
     */
    private static List<Slot> playerMainSlots(AbstractContainerMenu menu, Inventory inventory) {
        List<Slot> slots = new ArrayList<>(27);
        for (Slot slot : menu.slots) {
            if (slot.container == inventory && InventoryRules.isMainInventorySlot(slot.getContainerSlot())) {
                slots.add(slot);
            }
        }
        slots.sort((left, right) -> Integer.compare(left.getContainerSlot(), right.getContainerSlot()));
        return slots;
    }

    /**
     * Keeps only slots backed by the chest container with an in-range index, ordered by container
     * index.
     */
    private static List<Slot> chestSlots(ChestMenu menu) {
        Container container = menu.getContainer();
        List<Slot> slots = new ArrayList<>(container.getContainerSize());
        for (Slot slot : menu.slots) {
            if (slot.container == container
                    && slot.getContainerSlot() >= 0 && slot.getContainerSlot() < container.getContainerSize()) {
                slots.add(slot);
            }
        }
        slots.sort((left, right) -> Integer.compare(left.getContainerSlot(), right.getContainerSlot()));
        return slots;
    }

    /**
     * Each wrapper reads and writes the live menu slot, so InventoryRules changes the menu
     * directly, subject to the slot's own placement and size limits.
     */
    private static List<InventoryRules.Slot<ItemStack>> adapt(List<Slot> slots) {
        List<InventoryRules.Slot<ItemStack>> result = new ArrayList<>(slots.size());
        for (Slot slot : slots) {
            result.add(new InventoryRules.Slot<>() {
                @Override
                public ItemStack get() {
                    return slot.getItem();
                }

                @Override
                public void set(ItemStack stack) {
                    slot.set(stack);
                }

                @Override
                public boolean mayPlace(ItemStack stack) {
                    return slot.mayPlace(stack);
                }

                @Override
                public int maxStackSize(ItemStack stack) {
                    return slot.getMaxStackSize(stack);
                }
            });
        }
        return result;
    }

    /**
     * Accepts a 27-slot container that is a chest or trapped chest block entity, or a 54-slot
     * compound container for which two chest or trapped chest block entities it contains are found
     * near the player; anything else is refused.
     */
    private static boolean isSupportedVanillaChest(Player player, ChestMenu menu) {
        Container container = menu.getContainer();
        if (container.getContainerSize() == 27 && container instanceof ChestBlockEntity chestEntity) {
            return isVanillaChestBlock(chestEntity);
        }
        if (container.getContainerSize() != 54 || !(container instanceof CompoundContainer compound)) {
            return false;
        }

        Level level = player.level();
        BlockPos center = player.blockPosition();
        int matchingChestHalves = 0;
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (int y = -DOUBLE_CHEST_SEARCH_RADIUS; y <= DOUBLE_CHEST_SEARCH_RADIUS; y++) {
            for (int z = -DOUBLE_CHEST_SEARCH_RADIUS; z <= DOUBLE_CHEST_SEARCH_RADIUS; z++) {
                for (int x = -DOUBLE_CHEST_SEARCH_RADIUS; x <= DOUBLE_CHEST_SEARCH_RADIUS; x++) {
                    pos.set(center.getX() + x, center.getY() + y, center.getZ() + z);
                    // Positions in unloaded chunks are skipped rather than read.
                    if (!level.hasChunkAt(pos) || !(level.getBlockEntity(pos) instanceof ChestBlockEntity chestEntity)) {
                        continue;
                    }
                    if (isVanillaChestBlock(chestEntity) && compound.contains(chestEntity)) {
                        matchingChestHalves += 1;
                        if (matchingChestHalves == 2) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Compares the block itself, so a chest block entity that sits in any other block does not
     * count.
     */
    private static boolean isVanillaChestBlock(ChestBlockEntity chestEntity) {
        Block block = chestEntity.getBlockState().getBlock();
        return block == Blocks.CHEST || block == Blocks.TRAPPED_CHEST;
    }
}
