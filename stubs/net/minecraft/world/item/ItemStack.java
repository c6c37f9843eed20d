// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world.item;

import java.util.Arrays;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final DataComponentMap components;
    /**
     * The count is fixed once the stack is built here, while the game's stack has setCount, grow
     * and shrink to change it in place.
     */
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this(item, count, new DataComponentMap());
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.set(type, value);
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        return isEmpty() ? EMPTY : new ItemStack(item, count, components.copy());
    }

    /** The custom name if set, else the item's English name. */
    public Component getHoverName() {
        Component custom = components.get(DataComponents.CUSTOM_NAME);
        if (custom != null) {
            return custom;
        }
        // The name is built from the registry path, so iron_pickaxe gives Iron Pickaxe, where the
        // game uses the item's translated name instead.
        return Component.literal(Arrays.stream(BuiltInRegistries.ITEM.getKey(getItem()).getPath().split("_"))
                .map(word -> word.substring(0, 1).toUpperCase(Locale.ROOT) + word.substring(1))
                .collect(Collectors.joining(" ")));
    }

    public static boolean isSameItemSameComponents(ItemStack left, ItemStack right) {
        return left.is(right.getItem()) && (left.isEmpty() && right.isEmpty() || left.components.equals(right.components));
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()).getPath();
    }
}
