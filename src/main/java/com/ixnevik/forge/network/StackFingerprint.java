/*
 * Reduces a stack to an int as 31 times the hash of its item's registry id plus its components'
 * hash (0 when absent); equal stacks match, while distinct ones may collide.
 */
package com.ixnevik.forge.network;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

/** Component-aware stack identity for sort-proposal validation. */
public final class StackFingerprint {
    private StackFingerprint() {
    }

    public static int of(ItemStack stack) {
        int item = BuiltInRegistries.ITEM.getKey(stack.getItem()).hashCode();
        int components = stack.getComponents() == null ? 0 : stack.getComponents().hashCode();
        return 31 * item + components;
    }
}
