// Stand-in for Minecraft 1.20.1's PotionItem (not part of the mod).
package net.minecraft.world.item;

public class PotionItem extends Item {
    public PotionItem(Properties properties) {
        super(properties);
    }

    /** A potion takes 32 ticks to drink. */
    @Override
    public int getUseDuration(ItemStack stack) {
        return 32;
    }
}
