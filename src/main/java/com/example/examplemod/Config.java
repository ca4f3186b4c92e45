/*
 * Loads the mod's settings from a key=value text file in the Forge config directory into public
 * static fields, and writes a default file first if none exists. loadOrCreate must run before the
 * fields are used; until then they hold their initializer values. read builds every value in
 * locals and assigns all fields together at the end. On a read failure it assigns the defaults
 * instead. The is*Listed helpers test the lists, and an empty whitelist admits everything.
 */
package com.example.examplemod;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

public final class Config {
    private static final String FILE_NAME = "useallitems.txt";

    /**
     * Set from the file key timeLimitTicks, not from a key with this field's name.
     */
    public static int offerDurationTicks = 48000;
    /**
     * Also set by the keys offerPreviewTicks and offerRerollTicks; whichever of these appears last
     * in the file wins.
     */
    public static int unclaimedOfferTicks = 48000;
    public static int refreshLevelCost = 20;
    public static int rareBonusChancePercent = 75;
    /**
     * These start as immutable empty sets; read replaces them with HashSets.
     */
    public static Set<ResourceLocation> blacklistedItems = Set.of();
    public static Set<ResourceLocation> whitelistedItems = Set.of();
    public static Set<String> blacklistedArmorSets = Set.of();
    public static Set<String> whitelistedArmorSets = Set.of();

    private Config() {
    }

    public static boolean isItemBlacklisted(ResourceLocation id) {
        return blacklistedItems.contains(id);
    }

    public static boolean isItemWhitelisted(ResourceLocation id) {
        // An empty whitelist returns true for every id; the blacklist is a separate check in
        // isItemBlacklisted.
        return whitelistedItems.isEmpty() || whitelistedItems.contains(id);
    }

    public static boolean isArmorSetBlacklisted(String setKey) {
        return blacklistedArmorSets.contains(setKey);
    }

    public static boolean isArmorSetWhitelisted(String setKey) {
        // Stored keys are lowercased by parseStringList and contains is case-sensitive, so a
        // caller passing "Iron" never matches.
        return whitelistedArmorSets.isEmpty() || whitelistedArmorSets.contains(setKey);
    }

    /**
     * The default is written only when the file is missing, so edits are kept. If writing fails,
     * read then fails too, logs, and falls back to defaults.
     */
    public static void loadOrCreate() {
        Path configPath = FMLPaths.CONFIGDIR.get().resolve(FILE_NAME);
        if (!Files.exists(configPath)) {
            writeDefault(configPath);
        }
        read(configPath);
    }

    /**
     * The default values written here match the field initializers and the fallbacks in read.
     */
    private static void writeDefault(Path path) {
        List<String> lines = List.of(
                "# useallitems config",
                "# timeLimitTicks: 48000 = 2 minecraft days",
                "timeLimitTicks=48000",
                "# Before the first claim, reroll the 8 offer slots after this many ticks",
                "unclaimedOfferTicks=48000",
                "# Levels needed to refresh the offer",
                "refreshLevelCost=20",
                "# Chance for slot 8 to pull from rare/epic items",
                "rareBonusChancePercent=75",
                "# Comma separated item ids to block. Example: minecraft:diamond_sword,modid:item_name",
                "blacklistedItems=",
                "# Comma separated item ids to allow. If empty, all items are allowed (except blacklist).",
                "whitelistedItems=",
                "# Comma separated armor set keys to block. Example: leather,iron,diamond,netherite",
                "blacklistedArmorSets=",
                "# Comma separated armor set keys to allow. If empty, all sets are allowed (except blacklist).",
                "whitelistedArmorSets="
        );

        try {
            // IOException from either call is logged rather than thrown, so mod construction
            // continues.
            Files.createDirectories(path.getParent());
            Files.write(path, lines, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            ExampleMod.LOGGER.error("useallitems: Failed to create config file {}", path, exception);
        }
    }

    /**
     * For a repeated numeric key the last line wins. A repeated list key accumulates, because
     * every occurrence adds to the same set.
     */
    private static void read(Path path) {
        int duration = 48000;
        int unclaimedDuration = 48000;
        int levelCost = 20;
        int rareChance = 75;
        Set<ResourceLocation> itemBlacklist = new HashSet<>();
        Set<ResourceLocation> itemWhitelist = new HashSet<>();
        Set<String> setBlacklist = new HashSet<>();
        Set<String> setWhitelist = new HashSet<>();
        List<String> lines;

        try {
            lines = Files.readAllLines(path, StandardCharsets.UTF_8);
        } catch (IOException exception) {
            ExampleMod.LOGGER.error("useallitems: Failed to read config file {}", path, exception);
            // A failed read resets every field to its default and discards values from any earlier
            // load.
            offerDurationTicks = duration;
            unclaimedOfferTicks = unclaimedDuration;
            refreshLevelCost = levelCost;
            rareBonusChancePercent = rareChance;
            blacklistedItems = itemBlacklist;
            whitelistedItems = itemWhitelist;
            blacklistedArmorSets = setBlacklist;
            whitelistedArmorSets = setWhitelist;
            return;
        }

        for (String rawLine : lines) {
            String line = rawLine.trim();
            // Only whole lines starting with # are comments, so "refreshLevelCost=5 # cheap" keeps
            // the trailing text in the value, parseInt fails, and the fallback 20 is used.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }

            int separator = line.indexOf('=');
            // Skips lines with no '=' (-1) and lines starting with '=' (0), which would give an
            // empty key.
            if (separator <= 0) {
                continue;
            }

            String key = line.substring(0, separator).trim();
            // Splits at the first '=', so any later '=' stays in the value.
            String value = line.substring(separator + 1).trim();

            // Unknown keys are ignored without a warning.
            switch (key) {
                // For example, timeLimitTicks=5 becomes 20, and timeLimitTicks=abc becomes 48000.
                case "timeLimitTicks" -> duration = parseInt(value, 48000, 20, Integer.MAX_VALUE);
                case "unclaimedOfferTicks", "offerPreviewTicks", "offerRerollTicks" ->
                        unclaimedDuration = parseInt(value, 48000, 20, Integer.MAX_VALUE);
                case "refreshLevelCost", "refreshXpCost" -> levelCost = parseInt(value, 20, 0, Integer.MAX_VALUE);
                // Clamped to a percentage: 150 becomes 100, -3 becomes 0.
                case "rareBonusChancePercent", "rareItemChancePercent" -> rareChance = parseInt(value, 75, 0, 100);
                case "blacklistedItems" -> parseItemList(value, itemBlacklist);
                case "whitelistedItems" -> parseItemList(value, itemWhitelist);
                case "blacklistedArmorSets" -> parseStringList(value, setBlacklist);
                case "whitelistedArmorSets" -> parseStringList(value, setWhitelist);
                default -> {
                }
            }
        }

        offerDurationTicks = duration;
        unclaimedOfferTicks = unclaimedDuration;
        refreshLevelCost = levelCost;
        rareBonusChancePercent = rareChance;
        blacklistedItems = itemBlacklist;
        whitelistedItems = itemWhitelist;
        blacklistedArmorSets = setBlacklist;
        whitelistedArmorSets = setWhitelist;
    }

    /**
     * Parsed values are clamped to [min, max]. Non-numeric or empty text, or a number outside int
     * range, throws and returns the fallback unclamped, not max.
     */
    private static int parseInt(String value, int fallback, int min, int max) {
        try {
            int parsed = Integer.parseInt(value);
            if (parsed < min) {
                return min;
            }
            return Math.min(parsed, max);
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * For example, " minecraft:stone, ,modid:x " yields two entries; entries for which m_135820_
     * returns null are dropped.
     */
    private static void parseItemList(String value, Set<ResourceLocation> output) {
        if (value.isEmpty()) {
            return;
        }

        Arrays.stream(value.split(","))
                .map(String::trim)
                .filter(entry -> !entry.isEmpty())
                .forEach(entry -> {
                    ResourceLocation id = ResourceLocation.m_135820_(entry);
                    if (id != null) {
                        output.add(id);
                    }
                });
    }

    /**
     * Entries are lowercased before being stored, so "Iron, DIAMOND" gives {iron, diamond};
     * duplicates collapse in the set.
     */
    private static void parseStringList(String value, Set<String> output) {
        if (value.isEmpty()) {
            return;
        }

        Arrays.stream(value.split(","))
                .map(String::trim)
                .map(String::toLowerCase)
                .filter(entry -> !entry.isEmpty())
                .forEach(output::add);
    }
}
