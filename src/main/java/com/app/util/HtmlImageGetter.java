package com.app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Image getter for Html.fromHtml in a TextView: an &lt;img src&gt; naming a drawable or mipmap of
 * the app is shown at once; an http(s) src is loaded and the text view redrawn when it arrives.
 * Images are drawn at the given size in dp (default 16x16). Optional offsets {left, top, right,
 * bottom} in px are added to the image bounds (one set for app drawables, one for url images),
 * and url images can get rounded corners.
 */
public class HtmlImageGetter implements Html.ImageGetter {
    private final TextView textView;
    private final int widthDp;
    private final int heightDp;
    private int roundPx;
    private int[] drawableOffset;
    private int[] urlDrawableOffset;

    public HtmlImageGetter(TextView textView) {
        this(textView, 16, 16);
    }

    public HtmlImageGetter(TextView textView, int widthDp, int heightDp) {
        this.textView = textView;
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setRoundPx(int roundPx) {
        this.roundPx = roundPx;
    }

    public void setDrawableOffset(int[] drawableOffset) {
        this.drawableOffset = drawableOffset;
    }

    public void setUrlDrawableOffset(int[] urlDrawableOffset) {
        this.urlDrawableOffset = urlDrawableOffset;
    }

    private static void setBounds(Drawable drawable, int width, int height, int[] offset) {
        if (offset != null && offset.length >= 4) {
            drawable.setBounds(offset[0], offset[1], width + offset[2], height + offset[3]);
        } else {
            drawable.setBounds(0, 0, width, height);
        }
    }

    private int px(int dp) {
        float density = textView.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public Drawable getDrawable(String source) {
        if (TextUtils.isEmpty(source)) {
            return null;
        }
        int width = px(widthDp);
        int height = px(heightDp);
        if (source.startsWith("http://") || source.startsWith("https://")) {
            final UrlDrawable holder = new UrlDrawable();
            setBounds(holder, width, height, urlDrawableOffset);
            RequestBuilder<Drawable> request = Glide.with(textView.getContext().getApplicationContext()).load(source);
            if (roundPx > 0) {
                request = request.transform(new RoundedCorners(roundPx));
            }
            request.into(new CustomTarget<Drawable>(width, height) {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    resource.setBounds(holder.getBounds());
                    holder.drawable = resource;
                    // re-set the text so the line is laid out again with the image
                    textView.setText(textView.getText());
                    textView.invalidate();
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {
                    holder.drawable = null;
                }
            });
            return holder;
        }
        Context context = textView.getContext();
        String name = source;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id == 0) {
            id = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
        }
        if (id == 0) {
            return null;
        }
        Drawable drawable = context.getResources().getDrawable(id);
        if (drawable != null) {
            setBounds(drawable, width, height, drawableOffset);
        }
        return drawable;
    }

    private static class UrlDrawable extends Drawable {
        Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
