/*
 * Sends claim packets straight to the server, where slots are zero-based: 8 and -1 must change
 * nothing and send no message, while 7, the last slot, is claimed.
 */
package com.example.examplemod;

import static com.example.examplemod.CommandTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.ClaimSlotC2SPacket;

import org.junit.jupiter.api.Test;

class PacketTest {
    @Test
    void outOfRangeClaimPacketIsDropped() {
        H.join();
        NetworkHandler.sendToServer(new ClaimSlotC2SPacket(8));
        NetworkHandler.sendToServer(new ClaimSlotC2SPacket(-1));
        assertFalse(offer().anyClaimed());
        assertTrue(H.player.getMessages().isEmpty());
        // An empty inv(0) shows that no item was handed out.
        assertTrue(inv(0).m_41619_());
        NetworkHandler.sendToServer(new ClaimSlotC2SPacket(7));
        assertTrue(offer().isClaimed(7));
    }
}
