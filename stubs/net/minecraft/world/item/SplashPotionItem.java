// Stand-in for Minecraft 1.20.1's SplashPotionItem (not part of the mod).
package net.minecraft.world.item;

public class SplashPotionItem extends PotionItem {
    public SplashPotionItem(Properties properties) {
        super(properties);
    }
}
