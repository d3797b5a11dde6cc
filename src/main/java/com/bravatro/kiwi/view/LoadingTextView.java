package com.bravatro.kiwi.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LoadingTextView extends AppCompatTextView {
    public String baseText;
    public int dotCount = 0;
    // Appends one, two or three dots in turn and schedules the next step a second later
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // dotCount only grows, so the remainder cycles 0, 1, 2 to show one, two, three dots;
            // after 2^31 steps it overflows and the remainder turns negative, matching no case.
            switch (dotCount % 3) {
                case 0:
                    setText(baseText + ".");
                    break;
                case 1:
                    setText(baseText + "..");
                    break;
                case 2:
                    setText(baseText + "...");
                    break;
            }
            dotCount++;
            // Each message schedules the next, so the loop runs until stop() or detach removes the
            // pending message.
            handler.sendEmptyMessageDelayed(1, 1000L);
        }
    };

    public LoadingTextView(Context context) {
        this(context, null);
    }

    public LoadingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public LoadingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Clearing first keeps two loops from running at once; the current text becomes the new base
     * unless it is the current base with the loop's dots appended.
     */
    public void start() {
        this.stop();
        String text = this.getText().toString();
        if (this.baseText == null || !text.startsWith(this.baseText)
                || !text.substring(this.baseText.length()).matches("\\.{1,3}")) {
            this.baseText = text;
        }
        this.handler.sendEmptyMessage(1);
    }

    public void stop() {
        this.handler.removeMessages(1);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeMessages(1);
    }
}
