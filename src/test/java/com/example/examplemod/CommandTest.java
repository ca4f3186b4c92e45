/*
 * Drives the useallitems command through the shared host's dispatcher and checks the chat replies,
 * their colours, the offer and the inventory. Each test starts with H.join(), which gives a fresh
 * player with a freshly rolled offer, and then runs commands as that player with run(). A test
 * that changes the config undoes it in a finally block through ConfigTest.reset(), because every
 * test class shares the host and the config.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import com.example.examplemod.loadout.LoadoutManager;
import com.example.examplemod.loadout.LoadoutOffer;
import com.example.examplemod.loadout.TimedItemData;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import example.Host;
import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

class CommandTest {
    static final Host H = TestGame.HOST;

    /**
     * Returns the command's integer result: 1 on success and 0 on a refused action. Syntax and
     * permission failures throw instead.
     */
    static int run(String command) throws CommandSyntaxException {
        return H.dispatcher.execute(command, new CommandSourceStack(H.player));
    }

    static List<String> msgs() {
        return H.player.getMessages().stream().map(Component::getString).toList();
    }

    /**
     * Checks the newest chat message, both its text and its colour.
     */
    static void assertLast(String text, ChatFormatting color) {
        List<Component> m = H.player.getMessages();
        assertEquals(text, m.get(m.size() - 1).getString());
        assertEquals(color, ((MutableComponent) m.get(m.size() - 1)).getColor());
    }

    static LoadoutOffer offer() {
        return LoadoutManager.getOffer(H.player);
    }

    static ItemStack inv(int slot) {
        return H.player.m_150109_().m_8020_(slot);
    }

    static long now() {
        return H.serverLevel.m_46467_();
    }

    /**
     * Builds a one-item stack from a vanilla item path; for example, stick gives minecraft:stick.
     */
    static ItemStack stack(String path) {
        return new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("minecraft:" + path)));
    }

    @Test
    void showListsHeaderAndSlots() throws Exception {
        H.join();
        assertEquals(1, run("useallitems"));
        List<String> m = msgs();
        // One gold header plus one line per slot gives 1 + 8 = 9 messages. The 2400s is the
        // default 48000 ticks divided by 20 ticks per second.
        assertEquals(9, m.size());
        assertEquals("useallitems (untouched offer rerolls in 2400s)", m.get(0));
        assertEquals(ChatFormatting.GOLD, ((MutableComponent) H.player.getMessages().get(0)).getColor());
        for (int i = 0; i < 8; i++) {
            assertEquals((i + 1) + ". " + offer().getStack(i).m_41786_().getString() + " [AVAILABLE]", m.get(i + 1));
        }
        // Claiming starts the item timer, so the header switches to time left. No ticks pass, so
        // it still reads 2400s.
        run("useallitems claim 2");
        H.player.getMessages().clear();
        assertEquals(1, run("useallitems show"));
        m = msgs();
        assertEquals("useallitems (2400s left)", m.get(0));
        assertTrue(m.get(1).endsWith(" [AVAILABLE]") && m.get(2).endsWith(" [TAKEN]"));

        // System.out is swapped to capture the reply to a source without a player, and restored in
        // finally.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console));
        try {
            assertEquals(0, H.dispatcher.execute("useallitems", new CommandSourceStack(null)));
        } finally {
            System.setOut(out);
        }
        assertTrue(console.toString().contains("This command requires a player."));
    }

    @Test
    void claimGivesTimedUnbreakableCopiesAndFirstClaimSetsExpiry() throws Exception {
        H.join();
        // Puts Damage 30 into the first saved offer stack, so the claim can show that the copy it
        // gives has damage 0 and is Unbreakable.
        CompoundTag saved = H.player.getPersistentData().m_128469_("useallitems_offer").m_128437_("stacks", 10).m_128728_(0);
        CompoundTag damaged = new CompoundTag();
        damaged.m_128405_("Damage", 30);
        saved.m_128365_("tag", damaged);
        // Read before the claim with no ticks in between, so the first claim sets expiry to now +
        // 48000.
        long expiry = now() + 48000;
        assertEquals(1, run("useallitems claim 1"));
        assertEquals("Claimed slot 1.", msgs().get(0));
        ItemStack armor = inv(0);
        assertEquals(offer().getStack(0).getItem(), armor.getItem());
        assertTrue(TimedItemData.isTimed(armor));
        assertEquals(expiry, TimedItemData.expiresAt(armor));
        assertEquals(0, armor.m_41773_());
        assertTrue(armor.m_41783_().getBoolean("Unbreakable"));
        // Five ticks later, slot 8 gives an untimed item and slot 5 gets the expiry set by the
        // first claim rather than now + 48000, so later claims do not extend it.
        H.tick(5);
        run("useallitems claim 8");
        assertFalse(TimedItemData.isTimed(inv(1)));
        run("useallitems claim 5");
        assertEquals(expiry, TimedItemData.expiresAt(inv(2)));
        assertEquals(expiry, offer().getExpiresAtGameTime());
    }

    @Test
    void claimErrors() throws Exception {
        H.join();
        run("useallitems claim 3");
        assertEquals(0, run("useallitems claim 3"));
        assertLast("useallitems: slot already claimed.", ChatFormatting.RED);
        // Slot numbers outside 1..8 fail while parsing and throw instead of returning 0.
        assertThrows(CommandSyntaxException.class, () -> run("useallitems claim 0"));
        assertThrows(CommandSyntaxException.class, () -> run("useallitems claim 9"));

        // Filling all 36 slots with sticks means the claimed item cannot fit, so it is dropped as
        // a new entity at the end of the level's list.
        for (int i = 0; i < 36; i++) {
            H.player.m_150109_().m_6836_(i, stack("stick"));
        }
        int dropped = H.serverLevel.getEntities().size();
        assertEquals(1, run("useallitems claim 4"));
        assertEquals(dropped + 1, H.serverLevel.getEntities().size());
        assertEquals(offer().getStack(3).getItem(), ((ItemEntity) H.serverLevel.getEntities().get(dropped)).getItem().getItem());
        assertTrue(offer().isClaimed(3));

        try {
            // With only sticks allowed, the join builds no offer and claiming answers slot is
            // empty.
            ConfigTest.cfg("whitelistedItems=minecraft:stick");
            H.join();
            assertEquals(0, run("useallitems claim 1"));
            assertLast("useallitems: slot is empty.", ChatFormatting.RED);
        } finally {
            ConfigTest.reset();
        }
    }

    @Test
    void refreshTakesLevelsAndRerolls() throws Exception {
        H.join();
        // 40 levels pay for two refreshes at the default cost of 20: 40 to 20 to 0. The tick makes
        // the new reroll deadline differ from the one set at join.
        H.run("xp 40");
        H.tick(1);
        assertEquals(1, run("useallitems refresh"));
        assertLast("useallitems: offer refreshed for 20 levels.", ChatFormatting.GREEN);
        assertEquals(20, H.player.f_36078_);
        assertEquals(now() + 48000, offer().getRerollAtGameTime());
        assertEquals(1, run("useallitems refresh"));
        assertEquals(0, H.player.f_36078_);
    }

    @Test
    void refreshLockedShortOrFreeInCreative() throws Exception {
        H.join();
        H.run("xp 30");
        run("useallitems claim 1");
        // A claim locks refresh: the command returns 0, takes no levels and leaves the claim in
        // place.
        assertEquals(0, run("useallitems refresh"));
        assertLast("useallitems: you already took an item, refresh is locked until a new offer.", ChatFormatting.RED);
        assertEquals(30, H.player.f_36078_);
        assertTrue(offer().isClaimed(0));
        // In creative, both the lock and the cost are skipped, and the new offer has no claims.
        H.run("gamemode creative");
        assertEquals(1, run("useallitems refresh"));
        assertLast("useallitems: offer refreshed (Creative mode, no level cost).", ChatFormatting.GREEN);
        assertEquals(30, H.player.f_36078_);
        assertFalse(offer().anyClaimed());

        // 19 levels is one short of 20. After the tick a refresh would have moved the reroll
        // deadline, so an unchanged deadline shows nothing was rerolled.
        H.join();
        H.run("xp 19");
        long reroll = offer().getRerollAtGameTime();
        H.tick(1);
        assertEquals(0, run("useallitems refresh"));
        assertLast("useallitems: not enough levels. Need 20 levels.", ChatFormatting.RED);
        assertEquals(19, H.player.f_36078_);
        assertEquals(reroll, offer().getRerollAtGameTime());
    }

    @Test
    void rerollNeedsPermissionTwo() throws Exception {
        H.join();
        H.run("op 1");
        // At permission level 1 the reroll subcommand is rejected while parsing, not answered in
        // chat.
        assertThrows(CommandSyntaxException.class, () -> run("useallitems reroll"));
        run("useallitems claim 1");
        H.run("op 2");
        // Level 2 is enough, and reroll clears the offer even after a claim, which refresh refuses
        // to do.
        assertEquals(1, run("useallitems reroll"));
        assertEquals("useallitems: offer rerolled.", msgs().get(msgs().size() - 1));
        assertFalse(offer().anyClaimed());
    }
}
