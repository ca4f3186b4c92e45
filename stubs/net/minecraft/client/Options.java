// Stand-in for Minecraft 1.20.1's client Options (not part of the mod).
package net.minecraft.client;

public class Options {
    public boolean f_92125_;
}
