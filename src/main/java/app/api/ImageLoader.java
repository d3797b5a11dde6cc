/*
 * Declares image loading into ImageViews and Bitmaps; ServiceLocator.getImageLoader hands out one
 * GlideImageLoader for every caller, whatever width is asked.
 */
package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

public interface ImageLoader {
    void loadImage(String url, ImageView imageView);

    void loadResource(int resourceId, ImageView imageView, int defRes);

    void loadWithPlaceholder(String url, ImageView imageView, int placeholderRes);

    /**
     * The isBase64 flag says how to read the first argument; the Bitmap arrives through the
     * callback rather than as a return value.
     */
    void loadBitmap(String base64Data, boolean isBase64, RequestDataCallback<Bitmap> callback);

    Bitmap transformBitmap(Context context, Bitmap bitmap, int radius, int sampling);

    void loadWithCallback(String url, ImageView imageView, int cacheStrategy, RequestDataCallback<Boolean> callback);

    void loadFull(String url, ImageView imageView, int placeholderRes,
                  boolean disableDiskCache, boolean keepLayoutSize, boolean fitWidth,
                  RequestDataCallback<Boolean> callback);

    void loadRounded(String url, ImageView imageView);

    void clearCache();
}
