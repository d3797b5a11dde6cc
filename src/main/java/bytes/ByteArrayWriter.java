/*
 * Writer over a little-endian heap ByteBuffer, first sized to 10240 bytes and reused across reset
 * calls; toByteArray returns the whole backing array, so position() tells how many bytes were
 * written.
 */
package bytes;

import com.github.penfeizhou.animation.io.Writer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteArrayWriter implements Writer {

    public ByteBuffer buffer;

    public ByteArrayWriter() {
        reset(10240);
    }

    @Override
    public byte[] toByteArray() {
        return buffer.array();
    }

    @Override
    public void close() {

    }

    @Override
    public int position() {
        return buffer.position();
    }

    @Override
    public void putBytes(byte[] bytes) {
        buffer.put(bytes);
    }

    @Override
    public void skip(int length) {
        // Advances without writing, leaving whatever bytes the buffer already holds.
        buffer.position(position() + length);
    }

    /**
     * Reallocates only when the requested size exceeds the current capacity.
     */
    @Override
    public void reset(int size) {
        if (buffer == null || size > buffer.capacity()) {
            buffer = ByteBuffer.allocate(size);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
        }
        // Sets the position to 0 without zeroing the old contents.
        buffer.clear();
    }

    @Override
    public void putByte(byte byteData) {
        buffer.put(byteData);
    }
}
