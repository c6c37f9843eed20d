/*
 * Carries one client sort or transfer request: a menu id, an action and up to 54 parallel slot
 * signatures that the server compares with live slots before acting. The constructor and decode
 * enforce the same bounds. Arrays are cloned on the way in and out, so an instance cannot change
 * after creation. The codec turns it into a compact byte layout.
 */
package com.ixnevik.forge.network;

import io.netty.handler.codec.DecoderException;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * A compact snapshot-bound instruction. The server never receives item stacks: it checks the
 * slot signatures against its current snapshot and only applies results that keep the same items.
 */
public final class SortRequest implements CustomPacketPayload {
    /**
     * Caps the number of signatures; encode writes the length as a single byte, and decode also
     * uses this value plus 36 as the upper bound for slot indexes.
     */
    public static final int MAX_PROPOSED_SLOTS = 54;
    public static final Type<SortRequest> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(
            "ixnevik", "sort_request"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SortRequest> STREAM_CODEC =
            StreamCodec.of(SortRequest::encode, SortRequest::decode);

    /**
     * Sent as its ordinal in one byte, so reordering or inserting constants changes what existing
     * ordinals mean on the wire.
     */
    public enum Action {
        SORT_ALPHABETICAL,
        SORT_CATEGORY,
        SORT_QUANTITY,
        INVENTORY_TO_CHEST,
        CHEST_TO_INVENTORY
    }

    private final int menuId;
    private final Action action;
    /**
     * Parallel arrays: entry i names the menu slot slotOrder[i], the count that slot should hold
     * and its StackFingerprint value.
     */
    private final int[] slotOrder;
    private final int[] expectedCounts;
    private final int[] expectedStackHashes;

    public SortRequest(
            int menuId,
            Action action,
            int[] slotOrder,
            int[] expectedCounts,
            int[] expectedStackHashes) {
        if (menuId < 0) {
            throw new IllegalArgumentException("menuId must be non-negative");
        }
        if (slotOrder.length > MAX_PROPOSED_SLOTS
                || slotOrder.length != expectedCounts.length
                || slotOrder.length != expectedStackHashes.length) {
            throw new IllegalArgumentException("Invalid sort proposal length");
        }
        this.menuId = menuId;
        this.action = action;
        // Copies keep later changes to the caller's arrays out of the request; the accessors clone
        // again for the same reason.
        this.slotOrder = slotOrder.clone();
        this.expectedCounts = expectedCounts.clone();
        this.expectedStackHashes = expectedStackHashes.clone();
    }

    public int menuId() {
        return this.menuId;
    }

    public Action action() {
        return this.action;
    }

    public int[] slotOrder() {
        return this.slotOrder.clone();
    }

    public int[] expectedCounts() {
        return this.expectedCounts.clone();
    }

    public int[] expectedStackHashes() {
        return this.expectedStackHashes.clone();
    }

    /**
     * Layout is a varint menu id, an action ordinal byte and a length byte, then per entry a
     * varint slot, a varint count and a fixed four-byte hash, since fingerprints are often
     * negative and a negative varint takes five bytes.
     */
    private static void encode(RegistryFriendlyByteBuf buffer, SortRequest request) {
        buffer.writeVarInt(request.menuId);
        buffer.writeByte(request.action.ordinal());
        buffer.writeByte(request.slotOrder.length);
        for (int index = 0; index < request.slotOrder.length; index++) {
            buffer.writeVarInt(request.slotOrder[index]);
            buffer.writeVarInt(request.expectedCounts[index]);
            buffer.writeInt(request.expectedStackHashes[index]);
        }
    }

    private static SortRequest decode(RegistryFriendlyByteBuf buffer) {
        int menuId = buffer.readVarInt();
        int actionOrdinal = buffer.readUnsignedByte();
        int length = buffer.readUnsignedByte();
        // The header is checked before any array is allocated; readVarInt can yield a negative id,
        // and an unsigned byte can reach 255.
        if (menuId < 0 || actionOrdinal >= Action.values().length || length > MAX_PROPOSED_SLOTS) {
            throw new DecoderException("Invalid Chest Sorter request header");
        }
        int[] slots = new int[length];
        int[] counts = new int[length];
        int[] hashes = new int[length];
        for (int index = 0; index < length; index++) {
            slots[index] = buffer.readVarInt();
            counts[index] = buffer.readVarInt();
            hashes[index] = buffer.readInt();
            // Slot indexes must lie in 0 to 89 (MAX_PROPOSED_SLOTS + 36) and counts in 1 to
            // 1,000,000; anything else fails decoding instead of reaching the handler.
            if (slots[index] < 0 || slots[index] >= (MAX_PROPOSED_SLOTS + 36)
                    || counts[index] < 1 || counts[index] > 1_000_000) {
                throw new DecoderException("Invalid Chest Sorter slot signature");
            }
        }
        return new SortRequest(menuId, Action.values()[actionOrdinal], slots, counts, hashes);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
