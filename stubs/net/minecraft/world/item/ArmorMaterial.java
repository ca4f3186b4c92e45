// Stand-in for Minecraft 1.20.1's ArmorMaterial (not part of the mod).
package net.minecraft.world.item;

public interface ArmorMaterial {
    /** The set's name: "leather", "iron", "diamond", "turtle", ... */
    String m_6082_();
}
