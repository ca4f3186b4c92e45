// Stand-in for Minecraft 1.20.1's AbstractContainerScreen (not part of the mod): a 176 x 166
// container image centred in the screen, with Forge's getters.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final int imageWidth = 176;
    protected final int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    private final T menu;

    public AbstractContainerScreen(T menu) {
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (f_96543_ - imageWidth) / 2;
        topPos = (f_96544_ - imageHeight) / 2;
    }

    /** Draws the container's background, its slots and their items, as the game does before Render.Post. */
    public void render(GuiGraphics guiGraphics) {
        guiGraphics.m_280509_(leftPos, topPos, leftPos + imageWidth, topPos + imageHeight, 0xFFC6C6C6);
        for (Slot slot : menu.f_38839_) {
            int x = leftPos + slot.f_40220_;
            int y = topPos + slot.f_40221_;
            guiGraphics.m_280509_(x - 1, y - 1, x + 17, y + 17, 0xFF373737);
            guiGraphics.m_280509_(x, y, x + 16, y + 16, 0xFF8B8B8B);
            guiGraphics.m_280480_(slot.m_7993_(), x, y);
        }
    }

    public T m_6262_() {
        return menu;
    }

    public int getGuiLeft() {
        return leftPos;
    }

    public int getGuiTop() {
        return topPos;
    }

    public int getXSize() {
        return imageWidth;
    }

    public int getYSize() {
        return imageHeight;
    }
}
