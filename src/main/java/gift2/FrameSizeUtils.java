/*
 * Tags an SVGA gift animation URL with a frameSize query parameter chosen for the device, and
 * reads it back. buildFrameSizeUrl picks the size from the viewer's role, the Android version and
 * a low-memory flag in RuntimeData, then hands the URL to addFrameSize. parseFrameSize recovers
 * the number from such a URL.
 */
package gift2;

import android.os.Build;
import android.text.TextUtils;

import com.app.model.RuntimeData;

/**
 * 送礼标记Util
 */
public class FrameSizeUtils {

    /**
     * 加送礼标记
     */
    public static String addFrameSize(String url, int frameSize) {
        // A null or empty URL comes back unchanged, so null stays null.
        if (TextUtils.isEmpty(url)) return url;
        // An existing frameSize is kept, whatever its value.
        if (!url.contains("frameSize=")) {
            // Picks the separator: "a.svga" becomes "a.svga?frameSize=400", and "a.svga?x=1"
            // becomes "a.svga?x=1&frameSize=400".
            if (url.contains("?")) {
                url = url + "&" + "frameSize=" + frameSize;
            } else {
                url = url + "?" + "frameSize=" + frameSize;
            }
        }
        return url;
    }

    /**
     * 最后获得url
     */
    public static String buildFrameSizeUrl(GiftMessage giftMessage) {
        // Empty string, not null, when there is no URL to tag.
        if (giftMessage == null) return "";
        String svgaUrl = giftMessage.getSvgaGiftUrl();
        if (TextUtils.isEmpty(svgaUrl)) {
            return "";
        }
        //判断是否收到礼物和发出礼物
        boolean receiveOrSend = TextUtils.equals(String.valueOf(giftMessage.getReceiverId()), RuntimeData.getInstance().getUserId())
                || TextUtils.equals(String.valueOf(giftMessage.getSendId()), RuntimeData.getInstance().getUserId());
        // -1 survives when the current user sent or received the gift on a device not flagged
        // low-memory; addFrameSize still appends it, giving frameSize=-1.
        int frameSize = -1;
        //观众端
        //Android 28 400
        //Android 26 300
        //Android 23 200
        //Android <23 100
        if (!receiveOrSend) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//Android 28即Android 9
                if (!RuntimeData.getInstance().isLowMemory()) {
                    frameSize = 400;
                } else {
                    frameSize = 200;
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// Android 26即Android 8.0 或者 Android 8.1
                if (!RuntimeData.getInstance().isLowMemory()) {
                    frameSize = 300;
                } else {
                    frameSize = 150;
                }
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//Android 23即Android 6.0
                frameSize = 100;
            } else {
                if (!RuntimeData.getInstance().isLowMemory()) {
                    frameSize = 200;
                } else {
                    frameSize = 150;
                }
            }
        } else {
            //送礼方或收礼方
            if (RuntimeData.getInstance().isLowMemory()) {
                frameSize = 400;
            }
        }
        return addFrameSize(svgaUrl, frameSize);
    }

    /**
     * 解析frameSize
     */
    public static int parseFrameSize(String svgaUrl) {
        if (TextUtils.isEmpty(svgaUrl)) return -1;
        String frameSizeStr = "frameSize=";
        String[] frameSizeSplits = svgaUrl.split(frameSizeStr);
        try {
            // Takes the text after the last marker, so "a?frameSize=300" gives 300 but
            // "a?frameSize=300&x=1" fails to parse and gives -1.
            return frameSizeSplits.length > 1 ? Integer.parseInt(frameSizeSplits[frameSizeSplits.length - 1]) : -1;
        } catch (Exception ignored) {
        }
        return -1;
    }
}
