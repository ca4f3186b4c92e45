/*
 * Sets up the mod's one network channel, registers the request, claim, refresh and sync packet
 * types on it, and gives helpers to send a packet to one player or to the server. register must
 * run before any send. Its call order fixes each packet's numeric id, so both sides must register
 * the packets in the same order.
 */
package com.example.examplemod.network;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.packet.ClaimSlotC2SPacket;
import com.example.examplemod.network.packet.OfferRequestC2SPacket;
import com.example.examplemod.network.packet.OfferSyncS2CPacket;
import com.example.examplemod.network.packet.RefreshOfferC2SPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
   private static final String VERSION = "1";
   /**
    * Only protocol VERSION is accepted in either direction.
    */
   public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.fromNamespaceAndPath(ExampleMod.MODID, "main"), () -> VERSION, VERSION::equals, VERSION::equals);
   /**
    * Incremented once per registered message, giving ids 0 to 3 in the order listed in register. A
    * second call to register would continue from 4.
    */
   private static int nextId;

   private NetworkHandler() {
   }

   public static void register() {
      CHANNEL.registerMessage(nextId++, OfferRequestC2SPacket.class, OfferRequestC2SPacket::encode, OfferRequestC2SPacket::decode, OfferRequestC2SPacket::handle);
      CHANNEL.registerMessage(nextId++, ClaimSlotC2SPacket.class, ClaimSlotC2SPacket::encode, ClaimSlotC2SPacket::decode, ClaimSlotC2SPacket::handle);
      CHANNEL.registerMessage(nextId++, RefreshOfferC2SPacket.class, RefreshOfferC2SPacket::encode, RefreshOfferC2SPacket::decode, RefreshOfferC2SPacket::handle);
      CHANNEL.registerMessage(nextId++, OfferSyncS2CPacket.class, OfferSyncS2CPacket::encode, OfferSyncS2CPacket::decode, OfferSyncS2CPacket::handle);
   }

   public static void sendTo(ServerPlayer player, Object packet) {
      // The PLAYER target sends the packet only to the given player's connection.
      CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
   }

   public static void sendToServer(Object packet) {
      CHANNEL.sendToServer(packet);
   }
}
