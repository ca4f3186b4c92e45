// Stand-in for Minecraft 1.20.1's ByteTag (not part of the mod).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag implements Tag {
    private final byte value;

    ByteTag(byte value) {
        this.value = value;
    }

    /**
     * Returns a new tag on each call, where Minecraft returns one of two cached tags.
     */
    public static ByteTag m_128273_(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    public byte m_7063_() {
        return value;
    }

    @Override
    public byte getId() {
        return 1;
    }

    @Override
    public Tag copy() {
        return this;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }
}
