/*
 * Handles taps on clickable text spans, firing a span only when the finger lifts within 500 ms of
 * pressing on it. A press over a span highlights its text and records the time, and a release over
 * a span checks that time before calling onClick. Touches that miss every span clear the
 * highlight, and they go to LinkMovementMethod as other actions do.
 */
package app.text.link;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkTouchMovementMethod extends LinkMovementMethod {
    public long lastClickTime;
    public static LinkTouchMovementMethod sInstance;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Touch coordinates are moved into layout space: padding is removed and scroll is
            // added, so offsets match the text even when it is scrolled.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            if (null == layout) {
                return super.onTouchEvent(widget, buffer, event);
            }
            try {
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // Only the first span at the offset is used. Both the press and the release over a
                // span are consumed.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // A release 300 ms after the press clicks. A release at 700 ms does
                        // nothing but is still consumed.
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            link[0].onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        lastClickTime = System.currentTimeMillis();
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * One instance is created lazily and shared, so lastClickTime is common to every TextView that
     * uses it.
     */
    public static LinkTouchMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkTouchMovementMethod();
        }
        return sInstance;
    }

}
