/*
 * Keeps one eight-slot item offer per player, stored as NBT in the player's persistent data, and
 * pushes every change to the client with a sync packet. Offers are drawn from item pools that
 * getPools builds from the item registry, filtered by the config lists and cached until those
 * lists change. The tick handler rerolls an offer when its untouched timer or its claim timer runs
 * out, and it removes claimed timed items once their expiry passes. Every path that changes an
 * offer reads it, changes it, saves it and then syncs it. Nothing is held in memory apart from the
 * pool cache.
 */
package com.example.examplemod.loadout;

import com.example.examplemod.Config;
import com.example.examplemod.ExampleMod;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.OfferSyncS2CPacket;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class LoadoutManager {
    /**
     * Key under the player's persistent data where the serialized offer lives. Renaming it orphans
     * offers that are already saved.
     */
    private static final String ROOT_TAG = "useallitems_offer";
    /**
     * The inventory scan runs on game times divisible by this value, so with 20 it runs at 1240
     * but not at 1241.
     */
    private static final int EXPIRED_SCAN_INTERVAL_TICKS = 20;

    private static ItemPools cachedPools;
    /**
     * Combined hash of the four config lists that cachedPools was built from. The starting value
     * together with a null cachedPools makes the first getPools call build the pools.
     */
    private static int cachedPoolConfigHash = Integer.MIN_VALUE;

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        LoadoutOffer offer = ensureOffer(player);
        syncToClient(player, offer);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only END-phase ticks that pass the level check continue. The instanceof check below also
        // limits the work to server players.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }

        // The offer is parsed from NBT again on every tick, and ensureOffer may save a change to
        // it before the timers are checked.
        LoadoutOffer offer = ensureOffer(player);
        long now = player.m_9236_().m_46467_();

        // The untouched timer is checked first. The else-if allows at most one reroll per tick,
        // and only a claim-expiry reroll that built a new offer notifies the player.
        if (offer.hasUntouchedOfferTimer() && offer.getRerollAtGameTime() <= now) {
            rollNewOffer(player, false);
        } else if (offer.hasClaimTimer() && offer.getExpiresAtGameTime() <= now) {
            if (rollNewOffer(player, false).hasOffer()) {
                player.m_213846_(Component.m_237113_("useallitems: offer expired and rerolled.").m_130940_(ChatFormatting.GOLD));
            }
        }

        if (now % EXPIRED_SCAN_INTERVAL_TICKS == 0L) {
            clearExpiredTimedItems(player, now);
        }
    }

    /**
     * Returns a usable offer. With no items it rolls a new one. With items, nothing claimed and no
     * reroll time set, it starts the untouched timer. For example, at game time 1000 with
     * unclaimedOfferTicks 6000, the offer rerolls at 7000.
     */
    public static LoadoutOffer ensureOffer(ServerPlayer player) {
        LoadoutOffer offer = getOffer(player);
        if (!offer.hasOffer()) {
            offer = rollNewOffer(player, false);
        } else if (!offer.anyClaimed() && offer.getRerollAtGameTime() <= 0L) {
            offer.setRerollAtGameTime(player.m_9236_().m_46467_() + Config.unclaimedOfferTicks);
            saveOffer(player, offer);
        }
        return offer;
    }

    /**
     * Each call builds a new LoadoutOffer from NBT, so changes to the returned object persist only
     * once they are passed to saveOffer.
     */
    public static LoadoutOffer getOffer(ServerPlayer player) {
        CompoundTag root = player.getPersistentData();
        // 10 is the NBT compound tag type
        if (!root.m_128425_(ROOT_TAG, 10)) {
            return new LoadoutOffer();
        }
        return LoadoutOffer.fromTag(root.m_128469_(ROOT_TAG));
    }

    private static void saveOffer(ServerPlayer player, LoadoutOffer offer) {
        player.getPersistentData().m_128365_(ROOT_TAG, offer.toTag());
    }

    /**
     * Public entry point that first makes sure an offer exists, which can itself roll and sync
     * one.
     */
    public static void syncToClient(ServerPlayer player) {
        LoadoutOffer offer = ensureOffer(player);
        syncToClient(player, offer);
    }

    private static void syncToClient(ServerPlayer player, LoadoutOffer offer) {
        // Both countdowns are worked out on the server as ticks remaining from the current game
        // time and sent next to the configured totals and the refresh cost.
        int itemRemaining = getRemainingTicks(player, offer);
        int offerRerollRemaining = getUntouchedOfferRerollRemainingTicks(player, offer);
        NetworkHandler.sendTo(player, OfferSyncS2CPacket.fromOffer(
                offer,
                itemRemaining,
                Config.offerDurationTicks,
                offerRerollRemaining,
                Config.refreshLevelCost
        ));
    }

    public static int getRemainingTicks(ServerPlayer player) {
        LoadoutOffer offer = ensureOffer(player);
        return getRemainingTicks(player, offer);
    }

    /**
     * An expires time of 0 marks an offer with no claim timer, and this method then reports 0.
     * Otherwise the result is clamped at 0, so an expiry already reached reads as 0 and not as a
     * negative value.
     */
    private static int getRemainingTicks(ServerPlayer player, LoadoutOffer offer) {
        if (!offer.hasClaimTimer()) {
            return 0;
        }
        return (int) Math.max(0L, offer.getExpiresAtGameTime() - player.m_9236_().m_46467_());
    }

    public static int getUntouchedOfferRerollRemainingTicks(ServerPlayer player) {
        LoadoutOffer offer = ensureOffer(player);
        return getUntouchedOfferRerollRemainingTicks(player, offer);
    }

    /**
     * Mirrors getRemainingTicks for the untouched-offer reroll time. For example, a reroll time of
     * 7000 at game time 6500 gives 500.
     */
    private static int getUntouchedOfferRerollRemainingTicks(ServerPlayer player, LoadoutOffer offer) {
        if (!offer.hasUntouchedOfferTimer()) {
            return 0;
        }
        return (int) Math.max(0L, offer.getRerollAtGameTime() - player.m_9236_().m_46467_());
    }

    /**
     * If generation fails, the current offer is kept, or an empty one is stored when there is none
     * or its claim time has passed, and it is still synced. announceFailure only controls the chat
     * message.
     */
    public static LoadoutOffer rollNewOffer(ServerPlayer player, boolean announceFailure) {
        GeneratedOffer generated = generateOffer(player.m_217043_());
        if (generated == null) {
            if (announceFailure) {
                player.m_213846_(Component.m_237113_("useallitems: could not build offer from current item pool. Check blacklist config.")
                        .m_130940_(ChatFormatting.RED));
            }
            LoadoutOffer current = getOffer(player);
            if (!current.hasOffer() || (current.hasClaimTimer() && current.getExpiresAtGameTime() <= player.m_9236_().m_46467_())) {
                current = new LoadoutOffer();
            }
            saveOffer(player, current);
            syncToClient(player, current);
            return current;
        }

        // A new offer starts with no claim timer (expires at 0) and a running untouched timer.
        // claim later swaps these two timers.
        LoadoutOffer offer = new LoadoutOffer();
        for (int i = 0; i < LoadoutOffer.SLOT_COUNT; i++) {
            offer.setStack(i, generated.stacks().get(i));
            offer.setClaimed(i, false);
        }
        offer.setExpiresAtGameTime(0L);
        offer.setRerollAtGameTime(player.m_9236_().m_46467_() + Config.unclaimedOfferTicks);

        saveOffer(player, offer);
        syncToClient(player, offer);
        return offer;
    }

    /**
     * Creative mode skips both the claim lock and the level cost. Otherwise the level check comes
     * before the deduction, and the deduction comes before the reroll. A reroll that leaves no
     * offer gives the levels back and reports failure.
     */
    public static boolean refresh(ServerPlayer player) {
        // Creative players skip the claim lock and the level cost. This branch sends a success
        // message only when the new offer has items.
        if (player.m_7500_()) {
            if (!rollNewOffer(player, true).hasOffer()) {
                return false;
            }
            player.m_213846_(Component.m_237113_("useallitems: offer refreshed (Creative mode, no level cost).")
                    .m_130940_(ChatFormatting.GREEN));
            return true;
        }

        LoadoutOffer offer = ensureOffer(player);
        if (offer.anyClaimed()) {
            player.m_213846_(Component.m_237113_("useallitems: you already took an item, refresh is locked until a new offer.")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }

        // The check passes when the two values are equal, for example a cost of 5 against a value
        // of 5.
        if (player.f_36078_ < Config.refreshLevelCost) {
            player.m_213846_(Component.m_237113_("useallitems: not enough levels. Need " + Config.refreshLevelCost + " levels.")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }

        // Levels are taken before the reroll and given back if the reroll leaves no offer, so a
        // failed generation costs nothing.
        player.m_6749_(-Config.refreshLevelCost);
        if (!rollNewOffer(player, true).hasOffer()) {
            player.m_6749_(Config.refreshLevelCost);
            return false;
        }
        player.m_213846_(Component.m_237113_("useallitems: offer refreshed for " + Config.refreshLevelCost + " levels.")
                .m_130940_(ChatFormatting.GREEN));
        return true;
    }

    /**
     * Validates the slot, refuses claimed or empty slots, starts the claim timer on the first
     * claim, gives the player a copy of the item and records the slot as claimed before saving and
     * syncing.
     */
    public static boolean claim(ServerPlayer player, int slot) {
        if (slot < 0 || slot >= LoadoutOffer.SLOT_COUNT) {
            player.m_213846_(Component.m_237113_("useallitems: slot must be between 1 and 8.")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }

        LoadoutOffer offer = ensureOffer(player);
        if (offer.isClaimed(slot)) {
            player.m_213846_(Component.m_237113_("useallitems: slot already claimed.")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }

        ItemStack stack = offer.getStack(slot);
        if (stack.m_41619_()) {
            player.m_213846_(Component.m_237113_("useallitems: slot is empty.")
                    .m_130940_(ChatFormatting.RED));
            return false;
        }

        // Only the first claim starts the timer and stops the untouched reroll, so every item
        // claimed from one offer shares one expiry. For example, a first claim at 1000 with
        // offerDurationTicks 12000 sets the expiry for all of them to 13000.
        if (!offer.hasClaimTimer()) {
            offer.setExpiresAtGameTime(player.m_9236_().m_46467_() + Config.offerDurationTicks);
            offer.setRerollAtGameTime(0L);
        }

        // The copy is changed and handed out, so the stack stored in the offer stays as it was.
        ItemStack copy = stack.m_41777_();
        // The last slot holds the bonus item, which is kept permanently
        if (slot != 7) {
            TimedItemData.mark(copy, offer.getExpiresAtGameTime(), Config.offerDurationTicks);
        }

        // When this check holds, the copy's value is set to 0 through m_41721_ and an Unbreakable
        // flag is written into its tag.
        if (copy.m_41763_()) {
            copy.m_41721_(0);
            copy.m_41784_().m_128379_("Unbreakable", true);
        }

        // If this call returns false, the copy is passed to m_36176_ instead. The slot is marked
        // claimed in either case.
        boolean added = player.m_150109_().m_36054_(copy);
        if (!added) {
            player.m_36176_(copy, false);
        }

        offer.setClaimed(slot, true);
        saveOffer(player, offer);
        syncToClient(player, offer);
        return true;
    }

    /**
     * Returns null when any pool is too small. At least two usables are needed so that the two
     * usable slots can differ. Slots 0 to 3 hold head, chest, legs and feet from one armor set,
     * slot 4 a weapon, slots 5 and 6 usables and slot 7 the bonus.
     */
    private static GeneratedOffer generateOffer(RandomSource random) {
        ItemPools pools = getPools();
        if (pools.fullArmorSets().isEmpty()
                || pools.weapons().isEmpty()
                || pools.usables().size() < 2
                || pools.bonuses().isEmpty()) {
            ExampleMod.LOGGER.warn("useallitems: pool too small. armorSets={}, weapons={}, usables={}, bonuses={}",
                    pools.fullArmorSets().size(), pools.weapons().size(), pools.usables().size(), pools.bonuses().size());
            return null;
        }

        // Pieces are picked from a single set, and each slot of that set may hold several items to
        // choose from.
        EnumMap<EquipmentSlot, List<Item>> chosenSet = pools.fullArmorSets().get(random.m_188503_(pools.fullArmorSets().size()));

        List<ItemStack> result = new ArrayList<>(LoadoutOffer.SLOT_COUNT);
        result.add(new ItemStack(randomFrom(chosenSet.get(EquipmentSlot.HEAD), random)));
        result.add(new ItemStack(randomFrom(chosenSet.get(EquipmentSlot.CHEST), random)));
        result.add(new ItemStack(randomFrom(chosenSet.get(EquipmentSlot.LEGS), random)));
        result.add(new ItemStack(randomFrom(chosenSet.get(EquipmentSlot.FEET), random)));
        result.add(new ItemStack(randomFrom(pools.weapons(), random)));

        // Pick two distinct usables
        int firstUsableIndex = random.m_188503_(pools.usables().size());
        int secondUsableIndex = firstUsableIndex;
        // Draws again until the second index differs from the first. The size guard keeps this
        // loop from running forever, although the check above already requires at least two
        // usables.
        while (secondUsableIndex == firstUsableIndex && pools.usables().size() > 1) {
            secondUsableIndex = random.m_188503_(pools.usables().size());
        }

        result.add(new ItemStack(pools.usables().get(firstUsableIndex)));
        result.add(new ItemStack(pools.usables().get(secondUsableIndex)));
        result.add(new ItemStack(selectBonusItem(pools, random)));

        return new GeneratedOffer(result);
    }

    /**
     * The rare list is tried only when it is not empty and the draw from m_188503_(100) falls
     * below rareBonusChancePercent. Otherwise the bonus comes from bonuses, which holds every
     * included item, rare ones too.
     */
    private static Item selectBonusItem(ItemPools pools, RandomSource random) {
        if (!pools.rareBonuses().isEmpty() && random.m_188503_(100) < Config.rareBonusChancePercent) {
            return randomFrom(pools.rareBonuses(), random);
        }
        return randomFrom(pools.bonuses(), random);
    }

    private static ItemPools getPools() {
        // The four list hashes are combined with the usual 31 multiplier. Other config values are
        // read when an offer is generated, so changing them does not force a rebuild.
        int configHash = Config.blacklistedItems.hashCode();
        configHash = 31 * configHash + Config.whitelistedItems.hashCode();
        configHash = 31 * configHash + Config.blacklistedArmorSets.hashCode();
        configHash = 31 * configHash + Config.whitelistedArmorSets.hashCode();

        if (cachedPools != null && cachedPoolConfigHash == configHash) {
            return cachedPools;
        }

        Map<String, EnumMap<EquipmentSlot, List<Item>>> armorSets = new HashMap<>();
        List<Item> weapons = new ArrayList<>();
        List<Item> usables = new ArrayList<>();
        List<Item> bonuses = new ArrayList<>();
        List<Item> rareBonuses = new ArrayList<>();

        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item == null || isExcluded(item)) {
                continue;
            }

            // Every included item is a possible bonus, whatever category it falls into below.
            bonuses.add(item);
            if (isRareBonus(item)) {
                rareBonuses.add(item);
            }

            // Armor items go only into armor sets, never into weapons or usables, even when their
            // set is filtered out. Pieces are grouped by armorSetKey and then by equipment slot.
            if (item instanceof ArmorItem armorItem) {
                String key = armorSetKey(armorItem);
                if (!Config.isArmorSetBlacklisted(key) && Config.isArmorSetWhitelisted(key)) {
                    EnumMap<EquipmentSlot, List<Item>> bySlot = armorSets.computeIfAbsent(key, unused -> new EnumMap<>(EquipmentSlot.class));
                    bySlot.computeIfAbsent(armorItem.m_40402_(), unused -> new ArrayList<>()).add(item);
                }
                continue;
            }

            // Weapons are checked before usables, so an item ends up in at most one of these two
            // lists.
            if (isWeapon(item)) {
                weapons.add(item);
                continue;
            }

            if (isUsable(item)) {
                usables.add(item);
            }
        }

        List<EnumMap<EquipmentSlot, List<Item>>> fullArmorSets = new ArrayList<>();
        for (EnumMap<EquipmentSlot, List<Item>> set : armorSets.values()) {
            // Only sets that have items for all four armor slots can be offered. Partial sets are
            // dropped.
            if (set.containsKey(EquipmentSlot.HEAD)
                    && set.containsKey(EquipmentSlot.CHEST)
                    && set.containsKey(EquipmentSlot.LEGS)
                    && set.containsKey(EquipmentSlot.FEET)) {
                fullArmorSets.add(set);
            }
        }

        cachedPools = new ItemPools(fullArmorSets, weapons, usables, bonuses, rareBonuses);
        cachedPoolConfigHash = configHash;
        return cachedPools;
    }

    /**
     * An item is excluded when it has no registry id, when it is blacklisted, or when it is not
     * whitelisted, so the blacklist wins over the whitelist.
     */
    private static boolean isExcluded(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        return id == null
                || Config.isItemBlacklisted(id)
                || !Config.isItemWhitelisted(id);
    }

    private static boolean isWeapon(Item item) {
        return item instanceof SwordItem
                || item instanceof AxeItem
                || item instanceof TridentItem
                || item instanceof BowItem
                || item instanceof CrossbowItem
                || item instanceof ProjectileWeaponItem;
    }

    /**
     * Builds a sample stack so that checks made on a stack can run on the item. Any one of the
     * conditions is enough.
     */
    private static boolean isUsable(Item item) {
        ItemStack sample = new ItemStack(item);
        return sample.m_41614_()
                || item instanceof PotionItem
                || item instanceof SplashPotionItem
                || item instanceof BucketItem
                || item instanceof EnderpearlItem
                || item instanceof SnowballItem
                || sample.m_41779_() > 0;
    }

    /**
     * Only RARE and EPIC items qualify for the rare bonus list. The rarity is read from a fresh
     * stack of the item.
     */
    private static boolean isRareBonus(Item item) {
        Rarity rarity = new ItemStack(item).m_41791_();
        return rarity == Rarity.RARE || rarity == Rarity.EPIC;
    }

    private static String armorSetKey(ArmorItem armorItem) {
        return armorItem.m_40401_().m_6082_();
    }

    private static <T> T randomFrom(List<T> items, RandomSource random) {
        return items.get(random.m_188503_(items.size()));
    }

    /**
     * Walks every inventory slot and handles only stacks that TimedItemData reports as timed. For
     * each one it resets a nonzero value to 0 and empties the slot once the stored expiry has
     * passed. For example, an expiry of 13000 is cleared by the scan at game time 13000.
     */
    private static void clearExpiredTimedItems(ServerPlayer player, long now) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41619_() || !TimedItemData.isTimed(stack)) {
                continue;
            }

            if (stack.m_41763_() && stack.m_41773_() != 0) {
                stack.m_41721_(0);
            }

            if (TimedItemData.expiresAt(stack) <= now) {
                player.m_150109_().m_6836_(i, ItemStack.f_41583_);
            }
        }
    }

    /**
     * Built by getPools and reused through cachedPools until the config hash changes.
     */
    private record ItemPools(
            List<EnumMap<EquipmentSlot, List<Item>>> fullArmorSets,
            List<Item> weapons,
            List<Item> usables,
            List<Item> bonuses,
            List<Item> rareBonuses
    ) {
    }

    /**
     * Holds SLOT_COUNT stacks in slot order, which rollNewOffer copies into the offer by index.
     */
    private record GeneratedOffer(List<ItemStack> stacks) {
    }
}
