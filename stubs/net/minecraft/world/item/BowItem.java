// Stand-in for Minecraft 1.20.1's BowItem (not part of the mod).
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) {
        super(properties);
    }
}
