// Stand-in for Minecraft 1.20.1's EnderpearlItem (not part of the mod).
package net.minecraft.world.item;

public class EnderpearlItem extends Item {
    public EnderpearlItem(Properties properties) {
        super(properties);
    }
}
