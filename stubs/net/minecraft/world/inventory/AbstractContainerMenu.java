// Stand-in for Minecraft 1.20.1's AbstractContainerMenu (not part of the mod): a menu's slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

public class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
}
