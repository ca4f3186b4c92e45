// Stand-in for Minecraft 1.20.1's EquipmentSlot (not part of the mod): the armor slots.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    FEET,
    LEGS,
    CHEST,
    HEAD
}
