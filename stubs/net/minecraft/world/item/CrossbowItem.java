// Stand-in for Minecraft 1.20.1's CrossbowItem (not part of the mod).
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}
