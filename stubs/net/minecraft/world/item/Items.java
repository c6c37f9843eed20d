// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;

/** The items the mod names, and a few for its example and tests. */
public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    /**
     * These block items are built without a block, while the game's BlockItem constructor takes
     * the Block it places, so a stack here has no link to any block.
     */
    public static final Item STONE = register("stone", new BlockItem(new Item.Properties()));
    public static final Item DIRT = register("dirt", new BlockItem(new Item.Properties()));
    public static final Item GRASS_BLOCK = register("grass_block", new BlockItem(new Item.Properties()));
    public static final Item CHEST = register("chest", new BlockItem(new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new DiggerItem(new Item.Properties().stacksTo(1)));
    public static final Item IRON_SWORD = register("iron_sword", new SwordItem(new Item.Properties().stacksTo(1)));
    public static final Item BOW = register("bow", new BowItem(new Item.Properties().stacksTo(1)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate",
            new ArmorItem(new Item.Properties().stacksTo(1)));
    public static final Item APPLE = register("apple", new Item(new Item.Properties().food(new FoodProperties(4, 2.4F))));
    public static final Item BREAD = register("bread", new Item(new Item.Properties().food(new FoodProperties(5, 6F))));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item POTION = register("potion", new PotionItem(new Item.Properties().stacksTo(1)));
    public static final Item BOOK = register("book", new Item(new Item.Properties()));
    public static final Item ENCHANTED_BOOK = register("enchanted_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WRITABLE_BOOK = register("writable_book", new Item(new Item.Properties().stacksTo(1)));
    public static final Item WRITTEN_BOOK = register("written_book", new Item(new Item.Properties().stacksTo(16)));
    public static final Item BUNDLE = register("bundle", new Item(new Item.Properties().stacksTo(1)));
    public static final Item STICK = register("stick", new Item(new Item.Properties()));
    public static final Item EGG = register("egg", new Item(new Item.Properties().stacksTo(16)));

    private Items() {
    }

    private static Item register(String id, Item item) {
        return BuiltInRegistries.ITEM.register(id, item);
    }
}
