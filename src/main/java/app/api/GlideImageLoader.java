package app.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.model.net.RequestDataCallback;
import com.app.util.MLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import app.thread.AppExecutors;

/**
 * ImageLoader over Glide: loads addresses on the server and local files into ImageViews.
 */
public class GlideImageLoader implements ImageLoader {
    private static final String TAG = "image";

    /** cacheStrategy of loadWithCallback: keep the image on disk (default) or not. */
    public static final int CACHE_DISK = 0;
    public static final int CACHE_NONE = 1;

    /**
     * What Glide loads for a path: a File for a local path, the full address on the server for a
     * path there, the address itself otherwise.
     */
    static Object model(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("/") && new File(path).exists()) {
            return new File(path);
        }
        if (path.startsWith("file://") || path.startsWith("content://") || path.startsWith("android.resource://")) {
            return android.net.Uri.parse(path);
        }
        if (path.startsWith("/")) {
            return com.app.model.net.HTTPCaller.Instance().getUrl(path);
        }
        return path;
    }

    private static boolean usable(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Context context = imageView.getContext();
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    @Override
    public void loadImage(String url, ImageView imageView) {
        if (!usable(imageView)) {
            return;
        }
        Glide.with(imageView).load(model(url)).into(imageView);
    }

    @Override
    public void loadResource(int resourceId, ImageView imageView, int defRes) {
        if (!usable(imageView)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(resourceId);
        if (defRes != 0) {
            request = request.error(defRes);
        }
        request.into(imageView);
    }

    @Override
    public void loadWithPlaceholder(String url, ImageView imageView, int placeholderRes) {
        if (!usable(imageView)) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(imageView).load(model(url));
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(imageView);
    }

    @Override
    public void loadBitmap(String base64Data, boolean isBase64, final RequestDataCallback<Bitmap> callback) {
        if (isBase64) {
            Bitmap bitmap = null;
            try {
                String data = base64Data == null ? "" : base64Data;
                int comma = data.indexOf(',');
                if (data.startsWith("data:") && comma > 0) {
                    data = data.substring(comma + 1);
                }
                byte[] bytes = Base64.decode(data, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (IllegalArgumentException e) {
                MLog.e(TAG, "base64 " + e);
            }
            if (callback != null) {
                callback.deliver(0, bitmap);
            }
            return;
        }
        Context context = ServiceLocator.getContext();
        Object model = model(base64Data);
        if (context == null || model == null) {
            if (callback != null) {
                callback.deliver(-1, null);
            }
            return;
        }
        Glide.with(context).asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) {
                    callback.deliver(0, resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (callback != null) {
                    callback.deliver(-1, null);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Blurs the bitmap: scaled down by sampling, then a box blur of the radius, run twice.
     */
    @Override
    public Bitmap transformBitmap(Context context, Bitmap bitmap, int radius, int sampling) {
        if (bitmap == null) {
            return null;
        }
        int sample = Math.max(1, sampling);
        int width = Math.max(1, bitmap.getWidth() / sample);
        int height = Math.max(1, bitmap.getHeight() / sample);
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (radius < 1) {
            return scaled;
        }
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] tmp = new int[pixels.length];
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, tmp, width, height, radius, true);
            boxBlur(tmp, pixels, width, height, radius, false);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private static void boxBlur(int[] in, int[] out, int width, int height, int radius, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[horizontal ? line * width + k : k * width + line];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * width + i : i * width + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    @Override
    public void loadWithCallback(String url, ImageView imageView, int cacheStrategy, RequestDataCallback<Boolean> callback) {
        load(url, imageView, 0, cacheStrategy == CACHE_NONE, false, false, callback);
    }

    @Override
    public void loadFull(String url, ImageView imageView, int placeholderRes, boolean disableDiskCache,
                         boolean keepLayoutSize, boolean fitWidth, RequestDataCallback<Boolean> callback) {
        load(url, imageView, placeholderRes, disableDiskCache, keepLayoutSize, fitWidth, callback);
    }

    private void load(String url, final ImageView imageView, int placeholderRes, boolean disableDiskCache,
                      final boolean keepLayoutSize, final boolean fitWidth, final RequestDataCallback<Boolean> callback) {
        if (!usable(imageView)) {
            if (callback != null) {
                callback.deliver(-1, false);
            }
            return;
        }
        RequestOptions options = new RequestOptions();
        if (placeholderRes != 0) {
            options = options.placeholder(placeholderRes).error(placeholderRes);
        }
        if (disableDiskCache) {
            options = options.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
        }
        if (keepLayoutSize) {
            options = options.dontTransform();
        }
        Glide.with(imageView).load(model(url)).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.deliver(-1, false);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (fitWidth && resource.getIntrinsicWidth() > 0 && imageView.getWidth() > 0) {
                    // the view keeps its width, its height follows the image
                    ViewGroup.LayoutParams params = imageView.getLayoutParams();
                    if (params != null) {
                        params.height = imageView.getWidth() * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        imageView.setLayoutParams(params);
                    }
                }
                if (callback != null) {
                    callback.deliver(0, true);
                }
                return false;
            }
        }).into(imageView);
    }

    @Override
    public void loadRounded(String url, ImageView imageView) {
        if (!usable(imageView)) {
            return;
        }
        Glide.with(imageView).load(model(url)).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    @Override
    public void clearCache() {
        final Context context = ServiceLocator.getContext();
        if (context == null) {
            return;
        }
        // Glide clears its memory caches on the main thread only; callers clear from a worker
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearMemory();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(context).clearDiskCache();
            }
        }, "glide-clear").start();
    }
}
