// Stand-in for Minecraft 1.20.1's InventoryMenu (not part of the mod): the player's armor, main,
// hotbar and offhand slots at vanilla's positions.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        for (int i = 0; i < 4; i++) {
            f_38839_.add(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                f_38839_.add(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
            }
        }
        for (int column = 0; column < 9; column++) {
            f_38839_.add(new Slot(inventory, column, 8 + column * 18, 142));
        }
        f_38839_.add(new Slot(inventory, 40, 77, 62));
    }
}
