// Stand-in for Minecraft 1.20.1's CompoundTag (not part of the mod): named tags, with vanilla's
// defaults for absent keys.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new HashMap<>();

    /**
     * The type id is compared exactly, so the game's 99 for any numeric tag never matches here.
     */
    public boolean m_128425_(String key, int tagType) {
        Tag tag = tags.get(key);
        return tag != null && tag.getId() == tagType;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    /**
     * Only a LongTag is read, and other numeric tags give 0, unlike the game, which converts any
     * numeric tag; the int and byte getters below behave the same way.
     */
    public long m_128454_(String key) {
        return tags.get(key) instanceof LongTag tag ? tag.value : 0L;
    }

    public void m_128356_(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof IntTag tag ? tag.value : 0;
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    public byte getByte(String key) {
        return tags.get(key) instanceof ByteTag tag ? tag.m_7063_() : 0;
    }

    public void putByte(String key, byte value) {
        tags.put(key, new ByteTag(value));
    }

    public boolean getBoolean(String key) {
        return getByte(key) != 0;
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, ByteTag.m_128273_(value));
    }

    public String getString(String key) {
        return tags.get(key) instanceof StringTag tag ? tag.value : "";
    }

    public void putString(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.copy()));
        return copy;
    }

    @Override
    public void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().getId());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(0);
    }
}
