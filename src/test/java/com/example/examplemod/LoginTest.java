/*
 * Checks the offer a fresh join rolls, as the client sees it after the sync. Slots 0 to 3 must be
 * armor for head, chest, legs and feet in that order, all sharing one m_40401_().m_6082_() value.
 * Slot 4 must be a sword, axe, trident or projectile weapon, slots 5 and 6 two different items,
 * and slot 7 non-empty. Nothing is claimed yet, so the untouched-offer timer is running.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import com.example.examplemod.client.ClientOfferState;
import com.example.examplemod.loadout.LoadoutManager;

import org.junit.jupiter.api.Test;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.TridentItem;

class LoginTest {
    @Test
    void loginRollsAnOfferAndSyncsItToTheClient() {
        // Building the shared host already created the config file in the temporary game
        // directory.
        assertTrue(Files.exists(TestGame.GAME_DIR.resolve("config/useallitems.txt")));
        TestGame.HOST.join();

        List<EquipmentSlot> slots = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);
        String set = null;
        for (int i = 0; i < 4; i++) {
            ArmorItem armor = assertInstanceOf(ArmorItem.class, ClientOfferState.getStack(i).getItem());
            assertEquals(slots.get(i), armor.m_40402_());
            // The first piece fixes the value the other three must match.
            set = set == null ? armor.m_40401_().m_6082_() : set;
            assertEquals(set, armor.m_40401_().m_6082_());
        }
        Object weapon = ClientOfferState.getStack(4).getItem();
        assertTrue(weapon instanceof SwordItem || weapon instanceof AxeItem || weapon instanceof TridentItem
                || weapon instanceof ProjectileWeaponItem);
        assertNotEquals(ClientOfferState.getStack(5).getItem(), ClientOfferState.getStack(6).getItem());
        assertFalse(ClientOfferState.getStack(7).m_41619_());
        // The client holds copies decoded from the packet's bytes, not the server's stacks.
        ItemStack server = LoadoutManager.getOffer(TestGame.HOST.player).getStack(7);
        assertEquals(server.getItem(), ClientOfferState.getStack(7).getItem());
        assertTrue(ClientOfferState.hasUntouchedOfferTimer());
    }
}
