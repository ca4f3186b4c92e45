// Stand-in for Forge 47's ForgeRegistries (not part of the mod): ITEMS holds a small vanilla-like
// set under minecraft: ids, with vanilla's item types, durabilities and rarities.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.EnderpearlItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Item.Properties;
import net.minecraft.world.item.PotionItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.item.SplashPotionItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;

public final class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    static {
        armorSet("leather", 5, true);
        armorSet("iron", 15, true);
        armorSet("diamond", 33, true);
        // The turtle shell is a set of one: a partial set.
        armorSet("turtle", 25, false);
        item("iron_sword", new SwordItem(new Properties().durability(250)));
        item("iron_axe", new AxeItem(new Properties().durability(250)));
        item("bow", new BowItem(new Properties().durability(384)));
        item("crossbow", new CrossbowItem(new Properties().durability(465)));
        item("trident", new TridentItem(new Properties().durability(250)));
        item("apple", new Item(new Properties().food()));
        item("bread", new Item(new Properties().food()));
        item("golden_apple", new Item(new Properties().food().rarity(Rarity.RARE)));
        item("enchanted_golden_apple", new Item(new Properties().food().rarity(Rarity.EPIC)));
        item("potion", new PotionItem(new Properties()));
        item("splash_potion", new SplashPotionItem(new Properties()));
        item("water_bucket", new BucketItem(new Properties()));
        item("ender_pearl", new EnderpearlItem(new Properties()));
        item("snowball", new SnowballItem(new Properties()));
        item("stick", new Item(new Properties()));
        item("cobblestone", new Item(new Properties()));
        item("diamond", new Item(new Properties()));
        item("beacon", new Item(new Properties().rarity(Rarity.RARE)));
        item("dragon_egg", new Item(new Properties().rarity(Rarity.EPIC)));
    }

    private ForgeRegistries() {
    }

    private static void armorSet(String name, int durabilityMultiplier, boolean complete) {
        // This material carries only its name, whereas vanilla's ArmorMaterial also supplies
        // durability, defense, toughness, enchantability, equip sound, repair ingredient and
        // knockback resistance.
        ArmorMaterial material = () -> name;
        String[] pieces = {"helmet", "chestplate", "leggings", "boots"};
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        int[] baseDurability = {11, 16, 15, 13};
        for (int i = 0; i < (complete ? 4 : 1); i++) {
            // Vanilla's ArmorItem takes an ArmorItem.Type and gets durability from its material,
            // but here it is set directly as base times multiplier, which yields vanilla's
            // numbers: iron chestplate 16 × 15 = 240.
            item(name + "_" + pieces[i], new ArmorItem(material, slots[i], new Properties().durability(baseDurability[i] * durabilityMultiplier)));
        }
    }

    private static void item(String path, Item item) {
        ITEMS.register(ResourceLocation.fromNamespaceAndPath("minecraft", path), item);
    }
}
