package app.media;

import android.text.TextUtils;

/**
 * What kind of media a picked file is, told from its mime type ("image/jpeg", "video/mp4", ...).
 * The type numbers are those the server takes for a post: 1 picture, 2 video, 3 audio.
 */
public final class MediaUtils {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private MediaUtils() {
    }

    public static boolean isVideo(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("video");
    }

    public static boolean isImage(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("image");
    }

    public static boolean isAudio(String mimeType) {
        return !TextUtils.isEmpty(mimeType) && mimeType.startsWith("audio");
    }

    /**
     * The server's type number for the mime type; anything not video or audio counts as a
     * picture.
     */
    public static int getMediaType(String mimeType) {
        if (isVideo(mimeType)) {
            return TYPE_VIDEO;
        }
        if (isAudio(mimeType)) {
            return TYPE_AUDIO;
        }
        return TYPE_IMAGE;
    }
}
