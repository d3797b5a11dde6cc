package gif.decoder;

/**
 * A single frame object of a {@link GifHeader}.
 */
public class GifFrame {
    public int left;
    public int top;
    public int width;
    public int height;
    /**
     * 0 - No action; 1 - Leave in place; 2 - Restore to background; 3 - Restore to previous.
     */
    public int disposal;
    /**
     * Position of the image data in the buffer.
     */
    public int dataPosition;
    /**
     * Taken from the image descriptor flag; when set, rows are stored in interlaced order.
     */
    public boolean interlace;
    /**
     * Control Flag.
     */
    public boolean hasTransparency;
    /**
     * Local Color Table.
     */
    public int[] colorTable;

    /**
     * Meaningful only when hasTransparency is set; it is a color table index from 0 to 255.
     */
    public int transparentIndex;
    /**
     * Delay, in milliseconds, to next frame.
     */
    public int delay;
}
