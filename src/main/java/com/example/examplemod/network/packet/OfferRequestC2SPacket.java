/*
 * Client-to-server packet with no payload that asks the server to send back the sender's offer.
 * Encode writes nothing, decode makes a new instance, and handle queues
 * LoadoutManager.syncToClient for the sending player.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.loadout.LoadoutManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class OfferRequestC2SPacket {
   /**
    * The packet has no fields, so nothing is written and decode reads nothing back.
    */
   public static void encode(OfferRequestC2SPacket msg, FriendlyByteBuf buf) {
   }

   public static OfferRequestC2SPacket decode(FriendlyByteBuf buf) {
      return new OfferRequestC2SPacket();
   }

   /**
    * Sends the sender's offer back. Packets without a sender are dropped silently.
    */
   public static void handle(OfferRequestC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      context.enqueueWork(() -> {
         ServerPlayer player = context.getSender();
         if (player != null) {
            LoadoutManager.syncToClient(player);
         }

      });
      // Set right after queuing, whatever the sender check inside the queued work finds.
      context.setPacketHandled(true);
   }
}
