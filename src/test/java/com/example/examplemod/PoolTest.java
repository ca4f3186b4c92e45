/*
 * Rerolls the offer many times under different configs and checks which items can land in each
 * slot. rolls joins, grants permission level 2 for the reroll command and passes the item paths of
 * all eight slots to the check after every reroll. restore resets the config after each test.
 */
package com.example.examplemod;

import static com.example.examplemod.CommandTest.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.registries.ForgeRegistries;

class PoolTest {
    @AfterEach
    void restore() throws Exception {
        ConfigTest.reset();
    }

    static void rolls(int times, Consumer<List<String>> check) throws Exception {
        H.join();
        H.run("op 2");
        for (int i = 0; i < times; i++) {
            run("useallitems reroll");
            check.accept(offer().stacksView().stream().map(s -> ForgeRegistries.ITEMS.getKey(s.getItem()).getPath()).toList());
        }
    }

    @Test
    void blacklistedItemsNeverAppear() throws Exception {
        // With these four weapons banned, slot 4 is a trident on all 40 rolls and no banned item
        // appears anywhere.
        List<String> banned = List.of("iron_sword", "iron_axe", "bow", "crossbow");
        ConfigTest.cfg("blacklistedItems=" + banned.stream().map(p -> "minecraft:" + p).collect(Collectors.joining(",")));
        rolls(40, offer -> {
            assertEquals("trident", offer.get(4));
            assertTrue(Collections.disjoint(banned, offer));
        });
    }

    @Test
    void whitelistsArmorSetsAndTooSmallPool() throws Exception {
        // Allowing exactly one armor set and one weapon fixes slots 0 to 4 in order. Slots 5 and 6
        // take apple and bread in either order, and slot 7 may be any allowed item.
        List<String> allowed = List.of("leather_helmet", "leather_chestplate", "leather_leggings", "leather_boots",
                "iron_sword", "apple", "bread", "stick");
        ConfigTest.cfg("whitelistedItems=" + allowed.stream().map(p -> "minecraft:" + p).collect(Collectors.joining(",")));
        rolls(20, offer -> {
            assertEquals(allowed.subList(0, 5), offer.subList(0, 5));
            assertEquals(Set.of("apple", "bread"), new HashSet<>(offer.subList(5, 7)));
            assertTrue(allowed.contains(offer.get(7)));
        });

        // The file is rewritten, so the item whitelist above no longer applies, and the blacklist
        // takes iron out of the whitelisted sets. Every roll then starts with a diamond helmet.
        ConfigTest.cfg("whitelistedArmorSets=turtle,diamond,iron", "blacklistedArmorSets=iron");
        rolls(30, offer -> assertEquals("diamond_helmet", offer.get(0)));

        // A pool this small builds no offer: the join stays silent, but an explicit reroll reports
        // the failure in red.
        ConfigTest.cfg("whitelistedItems=minecraft:stick");
        H.join();
        assertFalse(offer().hasOffer());
        assertTrue(H.player.getMessages().isEmpty());
        H.run("op 2");
        run("useallitems reroll");
        assertEquals(ChatFormatting.RED, ((MutableComponent) H.player.getMessages().get(0)).getColor());
        assertEquals("useallitems: could not build offer from current item pool. Check blacklist config.", msgs().get(0));
    }
}
