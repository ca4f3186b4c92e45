// Stand-in for Minecraft 1.20.1's Slot (not part of the mod): one inventory slot at its place in a
// container screen.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final int f_40220_;
    public final int f_40221_;
    private final Inventory container;
    private final int slot;

    public Slot(Inventory container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    public ItemStack m_7993_() {
        return container.m_8020_(slot);
    }
}
