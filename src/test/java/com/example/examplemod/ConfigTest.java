/*
 * Checks how Config.loadOrCreate reads useallitems.txt in the shared game directory. cfg rewrites
 * the whole file before reloading, so each call replaces every earlier setting. reset deletes the
 * file so the reload falls back to defaults, and restore runs it after every test.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.resources.ResourceLocation;

class ConfigTest {
    static final Path FILE = TestGame.GAME_DIR.resolve("config/useallitems.txt");

    static void cfg(String... lines) throws Exception {
        Files.write(FILE, List.of(lines));
        Config.loadOrCreate();
    }

    static void reset() throws Exception {
        Files.deleteIfExists(FILE);
        Config.loadOrCreate();
    }

    @AfterEach
    void restore() throws Exception {
        reset();
    }

    @Test
    void aliasKeysAreRead() throws Exception {
        // The alternative key names set the same fields as the main ones.
        cfg("offerPreviewTicks=100", "refreshXpCost=7", "rareItemChancePercent=30");
        assertEquals(100, Config.unclaimedOfferTicks);
        assertEquals(7, Config.refreshLevelCost);
        assertEquals(30, Config.rareBonusChancePercent);
    }

    @Test
    void valuesAreClampedDefaultedAndListsMerged() throws Exception {
        // Out-of-range numbers are clamped (5 rises to 20, 150 falls to 100, -5 rises to 0) and
        // unparseable ones keep the default 48000. Repeated list keys merge, blank entries are
        // skipped and armor set names are lower-cased.
        cfg("timeLimitTicks=5", "rareBonusChancePercent=150", "refreshLevelCost=-5", "unclaimedOfferTicks=abc",
                "blacklistedItems=minecraft:stick, ,minecraft:apple", "blacklistedItems=minecraft:bread,,",
                "whitelistedArmorSets=Iron, ,DIAMOND", "blacklistedArmorSets=LEATHER");
        assertEquals(20, Config.offerDurationTicks);
        assertEquals(100, Config.rareBonusChancePercent);
        assertEquals(0, Config.refreshLevelCost);
        assertEquals(48000, Config.unclaimedOfferTicks);
        assertEquals(Set.of(id("stick"), id("apple"), id("bread")), Config.blacklistedItems);
        assertEquals(Set.of("iron", "diamond"), Config.whitelistedArmorSets);
        assertEquals(Set.of("leather"), Config.blacklistedArmorSets);

        // Keys missing from the rewritten file go back to defaults rather than keeping earlier
        // values. A number too large for an int leaves refreshLevelCost at 20.
        cfg("rareBonusChancePercent=-5", "refreshLevelCost=99999999999");
        assertEquals(0, Config.rareBonusChancePercent);
        assertEquals(20, Config.refreshLevelCost);
        assertEquals(48000, Config.offerDurationTicks);
        assertEquals(Set.of(), Config.blacklistedItems);
        assertEquals(Set.of(), Config.whitelistedArmorSets);
    }

    static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }
}
