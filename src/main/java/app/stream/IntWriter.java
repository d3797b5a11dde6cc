package app.stream;

import bytes.ByteArrayWriter;

import java.nio.ByteOrder;

public class IntWriter extends ByteArrayWriter {
    @Override
    public void allocate(int byteCount) {
        super.allocate(byteCount);
        // Byte order set here affects only bulk writes through the buffer; the writeInt methods
        // below emit bytes one by one and ignore it.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    /**
     * Low byte first, e.g. 0x01020304 is written as 04 03 02 01.
     */
    public void writeIntLE(int i) {
        writeByte((byte) (i & 0xFF));
        writeByte((byte) ((i >> 8) & 0xFF));
        writeByte((byte) ((i >> 16) & 0xFF));
        writeByte((byte) ((i >> 24) & 0xFF));
    }

    public void writeIntBE(int i) {
        writeByte((byte) ((i >> 24) & 0xFF));
        writeByte((byte) ((i >> 16) & 0xFF));
        writeByte((byte) ((i >> 8) & 0xFF));
        writeByte((byte) (i & 0xFF));
    }
}
