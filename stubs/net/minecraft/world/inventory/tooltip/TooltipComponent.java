// Stand-in for Minecraft 1.20.1's TooltipComponent (not part of the mod): an image in a tooltip.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
