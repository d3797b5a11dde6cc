/*
 * Overrides the base view's onSpannable step so that text passing through it has emoticon codes
 * replaced with image spans, using the emoticon map that EmoticonUtil returns for this view's
 * context.
 */
package com.app.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import com.app.util.EmoticonUtil;
import com.cody.view.SpanTextView;

import emoji.EmoticonSpanHelper;

public class HtmlSpanView extends SpanTextView {
    public HtmlSpanView(Context context) {
        super(context);
    }

    public HtmlSpanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlSpanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Spannable onSpannable(Spannable sp) {
        // The incoming spannable is copied into a SpannableStringBuilder because replaceEmoticons
        // takes a builder. The caller gets back whatever replaceEmoticons returns, not the
        // original sp.
        SpannableStringBuilder builder = new SpannableStringBuilder(sp);
        sp = EmoticonSpanHelper.replaceEmoticons(getContext(), builder,
                EmoticonUtil.getEmoticonMap(getContext()),20);
        return sp;
    }
}
