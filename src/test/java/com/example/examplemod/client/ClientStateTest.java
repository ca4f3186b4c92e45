/*
 * Checks ClientOfferState, the client's copy of the offer, fed either by real commands or by sync
 * packets sent straight to the player. sync passes the stacks, claimed flags, remaining item
 * ticks, item duration, remaining reroll ticks and refresh cost, in the order OfferSyncS2CPacket
 * takes them.
 */
package com.example.examplemod.client;

import static com.example.examplemod.TestGame.HOST;
import static com.example.examplemod.client.ClientOfferState.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.Config;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.OfferSyncS2CPacket;
import java.util.Collections;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class ClientStateTest {
    static void sync(List<ItemStack> s, boolean[] c, int item, int dur, int reroll, int cost) {
        NetworkHandler.sendTo(HOST.player, new OfferSyncS2CPacket(s, c, item, dur, reroll, cost));
    }

    @Test
    void timersCountDownOnClientTicks() throws Exception {
        HOST.join();
        // Client ticks count the reroll timer down by one each, so 7 ticks take 7 off.
        int reroll = getOfferRerollRemainingTicks();
        HOST.tick(7);
        assertEquals(reroll - 7, getOfferRerollRemainingTicks());
        HOST.dispatcher.execute("useallitems claim 1", new CommandSourceStack(HOST.player));
        // A claim swaps the untouched-offer timer for the item timer, which starts at the full
        // offerDurationTicks.
        assertFalse(hasUntouchedOfferTimer());
        assertEquals(Config.offerDurationTicks, getItemRemainingTicks());
        HOST.tick(5);
        assertEquals(Config.offerDurationTicks - 5, getItemRemainingTicks());
    }

    @Test
    void timersStopAtZeroAndBadSyncValuesAreClamped() {
        HOST.join();
        // With 3 ticks left and a duration of -5 the ratio still reads 1.0, and a cost of -1 reads
        // as 0. Four ticks then take both timers to 0, not below, and the ratio to 0.
        sync(List.of(), new boolean[0], 3, -5, 2, -1);
        assertEquals(1.0F, getItemRemainingRatio());
        assertEquals(0, getRefreshLevelCost());
        HOST.tick(4);
        assertEquals(0, getItemRemainingTicks());
        assertEquals(0, getOfferRerollRemainingTicks());
        assertEquals(0.0F, getItemRemainingRatio());
        // Negative or zero remaining ticks switch both timers off.
        sync(List.of(), new boolean[0], -3, 1, -2, 0);
        assertFalse(hasItemTimer() || hasUntouchedOfferTimer());
    }

    @Test
    void syncListsOfOtherLengthsFillEightSlots() throws Exception {
        HOST.join();
        HOST.dispatcher.execute("useallitems claim 6", new CommandSourceStack(HOST.player));
        ItemStack a = getStack(0);
        // Three stacks and two flags fill slots 0 to 2 and leave slots 3 to 7 empty and unclaimed.
        sync(List.of(a, a, a), new boolean[] {false, true}, 0, 1, 0, 20);
        assertTrue(isClaimed(1));
        for (int i = 2; i < 8; i++) {
            assertEquals(i < 3, !getStack(i).m_41619_());
            assertFalse(isClaimed(i));
        }
        // Ten stacks are cut to eight and the flag at index 8 is ignored, so nothing counts as
        // claimed.
        boolean[] all = new boolean[10];
        all[8] = true;
        sync(Collections.nCopies(10, a), all, 0, 1, 0, 20);
        assertEquals(a.getItem(), getStack(7).getItem());
        assertFalse(anyClaimed());
    }
}
