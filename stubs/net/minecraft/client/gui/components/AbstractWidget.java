// Stand-in for Minecraft 1.20.1's AbstractWidget (not part of the mod): a widget's box and
// visibility.
package net.minecraft.client.gui.components;

public abstract class AbstractWidget implements Renderable {
    public boolean f_93624_ = true;
    private final int x;
    private final int y;
    private final int width;
    private final int height;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    public int m_5711_() {
        return width;
    }

    public int m_93694_() {
        return height;
    }
}
