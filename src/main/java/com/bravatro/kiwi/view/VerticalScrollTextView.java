/*
 * Cycles through a list of strings in a TextSwitcher, sliding each new line in at a fixed interval
 * and forwarding taps and HTML link clicks to a callback. A Handler drives the loop: message 0
 * shows the next text and re-posts itself, 1 cancels pending ticks, and 2 starts an immediate
 * tick; startScrolling and stopScrolling only post these. Display settings come from XML
 * attributes and are applied in makeView and again in setText, because the switcher's two children
 * are built when the factory is set in the constructor. Detaching records whether the loop was
 * running, and attaching resumes it.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import com.app.views.HtmlTextView;
import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.NormalClickListener;

/***
 * 消息轮播
 */
public class VerticalScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public int sleepTime = 1000;
    //轮播时间
    public int scrollInterval = 3000;
    //上下左右文本控件之间间距
    public int padding = 5;
    //文字显示的size
    public float textSize = 15;
    //文字显示的颜色
    public int textColor;
    //是否是单行 否默认是多行
    public boolean singleLine;
    //文字显示位置，默认左
    public int gravity = 1;
    //最大显示行数
    public int maxLines = 1;

    public HtmlTextView htmlTextView;
    /**
     * Starts at -1 so the first tick shows index 0; the index is taken modulo the list size, so 3
     * texts show 0, 1, 2, 0 and so on.
     */
    public int currentIndex = -1;
    public ClickCallback clickCallback;
    public ArrayList<String> texts;
    public Context context;
    /**
     * Built without a looper argument, so it handles messages on the thread that constructs the
     * view.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With an empty list the text is left as it is, but the tick still re-posts,
                    // so the loop keeps checking every scrollInterval until texts arrive.
                    if (texts.size() > 0) {
                        currentIndex++;
                        setText(texts.get(currentIndex % texts.size()));
                    }
                    handler.sendEmptyMessageDelayed(0, scrollInterval);
                    break;
                case 1:
                    // Only the queued tick is removed; the loop stays idle until message 2 is sent
                    // again.
                    handler.removeMessages(0);
                    break;
                case 2:
                    handler.sendEmptyMessageDelayed(0, 0);
                    break;
            }
        }
    };

    public VerticalScrollTextView(Context context) {
        this(context, null);
    }

    public VerticalScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.VerticalScrollTextView);
        sleepTime = array.getInt(R.styleable.VerticalScrollTextView_vst_sleepTime, sleepTime);
        // The interval comes from the vst_scrollOrientation attribute, in milliseconds, with 3000
        // as the default.
        scrollInterval = array.getInt(R.styleable.VerticalScrollTextView_vst_scrollOrientation, scrollInterval);
        // The default of 15sp is converted to pixels, matching the COMPLEX_UNIT_PX unit used when
        // the size is applied.
        textSize = array.getDimensionPixelSize(R.styleable.VerticalScrollTextView_vst_textSize, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        getResources().getDisplayMetrics()));
        textColor = array
                .getColor(R.styleable.VerticalScrollTextView_vst_textColor, 0xffffffff);
        singleLine = array.getBoolean(R.styleable.VerticalScrollTextView_vst_singleLine, false);
        gravity = array.getInt(R.styleable.VerticalScrollTextView_vst_gravity, 1);
        // Codes 1 to 5 map to LEFT, TOP, RIGHT, BOTTOM and CENTER; any other value is kept and
        // used as a raw Gravity constant.
        if (gravity == 1) {
            gravity = Gravity.LEFT;
        } else if (gravity == 2) {
            gravity = Gravity.TOP;
        } else if (gravity == 3) {
            gravity = Gravity.RIGHT;
        } else if (gravity == 4) {
            gravity = Gravity.BOTTOM;
        } else if (gravity == 5) {
            gravity = Gravity.CENTER;
        }

        array.recycle();
        texts = new ArrayList<>();
        initAnimations();
    }

    public void initAnimations() {
        // setFactory makes the switcher call makeView for its two children right away, during
        // construction.
        setFactory(this);
        Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.scrolltextview_bottom_enter);
        setInAnimation(in);
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.scrolltextview_bottom_exit);
        setOutAnimation(out);
    }

    public void startScrolling() {
        handler.sendEmptyMessage(2);
    }

    private boolean resumeOnAttach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            startScrolling();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A stop still queued (message 1) wins, so a stopped view does not resume on re-attach.
        resumeOnAttach = (handler.hasMessages(0) || handler.hasMessages(2)) && !handler.hasMessages(1);
        // Dropping all messages stops the loop from updating a detached view.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        // This runs during construction, before any setter, so clickCallback is normally null here
        // and setText attaches the link callback later. maxLines and singleLine are applied only
        // here, so setMaxLines after construction does not reach these children.
        htmlTextView = new HtmlTextView(context);
        htmlTextView.setGravity(gravity);
        htmlTextView.setMaxLines(maxLines);
        htmlTextView.setSingleLine(singleLine);
        htmlTextView.setPadding(padding, padding, padding, padding);
        htmlTextView.setTextColor(textColor);
        htmlTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (clickCallback != null) {
            htmlTextView.setCallback(linkListener);
        }
        return htmlTextView;
    }

    public void setClicViewCallback(ClickCallback callback) {
        this.clickCallback = callback;
    }

    /**
     * Takes a Gravity constant directly, not the 1 to 5 attribute code, and applies from the next
     * setText.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setMaxLines(int maxLine) {
        this.maxLines = maxLine;
    }

    public void setText(String text) {
        // getNextView is the hidden child; it is filled first, and then showNext animates it in
        // while the current one leaves.
        htmlTextView = (HtmlTextView) getNextView();
        if (htmlTextView == null) {
            return;
        }
        if (htmlTextView != null) {
            htmlTextView.setGravity(gravity);
            htmlTextView.setTextColor(textColor);
            htmlTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            htmlTextView.setHtmlText(text);
            htmlTextView.setOnClickListener(itemClickListener);
            if (clickCallback != null) {
                htmlTextView.setCallback(linkListener);
            }
        }
        showNext();
    }

    public void setTextList(List<String> list) {
        // A null or empty list leaves the existing texts. currentIndex is not reset, so rotation
        // continues modulo the new size.
        if (list != null && list.size() > 0) {
            texts.clear();
            texts.addAll(list);
        }
    }

    /**
     * Appends to the current list instead of replacing it; empty text is ignored.
     */
    public void setTextList(String text) {
        if (!TextUtils.isEmpty(text)) {
            texts.add(text);
        }
    }

    public void stopScrolling() {
        // Takes effect only when the Handler processes message 1.
        handler.sendEmptyMessage(1);
    }

    public interface ClickCallback {
        void onViewClick();
        void onLinkClick(String result);
    }

    /**
     * Set on each shown line in setText, so a tap anywhere on the line reaches onViewClick.
     */
    public NormalClickListener itemClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (clickCallback != null) {
                clickCallback.onViewClick();
            }
        }
    };

    public HtmlTextView.LinkCallback linkListener = new HtmlTextView.LinkCallback() {
        @Override
        public void onLinkClick(View view, String url) {
            if (clickCallback != null) {
                clickCallback.onLinkClick(url);
            }
        }

        /**
         * A tap on text without a link does nothing here.
         */
        @Override
        public void onEmptyUrlClick() {
        }
    };
}
