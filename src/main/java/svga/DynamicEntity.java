package svga;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacements for images of an SVGA movie, by the image key in the movie: bitmaps, or urls
 * still to be loaded.
 */
public class DynamicEntity {
    private final Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
    private final Map<String, String> imageUrls = new HashMap<String, String>();

    public synchronized void setBitmap(Bitmap bitmap, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (bitmap == null) {
            bitmaps.remove(key);
        } else {
            bitmaps.put(key, bitmap);
            imageUrls.remove(key);
        }
    }

    public void putBitmap(Bitmap bitmap, String key) {
        setBitmap(bitmap, key);
    }

    public void setDynamicImage(Bitmap bitmap, String key) {
        setBitmap(bitmap, key);
    }

    public synchronized void setImageUrl(String url, String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            imageUrls.remove(key);
        } else {
            imageUrls.put(key, url);
        }
    }

    public synchronized Bitmap getBitmap(String key) {
        return bitmaps.get(key);
    }

    public synchronized String getImageUrl(String key) {
        return imageUrls.get(key);
    }

    public synchronized Map<String, Bitmap> getBitmaps() {
        return new HashMap<String, Bitmap>(bitmaps);
    }

    public synchronized Map<String, String> getImageUrls() {
        return new HashMap<String, String>(imageUrls);
    }

    public synchronized void clear() {
        bitmaps.clear();
        imageUrls.clear();
    }
}
