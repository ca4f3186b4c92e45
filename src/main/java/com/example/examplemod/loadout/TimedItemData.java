/*
 * Stores an item stack's expiry game time and duration in a compound named "useallitems_timed" on
 * the stack's tag, and reads them back. Readers fall back to fixed values when that compound is
 * absent, and a stack counts as timed only while it is present.
 */
package com.example.examplemod.loadout;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public final class TimedItemData {
    private static final String ROOT = "useallitems_timed";
    private static final String EXPIRES_AT = "expiresAt";
    private static final String DURATION = "duration";

    private TimedItemData() {
    }

    public static void mark(ItemStack stack, long expiresAtGameTime, int durationTicks) {
        CompoundTag tag = stack.m_41784_();
        CompoundTag data = tag.m_128469_(ROOT);
        data.m_128356_(EXPIRES_AT, expiresAtGameTime);
        // The duration is clamped to at least 1 here and again in duration(), so 0 or -5 is stored
        // and read as 1.
        data.m_128405_(DURATION, Math.max(1, durationTicks));
        tag.m_128365_(ROOT, data);
    }

    public static boolean isTimed(ItemStack stack) {
        // 10 = compound tag type
        return stack.m_41782_() && stack.m_41783_().m_128425_(ROOT, 10);
    }

    public static long expiresAt(ItemStack stack) {
        if (!isTimed(stack)) {
            return 0L;
        }
        return stack.m_41783_().m_128469_(ROOT).m_128454_(EXPIRES_AT);
    }

    public static int duration(ItemStack stack) {
        if (!isTimed(stack)) {
            return 1;
        }
        return Math.max(1, stack.m_41783_().m_128469_(ROOT).m_128451_(DURATION));
    }

    public static int remainingTicks(ItemStack stack, long gameTime) {
        // The result never goes below 0. Expiry 100 at game time 130 gives 0, and an untimed
        // stack, whose expiresAt is 0, gives 0 for any non-negative game time.
        return (int)Math.max(0L, expiresAt(stack) - gameTime);
    }
}
