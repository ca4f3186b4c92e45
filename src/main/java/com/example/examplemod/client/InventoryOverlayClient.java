/*
 * Draws a two-column offer panel next to the player's inventory screen, turns left clicks on its
 * cells and refresh button into claim or refresh packets, and adds remaining-time lines and bars
 * to timed items. The panel position comes from findPlacement, which collects occupied rectangles
 * (container, outlying slots, visible widgets, effect list), tries fixed candidates around them,
 * then a grid scan, then a clamped fallback. The result is kept in placementCache, keyed on the
 * screen's geometry, and cleared on every screen init. The render and click handlers derive the
 * same slot grid and button from that placement, so drawn cells and hit areas line up. Offer
 * contents, claims and timers are read from ClientOfferState.
 */
package com.example.examplemod.client;

import com.example.examplemod.ExampleMod;
import com.example.examplemod.loadout.LoadoutOffer;
import com.example.examplemod.loadout.TimedItemData;
import com.example.examplemod.network.NetworkHandler;
import com.example.examplemod.network.packet.ClaimSlotC2SPacket;
import com.example.examplemod.network.packet.OfferRequestC2SPacket;
import com.example.examplemod.network.packet.RefreshOfferC2SPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Client-side UI renderer for the 8-slot offer panel.
@Mod.EventBusSubscriber(modid = ExampleMod.MODID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class InventoryOverlayClient {
    private static final int SLOT_SIZE = 18;
    private static final int INNER_ITEM_SIZE = 16;
    private static final int COLUMNS = 2;
    private static final int PANEL_PADDING = 6;
    /**
     * Two 18-pixel columns plus padding on both sides: 6 * 2 + 18 * 2 = 48 pixels.
     */
    private static final int PANEL_WIDTH = PANEL_PADDING * 2 + SLOT_SIZE * COLUMNS;
    private static final int PANEL_HEIGHT = 124;
    private static final int PANEL_GAP = 8;
    private static final int SCREEN_MARGIN = 4;
    /**
     * Last computed panel position together with the screen state it was computed for; null forces
     * findPlacement to recompute on its next call.
     */
    private static PlacementCache placementCache;

    @SubscribeEvent
    public static void onInit(ScreenEvent.Init.Post event) {
        // Cleared on every init so the first render after a screen opens or is rebuilt computes a
        // fresh position.
        placementCache = null;

        // Offer data is requested only for the inventory screen and only while none is held, so
        // reopening the inventory after data has arrived sends nothing.
        if (event.getScreen() instanceof InventoryScreen && !ClientOfferState.hasOfferData()) {
            NetworkHandler.sendToServer(new OfferRequestC2SPacket());
        }
    }

    @SubscribeEvent
    public static void onRender(ScreenEvent.Render.Post event) {
        Screen rawScreen = event.getScreen();
        // Only InventoryScreen gets the panel; the pattern binding gives the container view needed
        // for slot and GUI bounds while rawScreen keeps the plain screen API.
        if (!(rawScreen instanceof InventoryScreen screen)) {
            return;
        }

        // The click handler calls findPlacement with the same arguments, so while the screen is
        // unchanged both get the same cached position.
        PanelPlacement placement = findPlacement(screen, rawScreen);
        GuiGraphics guiGraphics = event.getGuiGraphics();
        int panelX = placement.x();
        int panelY = placement.y();
        int slotStartX = panelX + PANEL_PADDING;
        // The extra 10 pixels leave room under the header for the timer text, which is drawn at
        // panelY + 6.
        int slotStartY = panelY + PANEL_PADDING + 10;
        int mouseX = event.getMouseX();
        int mouseY = event.getMouseY();

        drawPanelBackground(guiGraphics, panelX, panelY);
        drawHeaderOfferTimer(rawScreen, guiGraphics, panelX, panelY, mouseX, mouseY);

        for (int i = 0; i < LoadoutOffer.SLOT_COUNT; i++) {
            // Cells fill row by row: i = 5 gives column 1, row 2, so x = slotStartX + 18 and y =
            // slotStartY + 36.
            int column = i % COLUMNS;
            int row = i / COLUMNS;
            int x = slotStartX + column * SLOT_SIZE;
            int y = slotStartY + row * SLOT_SIZE;
            ItemStack stack = ClientOfferState.getStack(i);
            boolean claimed = ClientOfferState.isClaimed(i);
            // Hover is tested on the inner 16x16 square, not the 18-pixel cell, matching the click
            // test, so the 2-pixel gap between cells belongs to no slot.
            boolean hovered = inside(mouseX, mouseY, x, y, INNER_ITEM_SIZE, INNER_ITEM_SIZE);

            // The first rectangle reaches one pixel past the 16x16 square on every side, leaving a
            // one-pixel border that turns white on hover.
            guiGraphics.m_280509_(x - 1, y - 1, x + INNER_ITEM_SIZE + 1, y + INNER_ITEM_SIZE + 1, hovered ? 0xFFFFFFFF : 0xFF8B8B8B);
            guiGraphics.m_280509_(x, y, x + INNER_ITEM_SIZE, y + INNER_ITEM_SIZE, 0xFF373737);

            // A claimed cell shows no item, only the translucent overlay drawn below.
            if (!claimed && !stack.m_41619_()) {
                guiGraphics.m_280480_(stack, x, y);
            }

            if (claimed) {
                guiGraphics.m_280509_(x, y, x + INNER_ITEM_SIZE, y + INNER_ITEM_SIZE, 0xAA3A3A3A);
            } else if (ClientOfferState.hasItemTimer()) {
                // The bar width truncates: a ratio of 0.5 gives 8 pixels, 0.3 gives 4; it is drawn
                // along the bottom pixel row of the square.
                int width = (int) (INNER_ITEM_SIZE * ClientOfferState.getItemRemainingRatio());
                guiGraphics.m_280509_(x, y + 15, x + width, y + INNER_ITEM_SIZE, 0xCC3AD165);
            }

            // Cells never overlap, so at most one cell shows a tooltip per frame.
            if (hovered) {
                if (claimed) {
                    guiGraphics.m_280557_(rawScreen.getMinecraft().f_91062_, Component.m_237113_("Taken"), mouseX, mouseY);
                } else if (!stack.m_41619_()) {
                    renderOfferTooltip(rawScreen, guiGraphics, stack, mouseX, mouseY);
                }
            }
        }

        drawRefreshButton(rawScreen, guiGraphics, panelX, slotStartY, mouseX, mouseY);
        // Drawn last so the bars sit over the item stacks the screen has already rendered.
        renderTimedInventoryBars(screen, guiGraphics);
    }

    @SubscribeEvent
    public static void onMouseClick(ScreenEvent.MouseButtonPressed.Pre event) {
        Screen rawScreen = event.getScreen();
        if (!(rawScreen instanceof InventoryScreen screen)) {
            return;
        }

        // Only the left button (0) is handled; other buttons reach the screen unchanged.
        if (event.getButton() != 0) {
            return;
        }

        PanelPlacement placement = findPlacement(screen, rawScreen);
        double mouseX = event.getMouseX();
        double mouseY = event.getMouseY();

        // Must match the slot grid in onRender; changing the layout in one handler without the
        // other would make clicks miss the drawn cells.
        int slotStartX = placement.x() + PANEL_PADDING;
        int slotStartY = placement.y() + PANEL_PADDING + 10;
        for (int i = 0; i < LoadoutOffer.SLOT_COUNT; i++) {
            int column = i % COLUMNS;
            int row = i / COLUMNS;
            int x = slotStartX + column * SLOT_SIZE;
            int y = slotStartY + row * SLOT_SIZE;

            // Any cell click sends the claim for index i, whether the cell is claimed or empty,
            // and cancels the event so the inventory screen does not also act on it.
            if (inside(mouseX, mouseY, x, y, INNER_ITEM_SIZE, INNER_ITEM_SIZE)) {
                NetworkHandler.sendToServer(new ClaimSlotC2SPacket(i));
                event.setCanceled(true);
                return;
            }
        }

        int refreshX = placement.x() + PANEL_PADDING;
        // The button sits 4 pixels below the last slot row; the same formula and width are used in
        // drawRefreshButton.
        int refreshY = slotStartY + (LoadoutOffer.SLOT_COUNT / COLUMNS) * SLOT_SIZE + 4;
        int refreshWidth = PANEL_WIDTH - PANEL_PADDING * 2;
        // Height 16 matches refreshHeight in drawRefreshButton.
        if (inside(mouseX, mouseY, refreshX, refreshY, refreshWidth, 16)) {
            // While the button is locked (something claimed and not creative, as drawRefreshButton
            // shows it), the click is swallowed without sending a refresh.
            boolean creative = rawScreen.getMinecraft().f_91074_ != null && rawScreen.getMinecraft().f_91074_.m_7500_();
            if (!creative && ClientOfferState.anyClaimed()) {
                event.setCanceled(true);
                return;
            }

            NetworkHandler.sendToServer(new RefreshOfferC2SPacket());
            // Cancelled here as well so the screen never treats the button click as a click on its
            // own contents.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onItemTooltip(ItemTooltipEvent event) {
        ItemStack stack = event.getItemStack();
        Minecraft minecraft = Minecraft.m_91087_();
        // Without a client level there is no game time to measure against, so no line is added.
        if (!TimedItemData.isTimed(stack) || minecraft.f_91073_ == null) {
            return;
        }

        // Remaining time is measured against the client level's game time.
        int remainingTicks = TimedItemData.remainingTicks(stack, minecraft.f_91073_.m_46467_());
        event.getToolTip().add(Component.m_237113_("Time remaining: " + formatDuration(remainingTicks)).m_130940_(ChatFormatting.AQUA));
    }

    private static void drawPanelBackground(GuiGraphics guiGraphics, int panelX, int panelY) {
        // Layers are drawn outermost first: a gray frame, a light fill, a translucent header strip
        // from panelY + 2 to panelY + 8, then white top and left edges and dark bottom and right
        // edges drawn last so they sit over the fill.
        guiGraphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF8B8B8B);
        guiGraphics.m_280509_(panelX + 1, panelY + 1, panelX + PANEL_WIDTH - 1, panelY + PANEL_HEIGHT - 1, 0xFFC6C6C6);
        guiGraphics.m_280509_(panelX + 2, panelY + 2, panelX + PANEL_WIDTH - 2, panelY + 8, 0x88A5A5A5);
        guiGraphics.m_280509_(panelX, panelY, panelX + PANEL_WIDTH, panelY + 1, 0xFFFFFFFF);
        guiGraphics.m_280509_(panelX, panelY, panelX + 1, panelY + PANEL_HEIGHT, 0xFFFFFFFF);
        guiGraphics.m_280509_(panelX, panelY + PANEL_HEIGHT - 1, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF555555);
        guiGraphics.m_280509_(panelX + PANEL_WIDTH - 1, panelY, panelX + PANEL_WIDTH, panelY + PANEL_HEIGHT, 0xFF555555);
    }

    private static void drawHeaderOfferTimer(Screen rawScreen, GuiGraphics guiGraphics, int panelX, int panelY, int mouseX, int mouseY) {
        int headerX = panelX + 2;
        int headerY = panelY + 2;
        int headerWidth = PANEL_WIDTH - 4;
        int headerHeight = 12;
        // Without a running untouched-offer timer the header stays empty and has no tooltip.
        if (!ClientOfferState.hasUntouchedOfferTimer()) {
            return;
        }

        int timerTicks = ClientOfferState.getOfferRerollRemainingTicks();
        String timerText = formatDuration(timerTicks);
        // Text is centered in the 48-pixel panel but kept at least 3 pixels from its left edge: a
        // 20-pixel-wide text gives (48 - 20) / 2 = 14, while a 46-pixel text gives 1 and is
        // clamped to 3.
        int textX = panelX + Math.max(3, (PANEL_WIDTH - rawScreen.getMinecraft().f_91062_.m_92895_(timerText)) / 2);
        int textY = panelY + 6;
        guiGraphics.m_280056_(rawScreen.getMinecraft().f_91062_, timerText, textX, textY, 0xA8522A, false);

        if (inside(mouseX, mouseY, headerX, headerY, headerWidth, headerHeight)) {
            guiGraphics.m_280557_(rawScreen.getMinecraft().f_91062_,
                    Component.m_237113_("Next untouched offer reroll: " + timerText), mouseX, mouseY);
        }
    }

    private static void drawRefreshButton(Screen rawScreen, GuiGraphics guiGraphics, int panelX, int slotStartY, int mouseX, int mouseY) {
        int refreshX = panelX + PANEL_PADDING;
        int refreshY = slotStartY + (LoadoutOffer.SLOT_COUNT / COLUMNS) * SLOT_SIZE + 4;
        int refreshWidth = PANEL_WIDTH - PANEL_PADDING * 2;
        int refreshHeight = 16;
        boolean creative = rawScreen.getMinecraft().f_91074_ != null && rawScreen.getMinecraft().f_91074_.m_7500_();
        // Locked whenever any slot is claimed, except in creative mode; onMouseClick applies the
        // same rule so a locked-looking button also ignores clicks.
        boolean refreshLocked = !creative && ClientOfferState.anyClaimed();
        boolean hovered = inside(mouseX, mouseY, refreshX, refreshY, refreshWidth, refreshHeight);

        // The locked state picks its colors first and ignores hover, so a locked button never
        // lights up.
        int highlight = refreshLocked ? 0xFFB0B0B0 : hovered ? 0xFFFFFFFF : 0xFFE6E6E6;
        int fill = refreshLocked ? 0xFF7A7A7A : hovered ? 0xFFD6D6D6 : 0xFFC1C1C1;
        int shadow = refreshLocked ? 0xFF4C4C4C : 0xFF555555;

        guiGraphics.m_280509_(refreshX, refreshY, refreshX + refreshWidth, refreshY + 1, highlight);
        guiGraphics.m_280509_(refreshX, refreshY + 1, refreshX + refreshWidth, refreshY + refreshHeight - 1, fill);
        guiGraphics.m_280509_(refreshX, refreshY + refreshHeight - 1, refreshX + refreshWidth, refreshY + refreshHeight, shadow);
        guiGraphics.m_280509_(refreshX, refreshY, refreshX + 1, refreshY + refreshHeight, highlight);
        guiGraphics.m_280509_(refreshX + refreshWidth - 1, refreshY, refreshX + refreshWidth, refreshY + refreshHeight, shadow);

        if (!hovered) {
            return;
        }

        // Tooltip precedence: locked message, then the creative note, then the level cost.
        if (refreshLocked) {
            guiGraphics.m_280557_(rawScreen.getMinecraft().f_91062_,
                    Component.m_237113_("Refresh locked: an item was already taken"), mouseX, mouseY);
        } else if (creative) {
            guiGraphics.m_280557_(rawScreen.getMinecraft().f_91062_,
                    Component.m_237113_("Creative mode: free reroll"), mouseX, mouseY);
        } else {
            guiGraphics.m_280557_(rawScreen.getMinecraft().f_91062_,
                    Component.m_237113_("Requires " + ClientOfferState.getRefreshLevelCost() + " levels"), mouseX, mouseY);
        }
    }

    private static void renderOfferTooltip(Screen rawScreen, GuiGraphics guiGraphics, ItemStack stack, int mouseX, int mouseY) {
        // Picks one of the two tooltip flags from a boolean client setting.
        TooltipFlag.Default tooltipFlag = rawScreen.getMinecraft().f_91066_.f_92125_
                ? TooltipFlag.f_256730_
                : TooltipFlag.f_256752_;
        // Copied into an ArrayList so timer lines can be appended to it.
        List<Component> tooltip = new ArrayList<>(stack.m_41651_(rawScreen.getMinecraft().f_91074_, tooltipFlag));

        // The item timer wins; the reroll countdown and its hint show only while no item timer
        // runs.
        if (ClientOfferState.hasItemTimer()) {
            tooltip.add(Component.m_237113_("Time remaining: " + formatDuration(ClientOfferState.getItemRemainingTicks()))
                    .m_130940_(ChatFormatting.AQUA));
        } else if (ClientOfferState.hasUntouchedOfferTimer()) {
            tooltip.add(Component.m_237113_("Offer rerolls in: " + formatDuration(ClientOfferState.getOfferRerollRemainingTicks()))
                    .m_130940_(ChatFormatting.GOLD));
            tooltip.add(Component.m_237113_("Item timer starts after first claim").m_130940_(ChatFormatting.DARK_GRAY));
        }

        guiGraphics.m_280677_(rawScreen.getMinecraft().f_91062_, tooltip, Optional.empty(), mouseX, mouseY);
    }

    private static void renderTimedInventoryBars(AbstractContainerScreen<?> screen, GuiGraphics guiGraphics) {
        // With no client level the game time is taken as 0 and remaining ticks are computed from
        // that.
        long gameTime = screen.getMinecraft().f_91073_ == null ? 0L : screen.getMinecraft().f_91073_.m_46467_();

        for (Slot slot : screen.m_6262_().f_38839_) {
            ItemStack stack = slot.m_7993_();
            if (stack.m_41619_() || !TimedItemData.isTimed(stack)) {
                continue;
            }

            int duration = TimedItemData.duration(stack);
            int remaining = TimedItemData.remainingTicks(stack, gameTime);
            // Width is remaining / duration scaled to 13 pixels, rounded and clamped to 0..13: 300
            // of 1200 ticks gives 3.25, so 3 pixels. A duration of 0 makes the quotient infinite
            // or NaN, and the rounding and int cast end at 0 or -1, so the clamp yields an empty
            // bar.
            int barWidth = Math.max(0, Math.min(13, (int) Math.round((remaining / (double) duration) * 13.0)));
            int x = screen.getGuiLeft() + slot.f_40220_;
            int y = screen.getGuiTop() + slot.f_40221_;

            // The black strip spans two pixel rows under the slot and is drawn even when the bar
            // is empty; the green bar covers only its upper row.
            guiGraphics.m_280509_(x + 2, y + 13, x + 15, y + 15, 0xFF000000);
            if (barWidth > 0) {
                guiGraphics.m_280509_(x + 2, y + 13, x + 2 + barWidth, y + 14, 0xFF2ECC71);
            }
        }
    }

    private static PanelPlacement findPlacement(AbstractContainerScreen<?> screen, Screen rawScreen) {
        // A hit needs the same screen object and unchanged size, GUI bounds, renderable count,
        // slot count and effect count; a change that keeps all of these, such as a widget moving,
        // reuses the old position.
        if (placementCache != null && placementCache.matches(screen, rawScreen)) {
            return placementCache.placement();
        }

        List<Rect> occupied = collectOccupiedRects(screen, rawScreen);
        Rect occupiedBounds = boundsOf(occupied);
        List<Rect> candidates = new ArrayList<>();

        // Candidates are tried in this order: right of everything occupied, left of it, above,
        // below, then directly right and left of the container itself; the first that fits on
        // screen and overlaps nothing wins.
        addSideCandidates(candidates, occupiedBounds.right() + PANEL_GAP, screen);
        addSideCandidates(candidates, occupiedBounds.x() - PANEL_GAP - PANEL_WIDTH, screen);
        addVerticalCandidates(candidates, occupiedBounds.y() - PANEL_GAP - PANEL_HEIGHT, screen);
        addVerticalCandidates(candidates, occupiedBounds.bottom() + PANEL_GAP, screen);
        addSideCandidates(candidates, screen.getGuiLeft() + screen.getXSize() + PANEL_GAP, screen);
        addSideCandidates(candidates, screen.getGuiLeft() - PANEL_GAP - PANEL_WIDTH, screen);

        for (Rect candidate : candidates) {
            if (fitsOnScreen(candidate, rawScreen) && !overlapsAny(candidate, occupied)) {
                return cachePlacement(screen, rawScreen, candidate.x(), candidate.y());
            }
        }

        // Only reached when every fixed candidate is off-screen or blocked.
        Rect scanned = scanForFreeRect(rawScreen, occupied);
        if (scanned != null) {
            return cachePlacement(screen, rawScreen, scanned.x(), scanned.y());
        }

        // Last resort: left of the container, clamped into the screen margins, and it may overlap
        // occupied areas. With width 320 and guiLeft 72, x = max(4, min(268, 72 - 48 - 8)) = 16.
        int fallbackX = Math.max(SCREEN_MARGIN, Math.min(rawScreen.f_96543_ - PANEL_WIDTH - SCREEN_MARGIN, screen.getGuiLeft() - PANEL_WIDTH - PANEL_GAP));
        int fallbackY = Math.max(SCREEN_MARGIN, Math.min(rawScreen.f_96544_ - PANEL_HEIGHT - SCREEN_MARGIN, screen.getGuiTop()));
        return cachePlacement(screen, rawScreen, fallbackX, fallbackY);
    }

    private static List<Rect> collectOccupiedRects(AbstractContainerScreen<?> screen, Screen rawScreen) {
        List<Rect> rects = new ArrayList<>();
        Rect containerRect = new Rect(screen.getGuiLeft(), screen.getGuiTop(), screen.getXSize(), screen.getYSize());
        rects.add(containerRect);

        for (Slot slot : screen.m_6262_().f_38839_) {
            // Slot rects are 18x18 and start one pixel above and left of the slot, covering its
            // border; only slots reaching outside the container background are added.
            Rect slotRect = new Rect(screen.getGuiLeft() + slot.f_40220_ - 1, screen.getGuiTop() + slot.f_40221_ - 1, SLOT_SIZE, SLOT_SIZE);
            if (!containerRect.contains(slotRect)) {
                rects.add(slotRect);
            }
        }

        for (Renderable renderable : rawScreen.f_169369_) {
            // Only visible widgets count as occupied.
            if (renderable instanceof AbstractWidget widget && widget.f_93624_) {
                rects.add(new Rect(widget.m_252754_(), widget.m_252907_(), widget.m_5711_(), widget.m_93694_()));
            }
        }

        Rect effects = effectPanelRect(screen, rawScreen);
        if (effects != null) {
            rects.add(effects);
        }

        return rects;
    }

    private static Rect effectPanelRect(AbstractContainerScreen<?> screen, Screen rawScreen) {
        // No rect is reserved unless this screen can show effects (canSeeEffects) and the player has
        // effects.
        if (!(rawScreen instanceof EffectRenderingInventoryScreen<?> effectsScreen) || !effectsScreen.m_194018_() || !hasActiveEffects(rawScreen)) {
            return null;
        }

        // The player is non-null here because hasActiveEffects already checked it before this line
        // runs.
        int effectCount = rawScreen.getMinecraft().f_91074_.m_21220_().size();
        if (effectCount <= 0) {
            return null;
        }

        // Estimates the effect list area: it starts 2 pixels right of the container, is 120 wide
        // when at least 120 pixels remain and 32 otherwise, and is 32 + (n - 1) * step tall, with
        // step 33 up to five effects and 132 / (n - 1) beyond. Three effects give 98 pixels; seven
        // give step 22 and 164 pixels.
        int effectX = screen.getGuiLeft() + screen.getXSize() + 2;
        int availableWidth = rawScreen.f_96543_ - effectX;
        int effectWidth = availableWidth >= 120 ? 120 : 32;
        int step = effectCount > 5 ? 132 / (effectCount - 1) : 33;
        int effectHeight = 32 + Math.max(0, effectCount - 1) * step;
        return new Rect(effectX, screen.getGuiTop(), effectWidth, effectHeight);
    }

    private static void addSideCandidates(List<Rect> candidates, int x, AbstractContainerScreen<?> screen) {
        int top = screen.getGuiTop();
        // Vertical center of the container: a container 166 tall gives guiTop + (166 - 124) / 2 =
        // guiTop + 21.
        int center = screen.getGuiTop() + (screen.getYSize() - PANEL_HEIGHT) / 2;
        int bottom = screen.getGuiTop() + screen.getYSize() - PANEL_HEIGHT;
        candidates.add(new Rect(x, top, PANEL_WIDTH, PANEL_HEIGHT));
        candidates.add(new Rect(x, center, PANEL_WIDTH, PANEL_HEIGHT));
        candidates.add(new Rect(x, bottom, PANEL_WIDTH, PANEL_HEIGHT));
    }

    private static void addVerticalCandidates(List<Rect> candidates, int y, AbstractContainerScreen<?> screen) {
        int left = screen.getGuiLeft();
        // Horizontal center of the container, used for positions above and below it.
        int center = screen.getGuiLeft() + (screen.getXSize() - PANEL_WIDTH) / 2;
        int right = screen.getGuiLeft() + screen.getXSize() - PANEL_WIDTH;
        candidates.add(new Rect(left, y, PANEL_WIDTH, PANEL_HEIGHT));
        candidates.add(new Rect(center, y, PANEL_WIDTH, PANEL_HEIGHT));
        candidates.add(new Rect(right, y, PANEL_WIDTH, PANEL_HEIGHT));
    }

    /**
     * Callers pass the list from collectOccupiedRects, which always holds at least the container
     * rect, so the MAX and MIN starting values are always replaced.
     */
    private static Rect boundsOf(List<Rect> rects) {
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (Rect rect : rects) {
            minX = Math.min(minX, rect.x());
            minY = Math.min(minY, rect.y());
            maxX = Math.max(maxX, rect.right());
            maxY = Math.max(maxY, rect.bottom());
        }

        return new Rect(minX, minY, maxX - minX, maxY - minY);
    }

    private static Rect scanForFreeRect(Screen rawScreen, List<Rect> occupied) {
        // Scans row by row in 8-pixel steps from the top-left margin and returns the first free
        // spot; the loop bounds keep every candidate inside the margins, so no fitsOnScreen check
        // is needed. A screen too small for the panel skips the loop and returns null.
        for (int y = SCREEN_MARGIN; y <= rawScreen.f_96544_ - PANEL_HEIGHT - SCREEN_MARGIN; y += 8) {
            for (int x = SCREEN_MARGIN; x <= rawScreen.f_96543_ - PANEL_WIDTH - SCREEN_MARGIN; x += 8) {
                Rect candidate = new Rect(x, y, PANEL_WIDTH, PANEL_HEIGHT);
                if (!overlapsAny(candidate, occupied)) {
                    return candidate;
                }
            }
        }

        return null;
    }

    private static boolean overlapsAny(Rect candidate, List<Rect> occupied) {
        for (Rect rect : occupied) {
            if (candidate.overlaps(rect)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Requires the SCREEN_MARGIN gap on all four sides.
     */
    private static boolean fitsOnScreen(Rect rect, Screen screen) {
        return rect.x() >= SCREEN_MARGIN
                && rect.y() >= SCREEN_MARGIN
                && rect.right() <= screen.f_96543_ - SCREEN_MARGIN
                && rect.bottom() <= screen.f_96544_ - SCREEN_MARGIN;
    }

    private static boolean hasActiveEffects(Screen screen) {
        return screen.getMinecraft().f_91074_ != null && !screen.getMinecraft().f_91074_.m_21220_().isEmpty();
    }

    private static boolean inside(double mouseX, double mouseY, int x, int y, int width, int height) {
        // Right and bottom edges are exclusive, so two adjacent squares never both contain the
        // same point.
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    private static String formatDuration(int ticks) {
        // Ticks become whole seconds at 20 per second, truncated, with negatives shown as zero:
        // 75,000 ticks is 3750 seconds, shown as 1:02:30, and 1,250 ticks is 62 seconds, shown as
        // 1:02.
        int totalSeconds = Math.max(0, ticks / 20);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // Locale.ROOT keeps the digits and separators the same whatever the user's locale.
            return String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds);
        }

        return String.format(Locale.ROOT, "%d:%02d", minutes, seconds);
    }

    private static PanelPlacement cachePlacement(AbstractContainerScreen<?> screen, Screen rawScreen, int x, int y) {
        PanelPlacement placement = new PanelPlacement(x, y);
        // Stores the inputs that matches compares later, so any of them changing forces a
        // recompute.
        placementCache = new PlacementCache(
                rawScreen,
                rawScreen.f_96543_,
                rawScreen.f_96544_,
                screen.getGuiLeft(),
                screen.getGuiTop(),
                screen.getXSize(),
                screen.getYSize(),
                rawScreen.f_169369_.size(),
                screen.m_6262_().f_38839_.size(),
                activeEffectCount(rawScreen),
                placement);
        return placement;
    }

    private static int activeEffectCount(Screen screen) {
        // Used both when storing and when matching, so the effect count is measured the same way
        // on both sides, with no player counted as zero.
        return screen.getMinecraft().f_91074_ == null ? 0 : screen.getMinecraft().f_91074_.m_21220_().size();
    }

    private record PanelPlacement(int x, int y) {
    }

    /**
     * Snapshot of the screen state a placement was computed from, paired with the placement
     * itself.
     */
    private record PlacementCache(Screen screen,
                                  int screenWidth,
                                  int screenHeight,
                                  int guiLeft,
                                  int guiTop,
                                  int guiWidth,
                                  int guiHeight,
                                  int renderableCount,
                                  int slotCount,
                                  int effectCount,
                                  PanelPlacement placement) {
        private boolean matches(AbstractContainerScreen<?> screen, Screen rawScreen) {
            // The screen is compared by reference, so a newly created screen never reuses an older
            // placement even with identical geometry.
            return this.screen == rawScreen
                    && screenWidth == rawScreen.f_96543_
                    && screenHeight == rawScreen.f_96544_
                    && guiLeft == screen.getGuiLeft()
                    && guiTop == screen.getGuiTop()
                    && guiWidth == screen.getXSize()
                    && guiHeight == screen.getYSize()
                    && renderableCount == rawScreen.f_169369_.size()
                    && slotCount == screen.m_6262_().f_38839_.size()
                    && effectCount == activeEffectCount(rawScreen);
        }
    }

    private record Rect(int x, int y, int width, int height) {
        private int right() {
            return x + width;
        }

        private int bottom() {
            return y + height;
        }

        /**
         * Comparisons are strict, so rectangles that only share an edge do not overlap: one at x 0
         * with width 10 and one at x 10 give 10 > 10, false.
         */
        private boolean overlaps(Rect other) {
            return x < other.right() && right() > other.x() && y < other.bottom() && bottom() > other.y();
        }

        /**
         * Inclusive on every side, so a rect equal to this one counts as contained.
         */
        private boolean contains(Rect other) {
            return other.x() >= x && other.y() >= y && other.right() <= right() && other.bottom() <= bottom();
        }
    }
}
