package app.stream;

import bytes.ByteArrayWriter;

import java.nio.ByteOrder;

public class IntWriter extends ByteArrayWriter {
    @Override
    public void reset(int byteCount) {
        super.reset(byteCount);
        // Byte order set here affects only bulk writes through the buffer; the writeInt methods
        // below emit bytes one by one and ignore it.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Low byte first, e.g. 0x01020304 is written as 04 03 02 01.
     */
    public void writeIntLE(int value) {
        putByte((byte) (value & 0xFF));
        putByte((byte) ((value >> 8) & 0xFF));
        putByte((byte) ((value >> 16) & 0xFF));
        putByte((byte) ((value >> 24) & 0xFF));
    }

    public void writeIntBE(int value) {
        putByte((byte) ((value >> 24) & 0xFF));
        putByte((byte) ((value >> 16) & 0xFF));
        putByte((byte) ((value >> 8) & 0xFF));
        putByte((byte) (value & 0xFF));
    }
}
