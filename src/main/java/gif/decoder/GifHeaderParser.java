/*
 * Scans a GIF held in a ByteBuffer and records in a GifHeader the screen size, global color table
 * and loop count. For each frame it records the bounds, disposal, delay, transparency, local color
 * table and the buffer position of its image data, and it skips over the compressed pixels
 * themselves. setData resets all state and wraps the buffer. parseHeader then reads the signature
 * and logical screen and walks the blocks until the trailer. Most read failures do not throw: they
 * set header.status, and every loop checks hasError to stop. The block array and blockSize are
 * scratch shared by readBlock and readNetscapeExtension.
 */
package gif.decoder;

import android.util.Log;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * A class responsible for creating {@link GifHeader}s from data
 * held in a {@link java.nio.ByteBuffer}.
 */
public class GifHeaderParser {

    private static final String TAG = "GifHeaderParser";

    /**
     * Any status other than STATUS_OK makes hasError true, which ends every read loop.
     */
    private static final int STATUS_OK = 0;
    private static final int STATUS_FORMAT_ERROR = 1;
    /**
     * A size byte read through readByte is at most 255, so block can hold any single sub-block.
     */
    private static final int MAX_BLOCK_SIZE = 256;

    /**
     * Introducer and label byte values from the GIF89a format that readFrames switches on.
     */
    private static final int IMAGE_SEPARATOR = 0x2C;
    private static final int EXTENSION_INTRODUCER = 0x21;
    private static final int TRAILER = 0x3b;
    private static final int GRAPHIC_CONTROL_LABEL = 0xf9;
    private static final int APPLICATION_EXTENSION_LABEL = 0xff;
    private static final int COMMENT_LABEL = 0xfe;
    private static final int PLAIN_TEXT_LABEL = 0x01;

    /**
     * Read-only, little-endian view set by setData; its position is the parse cursor.
     */
    public ByteBuffer buffer;
    public GifHeader header;

    public final byte[] block = new byte[MAX_BLOCK_SIZE];
    public int blockSize = 0;

    /**
     * Reads one size-prefixed sub-block into block; one get covers the whole length, so the loop
     * body runs once. A zero size leaves block's earlier contents in place, and a short buffer
     * sets the format error.
     */
    public final void readBlock() {
        blockSize = readByte();
        int n = 0;
        if (blockSize > 0) {
            try {
                int count;
                while (n < blockSize) {
                    count = blockSize - n;
                    buffer.get(block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG, "Error Reading Block n: " + n + " count: " + (blockSize - n)
                            + " blockSize: " + blockSize, e);
                }
                header.status = STATUS_FORMAT_ERROR;
            }
        }
    }

    /**
     * Masks to 0..255; past the end it sets the error and returns 0, which loops that stop on a
     * zero size then treat as a terminator.
     */
    public final int readByte() {
        int currByte;
        try {
            currByte = buffer.get() & 0xFF;
        } catch (Exception e) {
            header.status = STATUS_FORMAT_ERROR;
            return 0;
        }
        return currByte;
    }

    /**
     * Skips the one byte ahead of the image data (the LZW minimum code size in GIF), then the data
     * sub-blocks.
     */
    public final void skipChunk(){
        readByte();
        skipSubBlocks();
    }

    public final void readAllFrames(){
        readFrames(Integer.MAX_VALUE);
    }

    public final void readLogicalScreen(){
        header.width = readShort();
        header.height = readShort();

        // Bit 7 flags a global table and bits 0-2 give its size as 2^(n+1): packed 0x87 gives 256
        // colors, 0x80 gives 2.
        int packed = readByte();

        header.hasGlobalColorTable = (packed & 0x80) != 0;

        header.globalColorTableSize = (int) Math.pow(2, (packed & 0x7) + 1);
        header.bgColorIndex = readByte();

        header.pixelAspectRatio = readByte();
    }

    /**
     * Loops block by block until the trailer, an error, or header.frameCount rising above
     * frameCount; readAllFrames passes Integer.MAX_VALUE, so only the first two apply there.
     */
    public final void readFrames(int frameCount){
        boolean complete = false;

        while (!complete && !hasError() && header.frameCount <= frameCount) {
            switch (readByte()) {
                case IMAGE_SEPARATOR:
                    // An image after a graphic control extension fills the frame that extension
                    // created; a frame is made here only when none exists yet.
                    if (header.currentFrame == null) {
                        header.currentFrame = new GifFrame();
                    }
                    readImage();
                    break;
                case EXTENSION_INTRODUCER:
                    switch (readByte()) {
                        case GRAPHIC_CONTROL_LABEL:
                            // Start a new control block
                            header.currentFrame = new GifFrame();
                            readGraphicControl();
                            break;
                        case APPLICATION_EXTENSION_LABEL:
                            readBlock();
                            StringBuilder app = new StringBuilder();
                            // The first 11 bytes of the application block are its identifier; only
                            // NETSCAPE2.0 is interpreted and all others are skipped.
                            for (int i = 0; i < 11; i++) {
                                app.append((char) block[i]);
                            }
                            if (app.toString().equals("NETSCAPE2.0")) {
                                readNetscapeExtension();
                            } else {
                                // Don't care.
                                skipSubBlocks();
                            }
                            break;
                        case COMMENT_LABEL:
                            skipSubBlocks();
                            break;
                        case PLAIN_TEXT_LABEL:
                            skipSubBlocks();
                            break;
                        default:
                            skipSubBlocks();
                    }
                    break;
                case TRAILER:
                    complete = true;
                    break;
                // Any other introducer byte is a format error, which ends the loop.
                default:
                    header.status = STATUS_FORMAT_ERROR;
            }
        }
    }

    /**
     * Relies on the little-endian order set in setData; getShort is signed, so 0x8000 and above
     * come back negative, and at the buffer end it throws BufferUnderflowException instead of
     * setting the status.
     */
    public final int readShort() {
        // Read 16-bit value.
        return buffer.getShort();
    }

    /**
     * Reads GIF file header information.
     */
    public final void readHeader() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) readByte());
        }
        // Only the three-letter signature is checked; the three version bytes are read but not
        // compared.
        if (!id.toString().startsWith("GIF")) {
            header.status = STATUS_FORMAT_ERROR;
            return;
        }

        readLogicalScreen();
        if (header.hasGlobalColorTable && !hasError()) {
            header.globalColorTable = readColorTable(header.globalColorTableSize);
            if (header.globalColorTable != null) {
                // bgColorIndex is 0..255 and readColorTable returns 256 entries, so this lookup
                // stays in range.
                header.backgroundColor = header.globalColorTable[header.bgColorIndex];
            }
        }
    }

    /**
     * Reads Graphics Control Extension values
     */
    public final void readGraphicControl() {
        // Block Size (must be 4 byte)
        readByte();
        // Packed Fields
        int packed = readByte();
        // Disposal Method
        header.currentFrame.disposal = (packed & 0x1c) >> 2;
        if (header.currentFrame.disposal == 0) {
            // Elect to keep old image if discretionary.
            header.currentFrame.disposal = 1;
        }
        // Bit 0 of the packed byte is the transparency flag; bits 2-4, read above, are the
        // disposal.
        header.currentFrame.hasTransparency = (packed & 1) != 0;
        // The delay is stored in hundredths of a second; below 2 it becomes 10, then times 10
        // gives milliseconds: 0 becomes 100 ms, 7 becomes 70 ms.
        int delay = readShort();
        if (delay < 2) {
            delay = 10;
        }
        header.currentFrame.delay = delay * 10;
        header.currentFrame.transparentIndex = readByte();
        // Block Terminator
        readByte();
    }

    /**
     * Reads Netscape extension to obtain iteration count.
     */
    public final void readNetscapeExtension() {
        // Reads sub-blocks until the zero-size terminator; one whose first byte is 1 holds the
        // loop count low byte first, so bytes 0x05, 0x00 give 5.
        do {
            readBlock();
            if (block[0] == 1) {
                // Loop count sub-block.
                int b1 = ( block[1]) & 0xFF;
                int b2 = ( block[2]) & 0xFF;
                header.loopCount = (b2 << 8) | b1;
            }
        } while ((blockSize > 0) && !hasError());
    }

    /**
     * Reads next frame image.
     */
    public final void readImage(){
        header.currentFrame.left = readShort();
        header.currentFrame.top = readShort();
        header.currentFrame.width = readShort();
        header.currentFrame.height = readShort();

        int packed = readByte();

        boolean localColorTableFlag = (packed & 0x80) != 0;
        // Same encoding as the global table: bits 0-2 equal to 3 give 2^4 = 16 colors.
        int localColorTableSize = (int) Math.pow(2, (packed & 0x07) + 1);

        // Bit 6 marks interlaced row order.
        header.currentFrame.interlace = (packed & 0x40) != 0;

        if (localColorTableFlag) {
            header.currentFrame.colorTable = readColorTable(localColorTableSize);
        } else {
            // A null table records that the frame has no local color table of its own.
            header.currentFrame.colorTable = null;
        }

        //save position of image data.
        header.currentFrame.dataPosition = buffer.position();

        //skip the image data
        skipChunk();

        // A frame whose data ran past the buffer end is neither counted nor added to frames.
        if (hasError()){
            return;
        }

        // frameCount and frames grow together, one step per completed image.
        header.frameCount += 1;
        header.frames.add(header.currentFrame);
    }

    /**
     * Reads a color table.
     * @param nColors  Color table size.
     * @return read color table.
     */
    public final int[] readColorTable(int nColors) {
        // Three bytes, red, green and blue, per color.
        int nBytes = 3 * nColors;
        int[] tab = null;
        byte[] c = new byte[nBytes];

        try {
            // On underflow get throws before tab is allocated, so the method sets the error and
            // returns null.
            buffer.get(c);

            // Always 256 entries, so any byte-sized index is in bounds whatever nColors is.
            tab = new int[256]; // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            int count = 0;
            while (i < nColors) {
                int r = c[j++] & 0xff;
                int g = c[j++] & 0xff;
                int b = c[j++] & 0xff;
                // Packs an opaque ARGB int: r=0x12, g=0x34, b=0x56 gives 0xFF123456.
                tab[count++] = 0xff000000 | (r << 16) | (g << 8) | b;
                i++;
            }

        } catch (BufferUnderflowException e) {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Format Error Reading Color Table", e);
            }
            header.status = STATUS_FORMAT_ERROR;
        }
        return tab;
    }

    /**
     * Jumps over each sub-block by its size byte until a zero size; the position is clamped to the
     * limit, and at the end readByte returns 0, which ends the loop.
     */
    public final void skipSubBlocks() {
        int size;
        do {
            size = readByte();
            int subBlockPosition = Math.min(buffer.position() + size, buffer.limit());
            buffer.position(subBlockPosition);
        } while (size > 0);
    }

    public final boolean hasError() {
        return header.status != STATUS_OK;
    }

    /**
     * Resets the GIF header state.
     */
    public final void reset() {
        buffer = null;
        Arrays.fill(block, (byte) 0);

        // A fresh GifHeader brings the status back to OK and drops all frames read before.
        header = new GifHeader();

        blockSize = 0;
    }

    /**
     * Sets the content of this parser as a  {@link java.nio.ByteBuffer}. This
     * buffer will be treated as immutable.
     *
     * @param byteBuffer The buffer of data to parse.
     * @return Returns a reference to this parser.
     */
    public GifHeaderParser setData(ByteBuffer byteBuffer) {
        // Resets first, then reads through a read-only view starting at 0 with its own position
        // and byte order, so parsing leaves the caller's buffer cursor unchanged.
        reset();
        buffer = byteBuffer.asReadOnlyBuffer();
        buffer.position(0);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        return this;
    }

    public void release() {
        // After release, parseHeader throws IllegalStateException until setData is called again.
        buffer = null;
        header = null;
    }

    public GifHeader parseHeader() {
        if (buffer == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }

        // A parser already in an error state returns its header without reading further.
        if (hasError()) {
            return header;
        }

        readHeader();
        if (!hasError()) {
            readAllFrames();
            if (header.frameCount < 0) {
                header.status = STATUS_FORMAT_ERROR;
            }
        }

        return header;
    }
}
