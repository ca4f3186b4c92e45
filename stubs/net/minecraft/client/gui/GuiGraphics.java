// Stand-in for Minecraft 1.20.1's GuiGraphics (not part of the mod): paints fills, blended by
// their alpha, and a blank placeholder square per item into an image the size of the screen, and
// keeps the strings and tooltips that it was asked to draw.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final BufferedImage image;
    private final List<String> strings = new ArrayList<>();
    private final List<String> tooltips = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        float alpha = (argb >>> 24) / 255.0F;
        for (int y = Math.max(0, Math.min(y1, y2)); y < Math.min(image.getHeight(), Math.max(y1, y2)); y++) {
            for (int x = Math.max(0, Math.min(x1, x2)); x < Math.min(image.getWidth(), Math.max(x1, x2)); x++) {
                int below = image.getRGB(x, y);
                int blended = Math.round(255 * alpha + (below >>> 24) * (1 - alpha)) << 24;
                for (int shift = 0; shift < 24; shift += 8) {
                    blended |= Math.round(((argb >> shift) & 255) * alpha + ((below >> shift) & 255) * (1 - alpha)) << shift;
                }
                image.setRGB(x, y, blended);
            }
        }
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) {
            m_280509_(x + 1, y + 1, x + 15, y + 15, 0xFFF0F0F0);
        }
    }

    /**
     * Only records the text; unlike the game's drawString, no glyph pixels are painted into the
     * image.
     */
    public int m_280056_(Font font, String text, int x, int y, int rgb, boolean shadow) {
        strings.add(text);
        return x + font.m_92895_(text);
    }

    public void m_280557_(Font font, Component text, int x, int y) {
        tooltips.add(text.getString());
    }

    /**
     * Tooltips are only recorded, one string per call with its lines joined by newlines; no
     * tooltip box is painted, unlike the game.
     */
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int x, int y) {
        tooltips.add(String.join("\n", lines.stream().map(Component::getString).toList()));
    }

    public BufferedImage getImage() {
        return image;
    }

    public List<String> getStrings() {
        return strings;
    }

    public List<String> getTooltips() {
        return tooltips;
    }
}
