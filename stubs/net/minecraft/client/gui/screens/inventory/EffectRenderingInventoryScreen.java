// Stand-in for Minecraft 1.20.1's EffectRenderingInventoryScreen (not part of the mod): a container
// screen that shows the player's effects to its right.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class EffectRenderingInventoryScreen<T extends AbstractContainerMenu> extends AbstractContainerScreen<T> {
    public EffectRenderingInventoryScreen(T menu) {
        super(menu);
    }

    /** True when at least 32 px are free right of the container. */
    public boolean m_194018_() {
        return f_96543_ - (leftPos + imageWidth + 2) >= 32;
    }
}
