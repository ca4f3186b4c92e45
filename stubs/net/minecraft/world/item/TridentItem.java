// Stand-in for Minecraft 1.20.1's TridentItem (not part of the mod).
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}
