/*
 * Client-side copy of an eight-slot offer. apply overwrites the stacks, claim flags, timers and
 * refresh cost with received values, and a client tick handler counts both timers down locally
 * between updates. The getters read this shared static state. Slot arguments must be 0 to 7, or
 * array access throws.
 */
package com.example.examplemod.client;

import java.util.List;

import com.example.examplemod.ExampleMod;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ClientOfferState {
    private static final int SLOT_COUNT = 8;
    /**
     * Filled with ItemStack.f_41583_ in the static block, so getStack never returns null before
     * the first apply.
     */
    private static final ItemStack[] STACKS = new ItemStack[SLOT_COUNT];
    private static final boolean[] CLAIMED = new boolean[SLOT_COUNT];
    private static int itemRemainingTicks = 0;
    /**
     * Starts at 1 and is clamped to at least 1, so the ratio never divides by zero.
     */
    private static int itemDurationTicks = 1;
    private static int offerRerollRemainingTicks = 0;
    private static int refreshLevelCost = 20;

    static {
        for (int index = 0; index < STACKS.length; index++) {
            STACKS[index] = ItemStack.f_41583_;
        }
    }

    /**
     * Short inputs are padded: missing stacks become f_41583_ and missing claim flags false.
     * Entries beyond eight are ignored, and negative timers or cost clamp to 0.
     */
    public static void apply(List<ItemStack> stacks, boolean[] claimed, int itemRemaining, int itemDuration, int offerRerollRemaining, int refreshCost) {
        for (int index = 0; index < SLOT_COUNT; index++) {
            STACKS[index] = index < stacks.size() ? stacks.get(index) : ItemStack.f_41583_;
            CLAIMED[index] = index < claimed.length && claimed[index];
        }
        itemRemainingTicks = Math.max(0, itemRemaining);
        itemDurationTicks = Math.max(1, itemDuration);
        offerRerollRemainingTicks = Math.max(0, offerRerollRemaining);
        refreshLevelCost = Math.max(0, refreshCost);
    }

    public static ItemStack getStack(int slot) {
        return STACKS[slot];
    }

    public static boolean isClaimed(int slot) {
        return CLAIMED[slot];
    }

    public static int getItemRemainingTicks() {
        return itemRemainingTicks;
    }

    public static float getItemRemainingRatio() {
        if (!hasItemTimer()) {
            return 0.0F;
        }
        // For example, 12000 remaining of 48000 gives 0.25; remaining above duration clamps to 1.
        return Math.max(0.0F, Math.min(1.0F, itemRemainingTicks / (float) itemDurationTicks));
    }

    public static int getRefreshLevelCost() {
        return refreshLevelCost;
    }

    public static int getOfferRerollRemainingTicks() {
        return offerRerollRemainingTicks;
    }

    public static boolean hasUntouchedOfferTimer() {
        return offerRerollRemainingTicks > 0;
    }

    public static boolean hasItemTimer() {
        return itemRemainingTicks > 0;
    }

    /**
     * True when any slot's m_41619_ is false, or otherwise when any slot is claimed.
     */
    public static boolean hasOfferData() {
        for (ItemStack stack : STACKS) {
            if (!stack.m_41619_()) {
                return true;
            }
        }
        return anyClaimed();
    }

    public static boolean anyClaimed() {
        for (boolean claimed : CLAIMED) {
            if (claimed) {
                return true;
            }
        }
        return false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Counting only in the END phase lowers each timer by one per client tick, not twice.
        // Timers stop at 0 and never go negative.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (itemRemainingTicks > 0) {
            itemRemainingTicks--;
        }
        if (offerRerollRemainingTicks > 0) {
            offerRerollRemainingTicks--;
        }
    }
}
