package com.bravatro.kiwi.view.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.model.protocol.bean.Televisions;

import java.util.LinkedList;

/**
 * Banner that plays "TV news" items one after another: each shows its content on its gradient
 * for its number of seconds, then the next queued one follows; with the queue empty the banner
 * hides. A tap goes to the callback with the item's id and rule url.
 */
public class TVNewsView extends FrameLayout {
    public final LinkedList<Televisions> queue = new LinkedList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public TextView contentView;
    public Televisions current;
    public Callback callback;
    public NewsListener newsListener;
    public boolean released = false;

    public TVNewsView(Context context) {
        this(context, null);
    }

    public TVNewsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TVNewsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = new TextView(context);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setSingleLine(true);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        contentView.setPadding(padding, 0, padding, 0);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewsTapped(current);
            }
        });
    }

    public Runnable nextRunnable = new Runnable() {
        @Override
        public void run() {
            current = null;
            showNext();
        }
    };

    public void setCallBack(Callback callback) {
        this.callback = callback;
    }

    public void setCallBack(NewsListener listener) {
        this.newsListener = listener;
    }

    /** Queues one item; it plays at once when nothing is showing. */
    public void addNews(Televisions news) {
        if (news == null || released) {
            return;
        }
        queue.add(news);
        if (current == null) {
            showNext();
        }
    }

    public void setNews(Televisions news) {
        addNews(news);
    }

    public void showNext() {
        Televisions news = queue.poll();
        if (news == null) {
            setVisibility(GONE);
            return;
        }
        current = news;
        setVisibility(VISIBLE);
        String content = news.getContent() == null ? "" : news.getContent();
        contentView.setText(Html.fromHtml(content));
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{parseColor(news.getStart_color(), 0xFFFFF7FC), parseColor(news.getEnd_color(), 0xFFFFE4E4)});
        background.setCornerRadius(getResources().getDisplayMetrics().density * 15);
        setBackground(background);
        handler.removeCallbacks(nextRunnable);
        handler.postDelayed(nextRunnable, Math.max(1, news.getSeconds()) * 1000L);
    }

    public void onNewsTapped(Televisions news) {
        if (news == null) {
            return;
        }
        String id = String.valueOf(news.getId());
        String extra = news.getRule_url();
        String type = news.getType();
        if (callback != null) {
            if (TextUtils.equals(type, "family")) {
                callback.onFamilyClick(id, extra);
            } else {
                callback.onNewsClick(id, extra);
            }
        }
        if (newsListener != null) {
            if (TextUtils.equals(type, "group")) {
                newsListener.onGroupClick(id, extra);
            } else {
                newsListener.onNewsClick(id, extra);
            }
        }
    }

    public static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** Stops playing and drops the queue; the view stays usable. */
    public void destroy() {
        handler.removeCallbacks(nextRunnable);
        queue.clear();
        current = null;
    }

    /** Stops for good: later news are ignored. */
    public void release() {
        destroy();
        released = true;
        callback = null;
        newsListener = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextRunnable);
        current = null;
        super.onDetachedFromWindow();
    }

    public interface Callback {
        void onFamilyClick(String familyId, String extra);

        void onNewsClick(String id, String extra);
    }

    public interface NewsListener {
        void onNewsClick(String id, String target);

        void onGroupClick(String groupId, String target);
    }
}
