// Stand-in for Minecraft 1.20.1's NBT Tag (not part of the mod): a typed value with vanilla's type
// ids and binary form.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte getId();

    /** Mutable tags return a deep copy; the immutable value tags return themselves. */
    Tag copy();

    void write(DataOutput output) throws IOException;

    static Tag read(byte type, DataInput input) throws IOException {
        switch (type) {
            case 1: return new ByteTag(input.readByte());
            case 3: return new IntTag(input.readInt());
            case 4: return new LongTag(input.readLong());
            case 8: return new StringTag(input.readUTF());
            case 9: {
                ListTag list = new ListTag();
                byte elementType = input.readByte();
                int size = input.readInt();
                for (int i = 0; i < size; i++) {
                    list.add(read(elementType, input));
                }
                return list;
            }
            case 10: {
                CompoundTag compound = new CompoundTag();
                for (byte entryType = input.readByte(); entryType != 0; entryType = input.readByte()) {
                    String key = input.readUTF();
                    compound.m_128365_(key, read(entryType, input));
                }
                return compound;
            }
            default: throw new IOException("Unknown tag type " + type);
        }
    }
}
