/*
 * Checks how timed stacks look on the client: the time line in the tooltip and the bar drawn over
 * the inventory slot. claimHelmetAndBonus claims offer slot 1, a timed helmet, into inventory slot
 * 0 and offer slot 8, an untimed item, into inventory slot 1.
 */
package com.example.examplemod;

import static com.example.examplemod.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import org.junit.jupiter.api.Test;

class TooltipTest {
    static void claimHelmetAndBonus() throws Exception {
        CommandSourceStack src = new CommandSourceStack(HOST.player);
        HOST.dispatcher.execute("useallitems claim 1", src);
        HOST.dispatcher.execute("useallitems claim 8", src);
    }

    static List<String> lines(int slot) {
        return HOST.tooltip(slot).stream().map(c -> c.getString()).toList();
    }

    @Test
    void timedStackTooltipShowsTimeRemaining() throws Exception {
        HOST.join();
        claimHelmetAndBonus();
        HOST.tick(25);
        // 48000 ticks less 25 is 47975 ticks, or 2398.75 seconds, shown as 39:58.
        assertEquals("Time remaining: 39:58", lines(0).get(1));
        // The untimed bonus item has a single line.
        assertEquals(1, lines(1).size());
        ClientLevel level = HOST.minecraft.f_91073_;
        // Without a client level the time line disappears. The level is put back in finally
        // because the host is shared.
        HOST.minecraft.f_91073_ = null;
        try {
            assertEquals(1, lines(0).size());
        } finally {
            HOST.minecraft.f_91073_ = level;
        }
    }

    @Test
    void timedInventoryItemsGetATimerBar() throws Exception {
        HOST.join();
        claimHelmetAndBonus();
        HOST.open();
        // Point inside inventory slot 0 as the screen lays it out. At the start the bar's colour
        // reaches x + 14, and the row below is black at x + 2 but not at x + 20.
        int x = HOST.screen.getGuiLeft() + 8, y = HOST.screen.getGuiTop() + 142 + 13;
        BufferedImage img = HOST.render(0, 0).getImage();
        assertEquals(0xFF2ECC71, img.getRGB(x + 14, y));
        assertEquals(0xFF000000, img.getRGB(x + 2, y + 1));
        assertNotEquals(0xFF000000, img.getRGB(x + 20, y + 1));
        // After half the duration the coloured part ends at x + 8, so the fill shrinks with the
        // time left.
        HOST.tick(Config.offerDurationTicks / 2);
        img = HOST.render(0, 0).getImage();
        assertEquals(0xFF2ECC71, img.getRGB(x + 8, y));
        assertEquals(0xFF000000, img.getRGB(x + 9, y));
    }
}
