// Stand-in for Minecraft 1.20.1's SnowballItem (not part of the mod).
package net.minecraft.world.item;

public class SnowballItem extends Item {
    public SnowballItem(Properties properties) {
        super(properties);
    }
}
