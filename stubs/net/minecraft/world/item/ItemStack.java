// Stand-in for Minecraft 1.20.1's ItemStack (not part of the mod): an item, a count and an NBT tag
// that also holds the damage, saved and loaded as vanilla does (id, Count, tag).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.registries.ForgeRegistries;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0);
    private final Item item;
    private final int count;
    private CompoundTag tag;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag saved) {
        ResourceLocation id = ResourceLocation.m_135820_(saved.getString("id"));
        Item item = id == null ? null : ForgeRegistries.ITEMS.getValue(id);
        if (item == null) {
            return f_41583_;
        }
        ItemStack stack = new ItemStack(item, saved.getByte("Count"));
        if (saved.m_128425_("tag", 10)) {
            stack.tag = saved.m_128469_("tag").copy();
        }
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag output) {
        ResourceLocation id = m_41619_() ? null : ForgeRegistries.ITEMS.getKey(item);
        output.putString("id", id == null ? "minecraft:air" : id.toString());
        output.putByte("Count", (byte) count);
        if (tag != null) {
            output.m_128365_("tag", tag.copy());
        }
        return output;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only a null item or a count of 0 or less is empty here; vanilla also counts the air item as
     * empty.
     */
    public boolean m_41619_() {
        return item == null || count <= 0;
    }

    public ItemStack m_41777_() {
        if (m_41619_()) {
            return f_41583_;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }

    public boolean m_41782_() {
        return !m_41619_() && tag != null;
    }

    public CompoundTag m_41783_() {
        return tag;
    }

    public CompoundTag m_41784_() {
        if (tag == null) {
            tag = new CompoundTag();
        }
        return tag;
    }

    public boolean m_41763_() {
        return !m_41619_() && item.getMaxDamage() > 0 && (tag == null || !tag.getBoolean("Unbreakable"));
    }

    public int m_41773_() {
        return tag == null ? 0 : tag.m_128451_("Damage");
    }

    public void m_41721_(int damage) {
        m_41784_().m_128405_("Damage", Math.max(0, damage));
    }

    public boolean m_41614_() {
        return !m_41619_() && item.isEdible();
    }

    public int m_41779_() {
        return m_41619_() ? 0 : item.getUseDuration(this);
    }

    /**
     * Gives the item's rarity unchanged; vanilla raises it for an enchanted stack, common and
     * uncommon to rare, rare to epic.
     */
    public Rarity m_41791_() {
        return m_41619_() ? Rarity.COMMON : item.getRarity();
    }

    /** The item's name, made from its registry path: minecraft:iron_helmet is "Iron Helmet". */
    public Component m_41786_() {
        // Ignores any custom display name in the tag, which vanilla's hover name would show first.
        ResourceLocation id = m_41619_() ? null : ForgeRegistries.ITEMS.getKey(item);
        if (id == null) {
            return Component.m_237113_("Air");
        }
        StringBuilder name = new StringBuilder();
        for (String word : id.getPath().split("_")) {
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.m_237113_(name.toString());
    }

    /** The name, with durability and id when advanced; Forge then posts ItemTooltipEvent. */
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        // Vanilla adds further lines, such as enchantments and lore, that this stub leaves out.
        List<Component> lines = new ArrayList<>();
        lines.add(m_41786_());
        if (flag.isAdvanced() && !m_41619_()) {
            if (m_41763_()) {
                lines.add(Component.m_237113_("Durability: " + (item.getMaxDamage() - m_41773_()) + " / " + item.getMaxDamage()));
            }
            lines.add(Component.m_237113_(String.valueOf(ForgeRegistries.ITEMS.getKey(item))).m_130940_(ChatFormatting.DARK_GRAY));
        }
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }
}
