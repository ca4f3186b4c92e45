/*
 * Carries a snapshot of one offer from server to client: the eight stacks, their claimed flags,
 * the item's remaining and total ticks, the reroll countdown and the refresh cost. fromOffer
 * builds it from a LoadoutOffer, and encode and decode write and read the fields in the same
 * order. handle then passes the decoded values to ClientOfferState.apply.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.client.ClientOfferState;
import com.example.examplemod.loadout.LoadoutOffer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class OfferSyncS2CPacket {
   private final List<ItemStack> stacks;
   private final boolean[] claimed;
   private final int itemRemainingTicks;
   private final int itemDurationTicks;
   private final int offerRerollRemainingTicks;
   private final int refreshLevelCost;

   /**
    * The constructor keeps the list and array it is given as they are. fromOffer is the path that
    * supplies fresh ones.
    */
   public OfferSyncS2CPacket(List<ItemStack> stacks, boolean[] claimed, int itemRemainingTicks, int itemDurationTicks, int offerRerollRemainingTicks, int refreshLevelCost) {
      this.stacks = stacks;
      this.claimed = claimed;
      this.itemRemainingTicks = itemRemainingTicks;
      this.itemDurationTicks = itemDurationTicks;
      this.offerRerollRemainingTicks = offerRerollRemainingTicks;
      this.refreshLevelCost = refreshLevelCost;
   }

   /**
    * The flags go into a new array, so later setClaimed calls do not alter a packet that was
    * already built.
    */
   public static OfferSyncS2CPacket fromOffer(LoadoutOffer offer, int itemRemainingTicks, int itemDurationTicks, int offerRerollRemainingTicks, int refreshLevelCost) {
      List<ItemStack> copies = new ArrayList<>(LoadoutOffer.SLOT_COUNT);
      boolean[] claimedCopy = new boolean[LoadoutOffer.SLOT_COUNT];
      for (int i = 0; i < LoadoutOffer.SLOT_COUNT; i++) {
         copies.add(offer.getStack(i).m_41777_());
         claimedCopy[i] = offer.isClaimed(i);
      }
      return new OfferSyncS2CPacket(copies, claimedCopy, itemRemainingTicks, itemDurationTicks, offerRerollRemainingTicks, refreshLevelCost);
   }

   /**
    * The write order must match decode exactly. The stack count uses writeInt/readInt, while the
    * other values use the writeVarInt/readVarInt pair. Any mismatch shifts every field after it.
    */
   public static void encode(OfferSyncS2CPacket msg, FriendlyByteBuf buf) {
      // The stack count is a fixed four-byte int, followed by one stack entry per list element.
      buf.writeInt(msg.stacks.size());
      for (ItemStack stack : msg.stacks) {
         buf.m_130055_(stack);
      }
      buf.m_130130_(msg.claimed.length);
      for (boolean c : msg.claimed) {
         buf.writeBoolean(c);
      }
      buf.m_130130_(msg.itemRemainingTicks);
      buf.m_130130_(msg.itemDurationTicks);
      buf.m_130130_(msg.offerRerollRemainingTicks);
      buf.m_130130_(msg.refreshLevelCost);
   }

   public static OfferSyncS2CPacket decode(FriendlyByteBuf buf) {
      int size = buf.readInt();
      // Lengths come from the stream rather than SLOT_COUNT, so the client gets whatever count the
      // server wrote. A packet built by fromOffer carries 8 stacks and 8 flags.
      List<ItemStack> stacks = new ArrayList<>(size);
      for (int i = 0; i < size; i++) {
         stacks.add(buf.m_130267_());
      }
      // The flag count precedes the flags, and each flag is read as one boolean per slot.
      int claimSize = buf.m_130242_();
      boolean[] claimed = new boolean[claimSize];
      for (int i = 0; i < claimSize; i++) {
         claimed[i] = buf.readBoolean();
      }
      // The four ints are read in the order encode wrote them: remaining ticks, duration, reroll
      // ticks, then cost.
      int itemRemainingTicks = buf.m_130242_();
      int itemDurationTicks = buf.m_130242_();
      int offerRerollRemainingTicks = buf.m_130242_();
      int refreshLevelCost = buf.m_130242_();
      return new OfferSyncS2CPacket(stacks, claimed, itemRemainingTicks, itemDurationTicks, offerRerollRemainingTicks, refreshLevelCost);
   }

   public static void handle(OfferSyncS2CPacket msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      // enqueueWork defers apply to the main thread rather than running it on the network thread.
      // The packet is marked handled right away, before that work runs.
      context.enqueueWork(() -> ClientOfferState.apply(msg.stacks, msg.claimed, msg.itemRemainingTicks, msg.itemDurationTicks, msg.offerRerollRemainingTicks, msg.refreshLevelCost));
      context.setPacketHandled(true);
   }
}
