/*
 * Supplies image loading to the picture picker through its ImageEngine interface, using one shared
 * instance from createGlideEngine. Each load first returns at once when the context is an Activity
 * that Util.isActivityUseable rejects; other contexts are not checked. Folder covers and grid
 * cells go through Glide with fixed sizes and a placeholder, and the plain loadImage uses Glide as
 * is. The GIF and preview loads are passed to the shared ImagePresenter.
 */
package com.app.util;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.luck.picture.lib.engine.ImageEngine;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import app.base.ImagePresenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import app.picture.callback.PickerListener;

import com.app.base.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class GlideEngine implements ImageEngine {
    /**
     * One presenter shared by every load that goes through loadImageSimple.
     */
    private ImagePresenter imagePresenter = new ImagePresenter(-1);
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        // Double-checked locking: the lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadAsGifImage(Context context, String url, ImageView imageView) {
        if ((context instanceof Activity) && !Util.isActivityUseable((Activity) context)) {
            return;
        }
        imagePresenter.loadImageSimple(url, imageView);
    }

    @Override
    public void loadFolderImage(final Context context, String url, final ImageView imageView) {
        if ((context instanceof Activity) && !Util.isActivityUseable((Activity) context)) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context).asBitmap().load(url).override(180, 180)).centerCrop()).sizeMultiplier(0.5f)).apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(new BitmapImageViewTarget(imageView) {

            @Override
            public void setResource(Bitmap bitmap) {
                // Rounds the loaded bitmap's corners by 8 pixels before it is shown.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
                drawable.setCornerRadius(8.0f);
                imageView.setImageDrawable(drawable);
            }
        });
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        if ((context instanceof Activity) && !Util.isActivityUseable((Activity) context)) {
            return;
        }
        ((RequestBuilder) ((RequestBuilder) Glide.with(context).load(url).override(200, 200)).centerCrop()).apply(new RequestOptions().placeholder(R.drawable.picture_image_placeholder)).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        if ((context instanceof Activity) && !Util.isActivityUseable((Activity) context)) {
            return;
        }
        // No size, crop or placeholder is set, so Glide's defaults apply.
        Glide.with(context).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView subsamplingScaleImageView, PickerListener pickerListener) {
        if ((context instanceof Activity) && !Util.isActivityUseable((Activity) context)) {
            return;
        }
        // The preview goes to imageView through the shared presenter, like the GIF load.
        imagePresenter.loadImageSimple(url, imageView);
    }

    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView subsamplingScaleImageView) {
        if ((context instanceof Activity) && !Util.isActivityUseable((Activity) context)) {
            return;
        }
        imagePresenter.loadImageSimple(url, imageView);
    }
}
