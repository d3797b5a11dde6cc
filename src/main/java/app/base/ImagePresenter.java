package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.app.model.net.RequestDataCallback;

import api.ImageLoader;
import app.api.ServiceLocator;
import app.mvp.BaseView;

/**
 * Wraps an ImageLoader for views. After onDestroy the loader is null and any further call throws.
 */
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
        // A width of -1 is passed to the loader when no width is given.
        this(-1);
    }

    public ImagePresenter (int width) {
        imageLoader = ServiceLocator.getImageLoader(width);
    }

    public final void loadImage(String path, ImageView cover, int size, boolean animate
            , RequestDataCallback<Boolean> callback) {
        // A null target view is ignored silently, and the callback is never invoked.
        if (null == cover) {
            return;
        }
        imageLoader.load(path, cover, size, animate, false, false, callback);
    }

    public void loadImageWithCallback(String path, ImageView cover, int size, RequestDataCallback<Boolean> callback) {
        // An empty or null path answers the callback with null straight away. A null callback then
        // throws.
        if (TextUtils.isEmpty(path)) {
            callback.dataCallback(null);
            return;
        }
        imageLoader.loadWithCallback(path, cover, size, callback);
    }

    public void loadImageWithCallback(String path, ImageView cover, RequestDataCallback<Boolean> callback) {
        // This overload takes no size and animates, and it routes through loadImage, not
        // loadWithCallback. As a result, an empty path is not short-circuited here.
        loadImage(path, cover, -1, true, callback);
    }

    public void loadImage(String path, ImageView cover, int size) {
        loadImage(path, cover, size, true, null);
    }

    public void loadImage(String path, ImageView cover) {
        loadImage(path, cover, -1, true, null);
    }

    public void loadImageCircle(String path, ImageView cover) {
        imageLoader.loadCircle(path, cover);
    }

    public void showImage(String path, ImageView cover, int id) {
        imageLoader.show(path, cover, id);
    }

    public void showImage(String path, ImageView cover) {
        showImage(path, cover, -1);
    }

    public void showResourceImage(int resId, ImageView cover) {
        // The last argument is 1 here and 0 in the variant below. The method names tie it to
        // fade-in.
        imageLoader.showResource(resId, cover, 1);
    }

    public void showResourceImageNoFadeIn(int resId, ImageView cover) {
        imageLoader.showResource(resId, cover, 0);
    }

    public void loadBitmap(String path, RequestDataCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(path)) {
            callback.dataCallback(null);;
            return;
        }
        // true uses the cache; loadBitmapNoCache passes false.
        imageLoader.fetchBitmap(path, true, callback);
    }

    public void loadBitmapNoCache(String path, RequestDataCallback<Bitmap> callback) {
        if (TextUtils.isEmpty(path)) {
            callback.dataCallback(null);;
            return;
        }
        imageLoader.fetchBitmap(path, false, callback);
    }

    public void loadFileImage(String path, ImageView cover) {
        imageLoader.loadFile(path, cover);
    }

    public void clearCache() {
        imageLoader.clearCache();
    }

    @Deprecated
    public Bitmap transformBitmapWithMode(Context context, Bitmap source, int borderW, int position) {
        return imageLoader.transform(context, source, borderW, position);
    }

    @Deprecated
    public Bitmap transformBitmap(Context context, Bitmap source, int borderWidth) {
        return transformBitmapWithMode(context, source, borderWidth, 0);
    }
}
