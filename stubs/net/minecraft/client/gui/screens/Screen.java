// Stand-in for Minecraft 1.20.1's Screen (not part of the mod): its size and renderables, laid out
// again each time it is initialised.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Renderable;

public class Screen {
    public int f_96543_;
    public int f_96544_;
    public final List<Renderable> f_169369_ = new ArrayList<>();
    private Minecraft minecraft;

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.f_96543_ = width;
        this.f_96544_ = height;
        f_169369_.clear();
        init();
    }

    protected void init() {
    }

    public Minecraft getMinecraft() {
        return minecraft;
    }
}
