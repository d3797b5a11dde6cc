package com.cody.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows HTML text: links go to the callback and &lt;img&gt; tags are loaded into fixed-size boxes.
 * Subclasses may rework the spanned text in {@link #onSpannable(Spannable)} before it is shown.
 */
public class SpanTextView extends AppCompatTextView {
    public tJ1_2 callback;
    public int imageWidth = 0;
    public int imageHeight = 0;
    /**
     * Space kept on the right of each image, in pixels.
     */
    public int imageSpacing = 0;

    /**
     * Told when a link in the HTML text is tapped.
     */
    public interface tJ1_2 {
        void onLinkClick(View view, String url);
    }

    public SpanTextView(Context context) {
        this(context, null);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setAutoLinkMask(0);
    }

    public void setCallback(tJ1_2 callback) {
        this.callback = callback;
    }

    /**
     * Hook for subclasses to rework the text before it is shown; the default keeps it.
     */
    public Spannable onSpannable(Spannable sp) {
        return sp;
    }

    public void setHtmlText(String html) {
        setHtmlText(html, imageWidth, imageHeight, imageSpacing);
    }

    /**
     * Shows the HTML with every image drawn width x height pixels and followed by spacing pixels;
     * a width or height of 0 or less uses the text size.
     */
    public void setHtmlText(String html, int width, int height, int spacing) {
        this.imageWidth = width;
        this.imageHeight = height;
        this.imageSpacing = spacing;
        if (TextUtils.isEmpty(html)) {
            setText("");
            return;
        }
        int w = width > 0 ? width : (int) getTextSize();
        int h = height > 0 ? height : (int) getTextSize();
        Spanned spanned = Html.fromHtml(html, new ImageGetter(w, h, Math.max(0, spacing)), null);
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        URLSpan[] urlSpans = builder.getSpans(0, builder.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            replaceUrlSpan(builder, urlSpan);
        }
        setText(onSpannable(builder));
        if (urlSpans.length > 0 && getMovementMethod() == null) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void replaceUrlSpan(SpannableStringBuilder builder, final URLSpan urlSpan) {
        int start = builder.getSpanStart(urlSpan);
        int end = builder.getSpanEnd(urlSpan);
        int flags = builder.getSpanFlags(urlSpan);
        builder.removeSpan(urlSpan);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                if (callback != null) {
                    callback.onLinkClick(SpanTextView.this, urlSpan.getURL());
                }
            }
        }, start, end, flags);
    }

    /**
     * Gives each &lt;img&gt; a box of fixed size at once and fills it when the image has loaded.
     */
    private class ImageGetter implements Html.ImageGetter {
        private final int width;
        private final int height;
        private final int spacing;

        ImageGetter(int width, int height, int spacing) {
            this.width = width;
            this.height = height;
            this.spacing = spacing;
        }

        @Override
        public Drawable getDrawable(String source) {
            final BoxDrawable box = new BoxDrawable();
            box.setBounds(0, 0, width + spacing, height);
            if (TextUtils.isEmpty(source)) {
                return box;
            }
            try {
                Glide.with(getContext()).load(source).into(new CustomTarget<Drawable>(width, height) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, width, height);
                        box.inner = resource;
                        invalidate();
                        setText(getText());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        box.inner = null;
                    }
                });
            } catch (Exception e) {
                // Glide refuses a destroyed activity: the box stays empty.
            }
            return box;
        }
    }

    private static class BoxDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            if (inner != null) {
                inner.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            if (inner != null) {
                inner.setColorFilter(colorFilter);
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
