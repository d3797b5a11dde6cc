/*
 * Turns an HTML string into styled, tappable text. buildHtmlText parses the markup with
 * Html.fromHtml, using an HtmlImageGetter set up from the image size, corner and offset fields.
 * replaceUrlSpan then swaps each URLSpan for a ClickableSpan that sends taps to LinkCallback, or
 * to ApiFactory when no callback is set. setHtmlText resets the recorded underline ranges, builds
 * the text, and runs an optional emoticon pass. It then installs LinkTouchMovementMethod and
 * applies underline spans. Image and offset setters must be called before setHtmlText, because
 * they are read only while building. setContent is a separate path: it formats emoticons without
 * any HTML parsing.
 */
package com.app.views;

import app.api.ApiFactory;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Emoticon;
import com.app.util.HtmlImageGetter;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import emoji.EmoticonSpanHelper;
import app.text.link.LinkTouchMovementMethod;

/**
 * 用来显示带有<img/>标签的文字
 */
@Deprecated
public class HtmlTextView extends AppCompatTextView {
    /**
     * When null, link taps open the URL through ApiFactory instead of being handed to the caller.
     */
    public LinkCallback callback;

    /**
     * A width or height of 0 or less falls back to 12 when the getter is built. For example, 0×30
     * becomes 12×30.
     */
    public void setImageSize(int width ,int height) {
        this.imageHeight = height;
        this.imageWidth = width;
    }
    public void setImageCorner(int radius) {
        this.imageRoundPx = radius;
    }

    /**
     * 是否有下划线的 span列表
     */
    public List<int[]> underlineRanges;
    /**
     * 图片偏移尺寸
     */
    public int[] drawableOffset;
    public int[] urlDrawableOffset;

    public int imageRoundPx = 0;
    public int imageWidth = 0;
    public int imageHeight = 0;

    /**
     * Must run before the URLSpan is removed, since start, end and flags are read from it.
     * underlineRanges has to exist if the URL asks for an underline; setHtmlText creates it before
     * building.
     */
    public void replaceUrlSpan(SpannableStringBuilder spannable, final URLSpan urlSpan) {
        int start = spannable.getSpanStart(urlSpan);
        int end = spannable.getSpanEnd(urlSpan);
        int flags = spannable.getSpanFlags(urlSpan);
        // For example, a link "page?underline=1" covering characters 3 to 8 records {3, 8}, so
        // that range is underlined later.
        if (urlSpan.getURL().contains("underline=1")) {
            int[] range = {start, end};
            underlineRanges.add(range);
        }
        // The replacement span reuses the same start, end and flags so it covers exactly the link
        // text. updateDrawState turns underlining off, so links start out plain.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // An empty URL never navigates; only onEmptyUrlClick is called, and only when a
                // callback exists.
                if (TextUtils.isEmpty(urlSpan.getURL())) {
                    MLog.i("ansen", "onClick url is null");
                    if (callback != null) {
                        callback.onEmptyUrlClick();
                    }
                    return;
                }

                MLog.i("ansen", "onClick url:" + urlSpan.getURL() + " callback:" + callback);
                MLog.i("snn", "onClick url:" + urlSpan.getURL() + " underline" +
                        " : " + urlSpan.getURL().contains("underline=1"));
                if (callback == null) {
                    ApiFactory.getInstance().openUrl(urlSpan.getURL());
                } else {
                    callback.onLinkClick(widget, urlSpan.getURL());
                }
            }
        }, start, end, flags);
        // Removing the original URLSpan leaves the ClickableSpan as the only handler for taps on
        // that text.
        spannable.removeSpan(urlSpan);
    }

    public void setDrawableOffsets(int[] drawableOffset, int[] urlDrawableOffset) {
        this.drawableOffset = drawableOffset;
        this.urlDrawableOffset = urlDrawableOffset;
    }

    /**
     * Forces the paint's underline flag to the given value: false hides underlines, true draws
     * them.
     */
    public class NoUnderlineSpan extends UnderlineSpan {
        public boolean underlined = false;

        public NoUnderlineSpan(boolean underlined) {
            this.underlined = underlined;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(underlined);
        }
    }

    public HtmlTextView(Context context) {
        this(context, null);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default offsets handed to the image getter, one array for ordinary drawables and one for
        // URL drawables.
        drawableOffset = new int[]{10, -12, 12, -10};
        urlDrawableOffset = new int[]{10, -25, 22, -5};
        // Clearing the auto-link mask stops TextView from adding its own link spans, so only links
        // from the HTML are tappable.
        this.setAutoLinkMask(0);
    }

    public void setCallback(LinkCallback callback) {
        this.callback = callback;
    }

    public Map<String, Emoticon> emoticonMap;

    /**
     * Shows content with emoticons only, using the map from setEmoticonMap; no HTML tags are
     * parsed.
     */
    public void setContent(String content) {
        if(emoticonMap==null) {
            new RuntimeException("emoticonMap is not null");
        }
        this.setText(EmoticonSpanHelper.formatEmoticonText(getContext(), content,emoticonMap,20));
    }

    public void setEmoticonMap(Map<String, Emoticon> emoticonMap) {
        this.emoticonMap = emoticonMap;
    }

    public void setHtmlText(String htmlString) {

        if (underlineRanges == null) {
            underlineRanges = new ArrayList<>();
        }

        // Clearing is required so that ranges from earlier text are not applied to the new text at
        // stale offsets.
        underlineRanges.clear();

        SpannableStringBuilder span = buildHtmlText(htmlString);
        if(emoticonMap!=null) {
            this.setText(EmoticonSpanHelper.replaceEmoticons(getContext(),span,emoticonMap,20));
        } else {
            this.setText(span);
        }

        // A movement method is needed for ClickableSpan taps to fire. With one set, TextView keeps
        // its text as a Spannable, which the cast below relies on.
        this.setMovementMethod(LinkTouchMovementMethod.getInstance());

        Spannable spannable = (Spannable) this.getText();
        if (TextUtils.isEmpty(spannable)) return;
        // With no recorded ranges, underlining is turned off across the whole text. Otherwise only
        // the recorded link ranges get underlines turned on.
        if (underlineRanges == null || underlineRanges.isEmpty()) {
            spannable.setSpan(new NoUnderlineSpan(false), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            for (int[] underlineRange : underlineRanges) {
                spannable.setSpan(new NoUnderlineSpan(true), underlineRange[0], underlineRange[1], Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }


    /**
     * onLinkClick receives only non-empty URLs; onEmptyUrlClick is called for links whose URL is
     * empty.
     */
    public static interface LinkCallback {
        public void onLinkClick(View v, String url);

        public void onEmptyUrlClick();
    }

    /**
     * Null or empty input gives an empty builder with no spans, and no image getter is created.
     */
    public SpannableStringBuilder buildHtmlText(String htmlString) {
        SpannableStringBuilder span;
        if (TextUtils.isEmpty(htmlString)) {
            span = new SpannableStringBuilder("");
        } else {
            HtmlImageGetter getter = new HtmlImageGetter(this,imageWidth>0?imageWidth:12,imageHeight>0?imageHeight:12);
            getter.setRoundPx(imageRoundPx);
            getter.setDrawableOffset(drawableOffset);
            getter.setUrlDrawableOffset(urlDrawableOffset);
            Spanned html = Html.fromHtml(htmlString, getter, null);

            span = new SpannableStringBuilder(html);
            // The spans are collected into an array first, so replacing them inside the loop does
            // not disturb the scan.
            URLSpan[] spans = span.getSpans(0, html.length(), URLSpan.class);

            for (URLSpan url : spans) {
                replaceUrlSpan(span, url);
            }

            // Applied over the whole parsed text, so any other underline spans from the HTML, such
            // as u tags, are overridden to plain.
            span.setSpan(new NoUnderlineSpan(false), 0, html.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
