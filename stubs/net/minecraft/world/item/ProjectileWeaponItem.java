// Stand-in for Minecraft 1.20.1's ProjectileWeaponItem (not part of the mod).
package net.minecraft.world.item;

public class ProjectileWeaponItem extends Item {
    public ProjectileWeaponItem(Properties properties) {
        super(properties);
    }
}
