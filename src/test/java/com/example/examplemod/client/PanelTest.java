/*
 * Drives the inventory screen's loadout panel end to end through the shared test host. Each test
 * joins, opens the screen and finds the panel by its opaque white pixel, then hovers, clicks or
 * resizes at offsets measured from that corner. Results are checked against the rendered frame's
 * pixels, drawn strings and tooltips, the server's LoadoutOffer and the client's ClientOfferState,
 * which some tests also seed directly through apply. The helpers assume a fixed layout: a 48 by
 * 124 panel with eight slots in two columns and a refresh button below them.
 */
package com.example.examplemod.client;

import static com.example.examplemod.TestGame.HOST;
import static org.junit.jupiter.api.Assertions.*;

import com.example.examplemod.loadout.LoadoutManager;
import com.example.examplemod.loadout.LoadoutOffer;
import java.awt.image.BufferedImage;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.Test;

class PanelTest {
    /**
     * Scans the frame rendered with the mouse at 0,0 row by row and returns the first pixel that
     * is exactly opaque white (-1), taken as the panel's top-left corner; the stub container, slot
     * and item squares use greyer colours, so they do not match.
     */
    static int[] panel() {
        BufferedImage img = HOST.render(0, 0).getImage();
        for (int y = 0; y < img.getHeight(); y++)
            for (int x = 0; x < img.getWidth(); x++)
                if (img.getRGB(x, y) == -1) return new int[] {x, y};
        return fail("no panel");
    }

    /**
     * Slots sit in two columns 18 px apart, starting 6,16 inside the panel: i=3 is column 1, row
     * 1, so x+24, y+34.
     */
    static int[] slot(int[] p, int i) {
        return new int[] {p[0] + 6 + i % 2 * 18, p[1] + 16 + i / 2 * 18};
    }

    /**
     * The refresh button is 6,92 inside the panel, below the four slot rows, which start at y 16,
     * 34, 52 and 70.
     */
    static int[] refresh(int[] p) {
        return new int[] {p[0] + 6, p[1] + 92};
    }

    static List<String> hover(int[] m) {
        return HOST.render(m[0], m[1]).getTooltips();
    }

    static boolean click(int[] m) {
        return HOST.click(m[0], m[1], 0);
    }

    /**
     * n counts from 1, so claim(2) takes slot index 1, as the tests below check.
     */
    static void claim(int n) throws Exception {
        HOST.dispatcher.execute("useallitems claim " + n, new CommandSourceStack(HOST.player));
    }

    static LoadoutOffer offer() {
        return LoadoutManager.getOffer(HOST.player);
    }

    static String lastMessage() {
        List<Component> m = HOST.player.getMessages();
        return m.get(m.size() - 1).getString();
    }

    /**
     * Rectangle intersection of a 48 by 124 panel at p with the box x,y,w,h; the strict
     * comparisons mean boxes that only share an edge do not overlap.
     */
    static boolean overlaps(int[] p, int x, int y, int w, int h) {
        return p[0] < x + w && p[0] + 48 > x && p[1] < y + h && p[1] + 124 > y;
    }

    /**
     * Lays the screen out again at the new size and posts Init.Post, so the panel is placed again
     * for that size, as the later assertions expect.
     */
    static void init(int w, int h) {
        HOST.screen.init(HOST.minecraft, w, h);
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(HOST.screen));
    }

    /**
     * The first two apply calls each carry some data (one stack, then one claimed flag), so
     * opening leaves slot 1 and then slot 0 empty; only when both lists are empty does opening
     * fill all eight slots with the server offer's items.
     */
    @Test
    void openingWithoutOfferDataAsksTheServer() {
        HOST.join();
        ClientOfferState.apply(List.of(ClientOfferState.getStack(7)), new boolean[0], 0, 1, 0, 20);
        HOST.open();
        assertTrue(ClientOfferState.getStack(1).m_41619_());
        ClientOfferState.apply(List.of(), new boolean[] {true}, 0, 1, 0, 20);
        HOST.open();
        assertTrue(ClientOfferState.getStack(0).m_41619_());
        ClientOfferState.apply(List.of(), new boolean[0], 0, 1, 0, 20);
        HOST.open();
        for (int i = 0; i < 8; i++) {
            assertFalse(ClientOfferState.getStack(i).m_41619_());
            assertEquals(offer().getStack(i).getItem(), ClientOfferState.getStack(i).getItem());
        }
    }

    /**
     * After 30 ticks the header and every slot tooltip show 39:58; x p+47 is the last column of
     * the 48 px panel, its grey border. Passing 75000 to apply switches the header to an hour
     * form, 1:02:30.
     */
    @Test
    void frameDrawsPanelClearOfContainerWithSlotTooltipsAndHeaderTimer() {
        HOST.join();
        HOST.tick(30);
        HOST.open();
        int[] p = panel();
        assertFalse(overlaps(p, HOST.screen.getGuiLeft(), HOST.screen.getGuiTop(), 176, 166));
        assertEquals(0xFF555555, HOST.render(0, 0).getImage().getRGB(p[0] + 47, p[1] + 60));
        assertEquals(List.of("39:58"), HOST.render(0, 0).getStrings());
        assertEquals(List.of("Next untouched offer reroll: 39:58"), hover(new int[] {p[0] + 3, p[1] + 3}));
        for (int i = 0; i < 8; i++)
            assertEquals(List.of(ClientOfferState.getStack(i).m_41786_().getString()
                    + "\nOffer rerolls in: 39:58\nItem timer starts after first claim"), hover(slot(p, i)));
        ClientOfferState.apply(List.of(), new boolean[0], 0, 1, 75000, 20);
        assertEquals(List.of("1:02:30"), HOST.render(0, 0).getStrings());
    }

    /**
     * After claim(2), slot index 1 reads Taken, the header timer is gone and slot 0 shows its item
     * timer; the pixel on the slot's bottom row (y+15) must have a larger green byte than red
     * byte.
     */
    @Test
    void afterClaimPanelShowsTakenSlotAndItemTimer() throws Exception {
        HOST.join();
        claim(2);
        HOST.open();
        int[] p = panel(), s = slot(p, 0);
        assertEquals(List.of("Taken"), hover(slot(p, 1)));
        assertEquals(List.of(ClientOfferState.getStack(0).m_41786_().getString() + "\nTime remaining: 40:00"), hover(s));
        var frame = HOST.render(0, 0);
        assertEquals(List.of(), frame.getStrings());
        int bar = frame.getImage().getRGB(s[0], s[1] + 15);
        assertTrue((bar >> 8 & 255) > (bar >> 16 & 255));
    }

    /**
     * Only a left click inside the 16 px square claims: button 1, or x+16 just past the square,
     * returns false and claims nothing.
     */
    @Test
    void slotClickClaimsThatSlotOnTheServer() throws Exception {
        HOST.join();
        HOST.open();
        int[] s = slot(panel(), 2);
        assertFalse(HOST.click(s[0], s[1], 1));
        assertFalse(HOST.click(s[0] + 16, s[1], 0));
        assertFalse(offer().anyClaimed());
        assertTrue(click(s));
        assertTrue(offer().isClaimed(2) && ClientOfferState.isClaimed(2));
        assertEquals(offer().getStack(2).getItem(), HOST.player.m_150109_().m_8020_(0).getItem());
    }

    /**
     * With 30 levels the refresh costs 20 and leaves 10, and the client stacks are replaced by the
     * rerolled server offer.
     */
    @Test
    void refreshClickPaysLevelsAndRerolls() throws Exception {
        HOST.join();
        HOST.run("xp 30");
        HOST.open();
        assertTrue(click(refresh(panel())));
        assertEquals(10, HOST.player.f_36078_);
        assertEquals("useallitems: offer refreshed for 20 levels.", lastMessage());
        for (int i = 0; i < 8; i++)
            assertEquals(offer().getStack(i).getItem(), ClientOfferState.getStack(i).getItem());
    }

    /**
     * In survival a click after a claim still returns true, but it adds no chat message and slot 0
     * stays claimed; in creative the same click rerolls for free and clears every claim on both
     * sides.
     */
    @Test
    void refreshClickAfterClaimIsSwallowedInSurvivalAndSentInCreative() throws Exception {
        HOST.join();
        claim(1);
        HOST.open();
        int[] r = refresh(panel());
        int n = HOST.player.getMessages().size();
        assertTrue(click(r));
        assertEquals(n, HOST.player.getMessages().size());
        assertTrue(offer().isClaimed(0));
        HOST.run("gamemode creative");
        assertTrue(click(r));
        assertEquals("useallitems: offer refreshed (Creative mode, no level cost).", lastMessage());
        assertFalse(offer().anyClaimed() || ClientOfferState.anyClaimed());
    }

    /**
     * The tooltip follows the state without reopening the screen, and the creative text wins over
     * the lock.
     */
    @Test
    void refreshButtonTooltipShowsCostCreativeOrLocked() throws Exception {
        HOST.join();
        HOST.open();
        int[] r = refresh(panel());
        assertEquals(List.of("Requires 20 levels"), hover(r));
        claim(1);
        assertEquals(List.of("Refresh locked: an item was already taken"), hover(r));
        HOST.run("gamemode creative");
        assertEquals(List.of("Creative mode: free reroll"), hover(r));
    }

    /**
     * With three effects the panel must avoid the container and a 120 by 98 box 2 px right of it;
     * at 400 by 240, leftPos is (400-176)/2 = 112, so the panel must start at x 322 or beyond.
     */
    @Test
    void panelStaysClearOfTheEffectColumn() throws Exception {
        HOST.join();
        HOST.run("effect 3");
        HOST.open();
        int[] p = panel();
        int l = HOST.screen.getGuiLeft(), t = HOST.screen.getGuiTop();
        assertFalse(overlaps(p, l, t, 176, 166) || overlaps(p, l + 178, t, 120, 98));
        init(400, 240);
        p = panel();
        l = HOST.screen.getGuiLeft();
        assertFalse(overlaps(p, l, t, 176, 166));
        assertTrue(p[0] >= l + 178 + 32);
    }

    /**
     * At 300 by 130, leftPos is 62 and topPos is (130-166)/2 = -18, so the panel goes 56 px left
     * of the container (x 6) at y 4; at 200 by 240, leftPos is only 12, so it moves to x 4 at the
     * container's top, 37.
     */
    @Test
    void screenTooSmallGetsFallbackSpot() {
        HOST.join();
        HOST.open();
        init(300, 130);
        assertArrayEquals(new int[] {HOST.screen.getGuiLeft() - 56, 4}, panel());
        init(200, 240);
        assertArrayEquals(new int[] {4, HOST.screen.getGuiTop()}, panel());
    }
}
