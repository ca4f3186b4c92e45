// Stand-in for Minecraft 1.20.1's BucketItem (not part of the mod).
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(Properties properties) {
        super(properties);
    }
}
