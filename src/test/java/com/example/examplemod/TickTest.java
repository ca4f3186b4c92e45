/*
 * Advances game time through the host and checks the mod's tick behaviour. An untouched offer
 * rerolls at its deadline, a claimed offer expires and takes its timed items back, and timed items
 * get their damage reset. Short times set through the config let a few ticks reach each deadline,
 * and restore puts the defaults back after each test.
 */
package com.example.examplemod;

import static com.example.examplemod.CommandTest.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.loadout.TimedItemData;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.ItemStack;

class TickTest {
    @AfterEach
    void restore() throws Exception {
        ConfigTest.reset();
    }

    @Test
    void untouchedOfferRerollsAtDeadline() throws Exception {
        ConfigTest.cfg("unclaimedOfferTicks=40");
        H.join();
        long deadline = offer().getRerollAtGameTime();
        // unclaimedOfferTicks=40 puts the deadline 40 ticks after the join.
        assertEquals(now() + 40, deadline);
        // After 39 ticks the deadline is unchanged. The 40th tick rerolls without a message and
        // sets a new deadline 40 ticks on.
        H.tick(39);
        assertEquals(deadline, offer().getRerollAtGameTime());
        H.tick(1);
        assertEquals(now() + 40, offer().getRerollAtGameTime());
        assertTrue(H.player.getMessages().isEmpty());
    }

    @Test
    void expiryRerollsAndRemovesTimedItems() throws Exception {
        ConfigTest.cfg("timeLimitTicks=40");
        H.join();
        run("useallitems claim 1");
        run("useallitems claim 8");
        // Both claims happen at the same game time. After 39 ticks the helmet is still held; after
        // 60 in total the offer has rerolled with a gold message, the timed helmet is gone and the
        // untimed slot 8 item stays.
        H.tick(39);
        assertTrue(offer().isClaimed(0));
        assertFalse(inv(0).m_41619_());
        H.tick(21);
        assertFalse(offer().anyClaimed());
        assertLast("useallitems: offer expired and rerolled.", ChatFormatting.GOLD);
        assertTrue(inv(0).m_41619_());
        assertFalse(inv(1).m_41619_());

        run("useallitems claim 1");
        // If the reroll at expiry finds too small a pool, the offer is left empty and no message
        // is sent.
        ConfigTest.cfg("timeLimitTicks=40", "whitelistedItems=minecraft:stick");
        H.player.getMessages().clear();
        H.tick(60);
        assertFalse(offer().hasOffer());
        assertTrue(H.player.getMessages().isEmpty());
    }

    @Test
    void scanResetsDamageOfTimedItemsOnly() throws Exception {
        H.join();
        run("useallitems claim 1");
        ItemStack timed = inv(0);
        // The timed copy loses Unbreakable and gets damage 30, next to a plain sword with the same
        // damage; within 20 ticks only the timed stack is repaired.
        timed.m_41784_().m_128379_("Unbreakable", false);
        timed.m_41721_(30);
        ItemStack plain = stack("iron_sword");
        plain.m_41721_(30);
        H.player.m_150109_().m_6836_(9, plain);
        H.tick(20);
        assertTrue(TimedItemData.isTimed(inv(0)));
        assertEquals(0, inv(0).m_41773_());
        assertEquals(30, inv(9).m_41773_());
    }
}
