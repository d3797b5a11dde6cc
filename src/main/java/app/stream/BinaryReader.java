package app.stream;

import android.text.TextUtils;

import com.github.penfeizhou.animation.io.FilterReader;
import com.github.penfeizhou.animation.io.Reader;

import java.io.IOException;

public class BinaryReader extends FilterReader {
    /**
     * One four-byte scratch array per thread, reused by every read, so results must be decoded
     * before the next read on the same thread.
     */
    public static ThreadLocal<byte[]> bufferHolder = new ThreadLocal<>();

    public BinaryReader(Reader reader) {
        super(reader);
    }

    public static byte[] getBuffer() {
        byte[] buffer = bufferHolder.get();
        if (buffer == null) {
            buffer = new byte[4];
            bufferHolder.set(buffer);
        }
        return buffer;
    }

    // Reads an int from the reader as little endian
    public int readInt() throws IOException {
        byte[] buffer = getBuffer();
        // The return value of read is ignored, so a short read leaves stale bytes from an earlier
        // call in the buffer.
        read(buffer, 0, 4);
        // Masking with 0xFF stops sign extension, so a byte 0x80 contributes 128, not -128.
        return (buffer[0] & 0xFF)
                | ((buffer[1] & 0xFF) << 8)
                | ((buffer[2] & 0xFF) << 16)
                | ((buffer[3] & 0xFF) << 24);
    }

    // Reads a short from the reader as big endian
    public short readShort() throws IOException {
        byte[] buffer = getBuffer();
        read(buffer, 0, 2);
        return (short) (((buffer[0] & 0xFF) << 8)
                | (buffer[1] & 0xFF));
    }

    // Reads an int from the reader as big endian
    public int readIntBE() throws IOException {
        byte[] buffer = getBuffer();
        read(buffer, 0, 4);
        return (buffer[3] & 0xFF)
                | ((buffer[2] & 0xFF) << 8)
                | ((buffer[1] & 0xFF) << 16)
                | ((buffer[0] & 0xFF) << 24);
    }

    /**
     * Consumes four bytes even when they do not match; returns false without reading for null,
     * empty or non-four-character input.
     */
    public boolean checkFourCC(String value) throws IOException {
        if (TextUtils.isEmpty(value) || value.length() != 4) {
            return false;
        }
        int cc = readInt();
        for (int i = 0; i < 4; i++) {
            // Byte i of the little-endian int is compared with character i, so "RIFF" matches the
            // bytes in stream order.
            if (((cc >> (i * 8)) & 0xFF) != value.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
