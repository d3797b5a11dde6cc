/*
 * A thin wrapper over an ImageLoader obtained from ServiceLocator with an optional width. Most
 * public methods are aliases that funnel into a few core calls: loadFull, loadWithPlaceholder,
 * loadResource, loadBitmap and transformBitmap. Placeholder ids of zero or less are passed on as
 * 0. onDestroy nulls the loader, so no method may be called after it.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

import app.api.ImageLoader;
import app.api.ServiceLocator;
import app.mvp.BaseView;

public class ImagePresenter extends BasePresenter {

    public ImageLoader imageLoader = null;

    @Override
    public void onAttach(Context context) {

    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void onDestroy() {
        imageLoader = null;
    }

    public ImagePresenter () {
        // Width -1 is passed unchanged to ServiceLocator.
        this(-1);
    }

    public ImagePresenter (int width) {
        imageLoader = ServiceLocator.getImageLoader(width);
    }

    public final void loadImage(String path, ImageView cover, int size, boolean animate
            , RequestDataCallback<Boolean> callback) {
        // A null view returns without invoking the callback, so a caller waiting on it gets no
        // answer.
        if (null == cover) {
            return;
        }
        // size is the placeholder drawable (-1 or 0 for none); the loader fades in on its own.
        imageLoader.loadFull(path, cover, size > 0 ? size : 0, false, false, false, callback);
    }

    public void loadImageWithCallback(String path, ImageView cover, int size, RequestDataCallback<Boolean> callback) {
        // An empty or null path reports null straight away and never touches the view. The
        // callback must therefore be non-null here.
        if (TextUtils.isEmpty(path)) {
            callback.dataCallback(null);
            return;
        }
        imageLoader.loadFull(path, cover, size > 0 ? size : 0, false, false, false, callback);
    }

    public void loadImageWithCallback(String path, ImageView cover, RequestDataCallback<Boolean> callback) {
        loadImage(path, cover, -1, true, callback);
    }

    public void loadImage(String path, ImageView cover, int size) {
        loadImage(path, cover, size, true, null);
    }

    public void loadImage(String path, ImageView cover) {
        loadImage(path, cover, -1, true, null);
    }

    public void loadImageCircle(String path, ImageView cover) {
        imageLoader.loadRounded(path, cover);
    }

    public void showImage(String path, ImageView cover, int id) {
        // Example: id -1 becomes 0 before it reaches the loader.
        imageLoader.loadWithPlaceholder(path, cover, id > 0 ? id : 0);
    }

    public void showImage(String path, ImageView cover) {
        showImage(path, cover, -1);
    }

    public void showResourceImage(int resId, ImageView cover) {
        // This and showResourceImageNoFadeIn make the identical loadResource call with placeholder
        // 0.
        imageLoader.loadResource(resId, cover, 0);
    }

    public void showResourceImageNoFadeIn(int resId, ImageView cover) {
        imageLoader.loadResource(resId, cover, 0);
    }

    public void loadBitmap(String path, RequestDataCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(path)) {
            callback.dataCallback(null);;
            return;
        }
        // Both bitmap loaders pass false as the second argument and report an empty path as null.
        imageLoader.loadBitmap(path, false, callback);
    }

    public void loadBitmapNoCache(String path, RequestDataCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(path)) {
            callback.dataCallback(null);;
            return;
        }
        imageLoader.loadBitmap(path, false, callback);
    }

    public void loadFileImage(String path, ImageView cover) {
        imageLoader.loadImage(path, cover);
    }

    public void clearCache() {
        imageLoader.clearCache();
    }

    @Deprecated
    public Bitmap transformBitmapWithMode(Context context, Bitmap source, int borderW, int position) {
        // Delegates with position as the loader's mode. transformBitmap uses mode 0, and
        // blurBitmap uses mode 1 with the radius in the width slot.
        return imageLoader.transformBitmap(context, source, borderW, position);
    }

    @Deprecated
    public Bitmap transformBitmap(Context context, Bitmap source, int borderWidth) {
        return transformBitmapWithMode(context, source, borderWidth, 0);
    }

    /** Loads the image at path (address or local file) with no placeholder. */
    public void loadImageSimple(String path, ImageView cover) {
        // All loadImage overloads end in the same loadFull call, whatever animate is set to.
        loadImage(path, cover, -1, false, null);
    }

    public void loadImageUrl(String path, ImageView cover) {
        loadImage(path, cover);
    }

    public void loadLocalImage(String path, ImageView cover) {
        loadFileImage(path, cover);
    }

    public void loadImageWithPlaceholder(String path, ImageView cover, int placeholderRes) {
        showImage(path, cover, placeholderRes);
    }

    public void displayImage(String path, ImageView cover) {
        loadImage(path, cover);
    }

    public void displayImageWithPlaceholder(String path, ImageView cover, int placeholderRes) {
        showImage(path, cover, placeholderRes);
    }

    /** Loads the image and reports through the callback whether it arrived. */
    public void displayImage(String path, ImageView cover, RequestDataCallback<Boolean> callback) {
        // The display, load and displayImage overloads that take a Boolean callback all route
        // through loadImageWithCallback, so an empty path reports null.
        loadImageWithCallback(path, cover, callback);
    }

    public void display(String path, ImageView cover, RequestDataCallback<Boolean> callback) {
        loadImageWithCallback(path, cover, callback);
    }

    public void load(String path, ImageView cover, RequestDataCallback<Boolean> callback) {
        loadImageWithCallback(path, cover, callback);
    }

    /** Loads the image at path as a bitmap. */
    public void load(String path, RequestDataCallback<Bitmap> callback) {
        loadBitmap(path, callback);
    }

    public void showResourceImageNoFade(int resId, ImageView cover) {
        showResourceImageNoFadeIn(resId, cover);
    }

    /** A blurred copy of the bitmap (blur radius in px). */
    public Bitmap blurBitmap(Context context, Bitmap source, int radius) {
        return imageLoader.transformBitmap(context, source, radius, 1);
    }
}
