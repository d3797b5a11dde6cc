/*
 * Displays text with emoticon codes replaced by image spans. It uses a map that the caller
 * supplies through setEmoticonMap.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.app.model.protocol.bean.Emoticon;

import java.util.Map;

import emoji.EmoticonSpanHelper;

public class EmoticonTextView extends AppCompatTextView {

    public Map<String, Emoticon> emoticonMap;

    public EmoticonTextView(Context context) {
        this(context, null);
    }

    public EmoticonTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    public void setContent(String content) {
        if (emoticonMap == null) {
            new RuntimeException("emoticonMap is not null");
        }

        // The map is passed as it is, so it needs to be set before this call. The text size in
        // pixels, cut to an int, sizes the emoticon images to the text.
        setText(EmoticonSpanHelper.formatEmoticonText(getContext(), content, emoticonMap, (int) getTextSize()));
    }

    public void setEmoticonMap(Map<String, Emoticon> emoticonMap) {
        this.emoticonMap = emoticonMap;
    }

}
