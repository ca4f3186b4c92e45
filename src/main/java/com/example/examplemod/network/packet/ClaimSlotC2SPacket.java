/*
 * Carries a slot index from the client to the server. There the handler checks the index and
 * passes it to LoadoutManager.claim for the sending player.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.loadout.LoadoutManager;
import com.example.examplemod.loadout.LoadoutOffer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ClaimSlotC2SPacket {
   private final int slot;

   public ClaimSlotC2SPacket(int slot) {
      this.slot = slot;
   }

   public static void encode(ClaimSlotC2SPacket msg, FriendlyByteBuf buf) {
      buf.m_130130_(msg.slot);
   }

   public static ClaimSlotC2SPacket decode(FriendlyByteBuf buf) {
      // Reads with m_130242_ to pair with the m_130130_ write in encode. A different read call
      // would misread the stream.
      return new ClaimSlotC2SPacket(buf.m_130242_());
   }

   public static void handle(ClaimSlotC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      context.enqueueWork(() -> {
         ServerPlayer player = context.getSender();
         // The index comes from the client, so it is checked against SLOT_COUNT here. A value such
         // as 8 or -1 is dropped with no reply, as is a packet with no sending player.
         if (player != null && msg.slot >= 0 && msg.slot < LoadoutOffer.SLOT_COUNT) {
            LoadoutManager.claim(player, msg.slot);
         }

      });
      context.setPacketHandled(true);
   }
}
