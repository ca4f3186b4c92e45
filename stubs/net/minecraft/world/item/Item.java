// Stand-in for Minecraft 1.20.1's Item (not part of the mod): an item type with its max damage,
// rarity and whether it is food.
package net.minecraft.world.item;

public class Item {
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean edible;

    public Item(Properties properties) {
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.edible = properties.edible;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public Rarity getRarity() {
        return rarity;
    }

    public boolean isEdible() {
        return edible;
    }

    /** Food takes 32 ticks to eat; other items are not used over time. */
    public int getUseDuration(ItemStack stack) {
        return edible ? 32 : 0;
    }

    public static class Properties {
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;
        private boolean edible;

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public Properties rarity(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }

        public Properties food() {
            this.edible = true;
            return this;
        }
    }
}
