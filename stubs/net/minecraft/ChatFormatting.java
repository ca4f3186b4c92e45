// Stand-in for Minecraft 1.20.1's ChatFormatting (not part of the mod): the colours the mod uses.
package net.minecraft;

public enum ChatFormatting {
    DARK_GRAY,
    GREEN,
    AQUA,
    RED,
    GOLD
}
