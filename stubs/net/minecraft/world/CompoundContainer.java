// Stand-in for the game (Minecraft / NeoForge), not part of the mod.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/** Two containers shown as one, as a double chest is. */
public class CompoundContainer implements Container {
    /**
     * stillValid is not overridden, so it stays true here; the game's asks both halves.
     */
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    public boolean contains(Container container) {
        return first == container || second == container;
    }

    @Override
    public int getContainerSize() {
        return first.getContainerSize() + second.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return slot < first.getContainerSize() ? first.getItem(slot) : second.getItem(slot - first.getContainerSize());
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        if (slot < first.getContainerSize()) {
            first.setItem(slot, stack);
        } else {
            second.setItem(slot - first.getContainerSize(), stack);
        }
    }
}
