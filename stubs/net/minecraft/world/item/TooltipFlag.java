// Stand-in for Minecraft 1.20.1's TooltipFlag (not part of the mod): normal or advanced tooltips.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default f_256752_ = new Default(false);
    Default f_256730_ = new Default(true);

    boolean isAdvanced();

    record Default(boolean isAdvanced) implements TooltipFlag {
    }
}
