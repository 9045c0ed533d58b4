// Stand-in for Minecraft 1.20.1: FriendlyByteBuf.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    private byte[] data;
    private int writer, reader;

    public FriendlyByteBuf() { this(new byte[0]); }
    public FriendlyByteBuf(byte[] bytes) { data = bytes.clone(); writer = bytes.length; } // Reads the given bytes.
    public byte[] array() { return Arrays.copyOfRange(data, reader, writer); } // The written bytes not yet read.

    public FriendlyByteBuf writeByte(int b) {
        if (writer == data.length) data = Arrays.copyOf(data, data.length * 2 + 16);
        data[writer++] = (byte) b;
        return this;
    }

    public byte readByte() {
        if (reader >= writer) throw new IndexOutOfBoundsException("read past the end (" + writer + " bytes)");
        return data[reader++];
    }

    public FriendlyByteBuf writeBytes(byte[] b) { for (byte x : b) writeByte(x); return this; }
    public byte[] readBytes(int n) { byte[] b = new byte[n]; for (int i = 0; i < n; i++) b[i] = readByte(); return b; }

    private FriendlyByteBuf writeN(long v, int bytes) { for (int i = bytes - 1; i >= 0; i--) writeByte((int) (v >>> (8 * i))); return this; }

    private long readN(int bytes) { long v = 0; for (int i = 0; i < bytes; i++) v = v << 8 | readByte() & 0xFF; return v; }

    public FriendlyByteBuf writeBoolean(boolean b) { return writeByte(b ? 1 : 0); }
    public boolean readBoolean() { return readByte() != 0; }
    public FriendlyByteBuf writeInt(int v) { return writeN(v, 4); }
    public int readInt() { return (int) readN(4); }
    public FriendlyByteBuf writeLong(long v) { return writeN(v, 8); }
    public long readLong() { return readN(8); }
    public FriendlyByteBuf writeFloat(float v) { return writeInt(Float.floatToIntBits(v)); }
    public float readFloat() { return Float.intBitsToFloat(readInt()); }
    public FriendlyByteBuf writeDouble(double v) { return writeLong(Double.doubleToLongBits(v)); }
    public double readDouble() { return Double.longBitsToDouble(readLong()); }

    public FriendlyByteBuf m_130130_(int v) { // writeVarInt: 7 bits per byte, high bit set while more follow
        while ((v & ~0x7F) != 0) { writeByte(v & 0x7F | 0x80); v >>>= 7; }
        return writeByte(v);
    }

    public int m_130242_() { // readVarInt
        int v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = readByte();
            v |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    /**
     * No length limit here; Minecraft rejects strings over 32767 characters when writing and
     * reading.
     */
    public FriendlyByteBuf m_130070_(String s) { // writeUtf: VarInt byte length + UTF-8
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        return m_130130_(b.length).writeBytes(b);
    }

    public String m_130277_() { return new String(readBytes(m_130242_()), StandardCharsets.UTF_8); } // readUtf
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); } // writeResourceLocation

    public ResourceLocation m_130281_() { // readResourceLocation
        String s = m_130277_();
        int c = s.indexOf(':');
        return c < 0 ? new ResourceLocation("minecraft", s) : new ResourceLocation(s.substring(0, c), s.substring(c + 1));
    }

    public FriendlyByteBuf m_130068_(Enum<?> e) { return m_130130_(e.ordinal()); } // writeEnum: the ordinal as VarInt
    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; } // readEnum
    /**
     * Minecraft packs the position into one long instead.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeInt(pos.m_123341_()).writeInt(pos.m_123342_()).writeInt(pos.m_123343_()); } // writeBlockPos (as three ints)
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); } // readBlockPos
}
