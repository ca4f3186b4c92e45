// Stand-in for Minecraft 1.20.1's Renderable (not part of the mod): something a screen draws.
package net.minecraft.client.gui.components;

public interface Renderable {
}
