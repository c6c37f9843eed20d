/*
 * Checks the rules the server applies to sort requests, and the decoder that reads them. A
 * SortRequest names a menu id and an action, and for each slot in the proposed order it gives the
 * count and StackFingerprint the client saw there. The first test sends such requests through
 * SortNetwork and checks that the chest changes only when the request fits the open menu and its
 * current contents. The other tests check three things: sorts and transfers do nothing on a plain
 * 27-slot container or on the pair built as farAway, decoding refuses bad fields, and
 * VanillaCategories maps one item into each category in order.
 */
package com.ixnevik.forge.network;

import static com.ixnevik.forge.GameFixture.click;
import static com.ixnevik.forge.GameFixture.contents;
import static com.ixnevik.forge.GameFixture.widgets;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ixnevik.forge.GameFixture;

import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

import org.junit.jupiter.api.Test;

class NetworkRulesTest {
    /** An alphabetical sort proposal of the given menu slots, signed with what they hold now. */
    private static SortRequest proposal(AbstractContainerMenu menu, int menuId, int... slots) {
        // Counts and fingerprints are read in the order of slots, so index i of each array
        // describes slots[i] as it is at the moment of the call.
        int[] counts = Arrays.stream(slots).map(slot -> menu.getSlot(slot).getItem().getCount()).toArray();
        int[] hashes = Arrays.stream(slots).map(slot -> StackFingerprint.of(menu.getSlot(slot).getItem())).toArray();
        return new SortRequest(menuId, SortRequest.Action.SORT_ALPHABETICAL, slots, counts, hashes);
    }

    @Test
    void serverLeavesTheSlotsAloneUnlessTheProposalMatchesTheOpenMenu() {
        GameFixture game = GameFixture.start();
        ChestBlockEntity chest = game.chest(0, new ItemStack(Items.STONE, 5), new ItemStack(Items.APPLE, 3));
        game.open(chest);
        AbstractContainerMenu menu = game.player.containerMenu;

        // None of these three may change the chest: the first names menu id containerId + 1, the
        // second lists only slot 1, and the third was signed when slot 0 held 5 stone, not the 6
        // set after it.
        SortNetwork.sendToServer(proposal(menu, menu.containerId + 1, 1, 0));
        SortNetwork.sendToServer(proposal(menu, menu.containerId, 1));
        SortRequest stale = proposal(menu, menu.containerId, 1, 0);
        chest.setItem(0, new ItemStack(Items.STONE, 6));
        SortNetwork.sendToServer(stale);
        assertEquals(List.of("6 stone", "3 apple"), contents(chest, 0, 2));

        // Signed with the current 6 stone, the order [1, 0] is applied, and the apples move to
        // slot 0.
        SortNetwork.sendToServer(proposal(menu, menu.containerId, 1, 0));
        assertEquals(List.of("3 apple", "6 stone"), contents(chest, 0, 2));
    }

    @Test
    void serverRefusesChestSizedContainersThatAreNotVanillaChestsBesideThePlayer() {
        GameFixture game = GameFixture.start();
        // Main slot 9 holds dirt so the transfer click has something to move.
        game.player.getInventory().setItem(9, new ItemStack(Items.DIRT, 10));
        SimpleContainer barrel = new SimpleContainer(27);
        barrel.setItem(0, new ItemStack(Items.STONE, 5));
        barrel.setItem(1, new ItemStack(Items.APPLE, 3));
        Container farAway = new CompoundContainer(game.chest(20, new ItemStack(Items.STONE, 5)), game.chest(21));
        // For each container, widget 0 is the alphabetical sort and widget 3 the move to the
        // chest; neither may touch the container's slot 0 or the player's slot 9.
        for (Container container : List.of(barrel, farAway)) {
            ContainerScreen screen = game.open(container);
            click(screen, widgets(screen).get(0));
            click(screen, widgets(screen).get(3));
            assertEquals("5 stone", container.getItem(0).toString());
            assertEquals("10 dirt", game.player.getInventory().getItem(9).toString());
        }
        // Apple would sort before stone, so apples still in slot 1 of the plain container show
        // that no sort ran.
        assertEquals("3 apple", barrel.getItem(1).toString());
    }

    /**
     * Lets a test write the packet bytes field by field and decode them with
     * SortRequest.STREAM_CODEC.
     */
    private static SortRequest decode(Consumer<RegistryFriendlyByteBuf> writer) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        writer.accept(buffer);
        return SortRequest.STREAM_CODEC.decode(buffer);
    }

    @Test
    void decodingRefusesABadHeaderOrSlotSignature() {
        // The fields come in this order: menu id as a VarInt, action as a byte, slot count as a
        // byte, then for each slot its index and count as VarInts and its fingerprint as an int.
        // Here that is menu 300, action 2 (SORT_QUANTITY) and one slot, 89, holding 64 with
        // fingerprint -7.
        SortRequest good = decode(b -> b.writeVarInt(300).writeByte(2).writeByte(1).writeVarInt(89).writeVarInt(64).writeInt(-7));
        assertEquals(List.of(300, SortRequest.Action.SORT_QUANTITY), List.of(good.menuId(), good.action()));
        assertArrayEquals(new int[]{89, 64, -7},
                new int[]{good.slotOrder()[0], good.expectedCounts()[0], good.expectedStackHashes()[0]});

        // Each of these must fail with a DecoderException: menu id -1, action byte 5, slot count
        // 55, slot index 90 where 89 passed above, and an expected count of 0.
        assertThrows(DecoderException.class, () -> decode(b -> b.writeVarInt(-1).writeByte(0).writeByte(0)));
        assertThrows(DecoderException.class, () -> decode(b -> b.writeVarInt(1).writeByte(5).writeByte(0)));
        assertThrows(DecoderException.class, () -> decode(b -> b.writeVarInt(1).writeByte(0).writeByte(55)));
        assertThrows(DecoderException.class,
                () -> decode(b -> b.writeVarInt(1).writeByte(0).writeByte(1).writeVarInt(90).writeVarInt(1).writeInt(0)));
        assertThrows(DecoderException.class,
                () -> decode(b -> b.writeVarInt(1).writeByte(0).writeByte(1).writeVarInt(0).writeVarInt(0).writeInt(0)));
    }

    @Test
    void vanillaCategoriesPlaceAnItemOfEachKind() {
        Item[] items = {Items.IRON_PICKAXE, Items.BOW, Items.IRON_CHESTPLATE, Items.CHEST, Items.BREAD,
                Items.IRON_INGOT, Items.POTION, Items.WRITTEN_BOOK, Items.STICK};
        // One item per category, listed in the order of Category.values(), so each item must map
        // to the category at its own position.
        assertEquals(List.of(VanillaCategories.Category.values()),
                Arrays.stream(items).map(item -> VanillaCategories.of(new ItemStack(item))).toList());
        // The key of the stick, in the ninth and last category, is its position 8 written as two
        // digits.
        assertEquals("08", VanillaCategories.key(new ItemStack(Items.STICK)));
    }
}
