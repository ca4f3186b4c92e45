/*
 * Client-to-server packet with no payload: encode and decode move no bytes, and handle queues
 * LoadoutManager.refresh for the sending player.
 */
package com.example.examplemod.network.packet;

import com.example.examplemod.loadout.LoadoutManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class RefreshOfferC2SPacket {
   public static void encode(RefreshOfferC2SPacket msg, FriendlyByteBuf buf) {
   }

   public static RefreshOfferC2SPacket decode(FriendlyByteBuf buf) {
      return new RefreshOfferC2SPacket();
   }

   /**
    * The server decides whether the refresh is allowed. Packets without a sender are dropped
    * silently.
    */
   public static void handle(RefreshOfferC2SPacket msg, Supplier<NetworkEvent.Context> ctx) {
      NetworkEvent.Context context = ctx.get();
      context.enqueueWork(() -> {
         ServerPlayer player = context.getSender();
         // Only the server-side player is passed on; the packet carries no cost or slot, so the
         // client has no say in what the refresh costs.
         if (player != null) {
            LoadoutManager.refresh(player);
         }

      });
      // Set right after queuing, whatever the queued work later does.
      context.setPacketHandled(true);
   }
}
