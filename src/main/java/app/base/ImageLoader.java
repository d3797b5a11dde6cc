package app.base;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

import app.api.ServiceLocator;

/**
 * Image loading for views and adapters. Each instance carries a default image (a drawable id, or
 * -1 for none) that is shown while a url loads and when it fails; the loading itself goes to the
 * app's shared loader from {@link ServiceLocator#getImageLoader()}.
 */
public class ImageLoader {
    private final int defaultRes;

    public ImageLoader() {
        this(-1);
    }

    public ImageLoader(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    public int getDefaultRes() {
        return defaultRes;
    }

    private static app.api.ImageLoader loader() {
        return ServiceLocator.getImageLoader();
    }

    /**
     * Loads the url with the given image as placeholder and error image; an id of 0 or less means
     * none.
     */
    public void loadImageWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        if (placeholderRes > 0) {
            loader().loadWithPlaceholder(url, imageView, placeholderRes);
        } else {
            loader().loadImage(url, imageView);
        }
    }

    /** Loads the url with this loader's default image. */
    public void loadImage(String url, ImageView imageView) {
        loadImageWithPlaceholder(url, imageView, defaultRes);
    }

    public void loadImage(String url, ImageView imageView, int placeholderRes) {
        loadImageWithPlaceholder(url, imageView, placeholderRes);
    }

    /** Shows a drawable resource, with the default image if it cannot be shown. */
    public void loadImage(int resourceId, ImageView imageView) {
        loader().loadResource(resourceId, imageView, defaultRes > 0 ? defaultRes : 0);
    }

    /** Loads the url as it is, without the default image. */
    public void loadImageSimple(String url, ImageView imageView) {
        loader().loadImage(url, imageView);
    }

    public void loadImageUrl(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayImage(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public void displayImageWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        loadImageWithPlaceholder(url, imageView, placeholderRes);
    }

    public void displayImageWithDefault(String url, ImageView imageView, int defaultRes) {
        loadImageWithPlaceholder(url, imageView, defaultRes);
    }

    public void loadImageWithDefault(String url, ImageView imageView, int defaultRes) {
        loadImageWithPlaceholder(url, imageView, defaultRes);
    }

    /** A local file path; the shared loader reads paths that start with "/" from disk. */
    public void loadLocalImage(String path, ImageView imageView) {
        loadImage(path, imageView);
    }

    /** Fetches the url as a bitmap; the callback gets null when it cannot be had. */
    public void loadBitmap(String url, RequestDataCallback<Bitmap> callback) {
        loader().loadBitmap(url, false, callback);
    }

    /**
     * Like loadBitmap: the shared loader offers no fetch that skips its cache, so both fetch the
     * same way.
     */
    public void loadBitmapNoCache(String url, RequestDataCallback<Bitmap> callback) {
        loader().loadBitmap(url, false, callback);
    }

    public void clearCache() {
        loader().clearCache();
    }
}
