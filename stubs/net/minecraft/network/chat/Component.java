// Stand-in for Minecraft 1.20.1's Component (not part of the mod): chat text.
package net.minecraft.network.chat;

public interface Component {
    /** The plain text of this component and everything appended to it. */
    String getString();

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }
}
