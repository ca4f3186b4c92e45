// Stand-in for Minecraft 1.20.1's player Inventory (not part of the mod): 36 main slots (0-8 the
// hotbar), then 4 armor slots and the offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private static final int MAIN_SIZE = 36;
    private final ItemStack[] items = new ItemStack[MAIN_SIZE + 4 + 1];

    public Inventory() {
        Arrays.fill(items, ItemStack.f_41583_);
    }

    /** Puts the stack into the first free main slot; false when the stack is empty or none is free. */
    public boolean m_36054_(ItemStack stack) {
        for (int i = 0; i < MAIN_SIZE && !stack.m_41619_(); i++) {
            if (items[i].m_41619_()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    public int m_6643_() {
        return items.length;
    }

    public ItemStack m_8020_(int slot) {
        return items[slot];
    }

    public void m_6836_(int slot, ItemStack stack) {
        items[slot] = stack;
    }
}
