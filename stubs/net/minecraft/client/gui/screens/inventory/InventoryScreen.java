// Stand-in for Minecraft 1.20.1's InventoryScreen (not part of the mod): the player's inventory,
// with the recipe-book button as its one widget.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.InventoryMenu;

public class InventoryScreen extends EffectRenderingInventoryScreen<InventoryMenu> {
    public InventoryScreen(Player player) {
        super(new InventoryMenu(player.m_150109_()));
    }

    @Override
    protected void init() {
        super.init();
        f_169369_.add(new AbstractWidget(leftPos + 104, f_96544_ / 2 - 22, 20, 18) {
        });
    }
}
