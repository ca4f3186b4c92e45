// Stand-in for Minecraft 1.20.1's Player (not part of the mod): game mode, experience levels and
// inventory.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public int f_36078_;
    private final Inventory inventory = new Inventory();
    private boolean creative;

    public Player(Level level) {
        super(level);
    }

    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    /** Negative values take levels, down to 0. */
    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    public Inventory m_150109_() {
        return inventory;
    }

    /** Throws the stack into the level as an item entity; null for an empty stack. */
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(m_9236_(), stack);
        m_9236_().addFreshEntity(entity);
        return entity;
    }
}
