package gift;

import gift2.FrameSizeUtils;
import gift2.GiftMessage;

/**
 * Svga urls of gift messages and the frame size they ask the server for.
 */
public class SvgaUtil {

    /**
     * The svga url of the message with its frameSize mark, "" when it has none.
     */
    public static String getSvgaUrl(GiftMessage message) {
        return FrameSizeUtils.buildFrameSizeUrl(message);
    }

    /**
     * The frameSize the url asks for, -1 when it asks for none.
     */
    public static int getFrameSize(String url) {
        return FrameSizeUtils.parseFrameSize(url);
    }
}
