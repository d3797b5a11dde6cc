/*
 * Shows chat input text in which emoticons appear as image spans. Callers set an emoticon map and
 * a layout listener before use. Plain strings passed to setText are turned into spans from that
 * map, and insertEmoticon puts a single emoticon span at the cursor. A paste from the context menu
 * resets a shared detection counter, and each layout pass hands the new text layout to the
 * listener.
 */
package com.braletia.chatinput;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.braletia.shape.AnsenEditText;
import com.app.model.protocol.bean.Emoticon;

import java.util.Map;

import app.detect.DetectManager;
import emoji.EmoticonSpanHelper;

public class EmoticonEditText extends AnsenEditText {

    public OnLayoutCompleteListener onLayoutCompleteListener;

    public Map<String, Emoticon> emoticonMap;

    public EmoticonEditText(Context context) {
        this(context, null);
    }

    public EmoticonEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public EmoticonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
    }

    //发送删除事件
    public void sendBackspace() {
        this.dispatchKeyEvent(new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL));
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The listener is called only after super has laid out the view, so the Layout it gets
        // matches the current text and width.
        super.onLayout(changed, left, top, right, bottom);
        if (onLayoutCompleteListener != null) {
            onLayoutCompleteListener.onLayoutComplete(getLayout());
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The counter is reset before super performs the paste.
        if (id == android.R.id.paste)
            DetectManager.getShared().resetCount();
        return super.onTextContextMenuItem(id);
    }

    public void setEmoticonMap(Map<String, Emoticon> emoticonMap) {
        this.emoticonMap = emoticonMap;
    }

    public void setOnLayoutComplete(OnLayoutCompleteListener onLayoutCompleteListener) {
        this.onLayoutCompleteListener = onLayoutCompleteListener;
    }

    /**
     * The current text size in pixels, cut to an int, is passed along so emoticon images are sized
     * to the text. Without a map, the text is shown with no emoticon replacement.
     */
    public void setText(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        if (emoticonMap != null) {
            setText(EmoticonSpanHelper.replaceEmoticons(getContext(), spannableStringBuilder, emoticonMap, (int) getTextSize()));
        } else {
            setText(spannableStringBuilder);
        }
    }

    public void insertEmoticon(Emoticon emoticon) {

        // getSelectionStart is -1 when the view has no cursor, and in that case nothing is
        // inserted. Any selected text is kept and not replaced.
        int index = this.getSelectionStart();//获取光标位置
        Editable editable = this.getEditableText();//获取EditText的文字

        Spannable spannable = EmoticonSpanHelper.getEmoticonSpannable(getContext(), emoticon, (int) getTextSize());

        if (index >= 0)
            editable.insert(index, spannable);
    }

    public interface OnLayoutCompleteListener {
        void onLayoutComplete(Layout layout);
    }
}
