package gif.decoder;

import java.util.ArrayList;
import java.util.List;

/**
 * What GifHeaderParser reads from a GIF's header and frame descriptors.
 */
public class GifHeader {
    /**
     * Loop forever (the value read from a NETSCAPE2.0 block whose count is 0).
     */
    public static final int NETSCAPE_LOOP_COUNT_FOREVER = 0;
    /**
     * No loop block was read: play once.
     */
    public static final int NETSCAPE_LOOP_COUNT_DOES_NOT_EXIST = -1;

    public int[] globalColorTable = null;
    /**
     * 0 when the data was read without error.
     */
    public int status = 0;
    public int frameCount = 0;
    public GifFrame currentFrame;
    public final List<GifFrame> frames = new ArrayList<>();
    /**
     * Logical screen size.
     */
    public int width;
    public int height;
    public boolean hasGlobalColorTable;
    /**
     * Number of entries in the global color table, 2 to 256.
     */
    public int globalColorTableSize;
    public int bgColorIndex;
    public int pixelAspectRatio;
    public int backgroundColor;
    public int loopCount = NETSCAPE_LOOP_COUNT_DOES_NOT_EXIST;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getNumFrames() {
        return frameCount;
    }

    public int getStatus() {
        return status;
    }
}
