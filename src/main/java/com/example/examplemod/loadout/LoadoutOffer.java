/*
 * Holds one player's offer: eight item-stack slots, a claimed flag for each slot, and two
 * game-time deadlines. It converts this data to and from a CompoundTag under the keys "expiresAt",
 * "rerollAt", "stacks" and "claimed". fromTag starts from a default offer and overlays whatever
 * the tag holds, so a toTag then fromTag round trip rebuilds the same slots. Each timer counts as
 * set only while its value is positive, so zero means no timer.
 */
package com.example.examplemod.loadout;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.ItemStack;

public class LoadoutOffer {
    public static final int SLOT_COUNT = 8;
    /**
     * stacks and claimed are parallel arrays indexed by slot 0 to SLOT_COUNT-1. The slot accessors
     * below do no range check, so callers must keep the index in that range.
     */
    private final ItemStack[] stacks = new ItemStack[SLOT_COUNT];
    private final boolean[] claimed = new boolean[SLOT_COUNT];
    private long expiresAtGameTime;
    private long rerollAtGameTime;

    public LoadoutOffer() {
        for (int i = 0; i < SLOT_COUNT; i++) {
            // Every slot starts as ItemStack.f_41583_, so no entry is ever null. fromTag relies on
            // this for any slot the tag does not cover.
            stacks[i] = ItemStack.f_41583_;
        }
    }

    public static LoadoutOffer fromTag(CompoundTag tag) {
        LoadoutOffer offer = new LoadoutOffer();
        offer.expiresAtGameTime = tag.m_128454_("expiresAt");
        offer.rerollAtGameTime = tag.m_128454_("rerollAt");
        // 10 = compound tag type
        ListTag stacksTag = tag.m_128437_("stacks", 10);
        // Math.min caps reading at SLOT_COUNT. A list of 10 entries fills slots 0 to 7 and drops
        // the rest, while a list of 3 leaves slots 3 to 7 at their defaults.
        for (int i = 0; i < Math.min(stacksTag.size(), SLOT_COUNT); i++) {
            offer.stacks[i] = ItemStack.m_41712_(stacksTag.m_128728_(i));
        }
        // 1 = byte tag type
        ListTag claimedTag = tag.m_128437_("claimed", 1);
        for (int i = 0; i < Math.min(claimedTag.size(), SLOT_COUNT); i++) {
            // The cast holds because the list was requested with byte type 1. Any nonzero byte
            // reads as claimed.
            ByteTag value = (ByteTag)claimedTag.get(i);
            offer.claimed[i] = value.m_7063_() != 0;
        }
        return offer;
    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("expiresAt", this.expiresAtGameTime);
        tag.m_128356_("rerollAt", this.rerollAtGameTime);
        ListTag stacksTag = new ListTag();
        // All SLOT_COUNT entries are written, empty ones included, so each stack keeps its slot
        // position when fromTag reads the list back in order.
        for (ItemStack stack : this.stacks) {
            stacksTag.add(stack.m_41739_(new CompoundTag()));
        }
        tag.m_128365_("stacks", stacksTag);
        ListTag claimedTag = new ListTag();
        for (boolean value : this.claimed) {
            claimedTag.add(ByteTag.m_128273_(value));
        }
        tag.m_128365_("claimed", claimedTag);
        return tag;
    }

    /**
     * Returns false only when every slot is empty.
     */
    public boolean hasOffer() {
        for (ItemStack stack : this.stacks) {
            if (!stack.m_41619_()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasClaimTimer() {
        // A value of 0 or below counts as no claim timer, so resetting the deadline to 0 switches
        // the timer off.
        return this.expiresAtGameTime > 0L;
    }

    public boolean hasUntouchedOfferTimer() {
        // This timer counts only while no slot has been claimed. Claiming any slot hides it, even
        // though rerollAtGameTime keeps its value.
        return !this.anyClaimed() && this.rerollAtGameTime > 0L;
    }

    public List<ItemStack> stacksView() {
        // The list is new, so adding or removing entries leaves the offer untouched. The ItemStack
        // objects in it are the same ones the offer holds.
        List<ItemStack> view = new ArrayList<>(SLOT_COUNT);
        for (ItemStack stack : this.stacks) {
            view.add(stack);
        }
        return view;
    }

    public ItemStack getStack(int slot) {
        return this.stacks[slot];
    }

    public void setStack(int slot, ItemStack stack) {
        this.stacks[slot] = stack;
    }

    public boolean isClaimed(int slot) {
        return this.claimed[slot];
    }

    public void setClaimed(int slot, boolean claimed) {
        this.claimed[slot] = claimed;
    }

    public boolean anyClaimed() {
        for (boolean value : this.claimed) {
            if (value) {
                return true;
            }
        }
        return false;
    }

    public long getExpiresAtGameTime() {
        return this.expiresAtGameTime;
    }

    public void setExpiresAtGameTime(long expiresAtGameTime) {
        this.expiresAtGameTime = expiresAtGameTime;
    }

    public long getRerollAtGameTime() {
        return this.rerollAtGameTime;
    }

    public void setRerollAtGameTime(long rerollAtGameTime) {
        this.rerollAtGameTime = rerollAtGameTime;
    }
}
