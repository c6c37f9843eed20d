/*
 * Maps a stack to one of nine coarse categories by testing item type, food data, a fixed book list
 * and vanilla id name patterns in a set order, and turns the category into a two-digit sort key.
 */
package com.ixnevik.forge.network;

import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

/** Assigns items to coarse sort categories based on vanilla item types. */
final class VanillaCategories {
    /**
     * Declaration order is the sort order, because key uses the ordinal.
     */
    enum Category {
        TOOLS, WEAPONS, ARMOR, BLOCKS, FOOD, MATERIALS, POTIONS, BOOKS, MISC
    }

    private VanillaCategories() {
    }

    /**
     * The first matching test wins, so the order of checks settles overlaps: a block item with
     * food data is BLOCKS, and only items that pass no earlier test reach MATERIALS.
     */
    static Category of(ItemStack stack) {
        if (stack.getItem() instanceof DiggerItem) {
            return Category.TOOLS;
        }
        if (stack.getItem() instanceof SwordItem || stack.getItem() instanceof BowItem
                || stack.getItem() instanceof CrossbowItem
                || stack.getItem() instanceof TridentItem) {
            return Category.WEAPONS;
        }
        if (stack.getItem() instanceof ArmorItem) {
            return Category.ARMOR;
        }
        if (stack.getItem() instanceof BlockItem) {
            return Category.BLOCKS;
        }
        // Null passes no entity; only the item's own food data is read.
        if (stack.getItem().getFoodProperties(stack, null) != null) {
            return Category.FOOD;
        }
        if (stack.getItem() instanceof PotionItem) {
            return Category.POTIONS;
        }
        if (isBook(stack)) {
            return Category.BOOKS;
        }
        if (isMaterial(stack)) {
            return Category.MATERIALS;
        }
        return Category.MISC;
    }

    static String key(ItemStack stack) {
        // Zero-padded so all nine values have two digits, from "00" for TOOLS to "08" for MISC.
        return String.format(Locale.ROOT, "%02d", of(stack).ordinal());
    }

    private static boolean isBook(ItemStack stack) {
        return stack.is(Items.BOOK) || stack.is(Items.ENCHANTED_BOOK)
                || stack.is(Items.WRITABLE_BOOK) || stack.is(Items.WRITTEN_BOOK);
    }

    /**
     * Only ids in the minecraft namespace qualify, and the path is matched by substrings; for
     * example iron_ingot contains "ingot" and raw_iron starts with "raw_".
     */
    private static boolean isMaterial(ItemStack stack) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(stack.getItem());
        if (!"minecraft".equals(id.getNamespace())) {
            return false;
        }
        String path = id.getPath();
        return path.contains("ingot") || path.contains("nugget") || path.endsWith("_ore")
                || path.startsWith("raw_") || path.endsWith("_gem") || path.endsWith("_shard")
                || path.endsWith("_crystal") || path.endsWith("_dust") || path.endsWith("_fragment");
    }
}
