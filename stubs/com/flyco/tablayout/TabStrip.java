// Part of the stand-in for FlycoTabLayout (a modified build with a gradient indicator, which no
// registry serves): the row of tabs that SlidingTabLayout and CommonTabLayout share. Each tab is a
// title with a message badge; the current tab gets the selected text colour and a gradient bar.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

class TabStrip extends LinearLayout {
    final List<TextView> titles = new ArrayList<>();
    final List<TextView> badges = new ArrayList<>();
    final List<View> tabs = new ArrayList<>();
    final List<View> dots = new ArrayList<>();
    int current;
    int textSelectColor = 0xffffffff;
    int textUnselectColor = 0xaaffffff;
    int indicatorStartColor = 0xffffffff;
    int indicatorEndColor = 0xffffffff;
    float indicatorHeight;
    float textSize;
    OnTabSelectListener listener;
    Callback callback;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    interface Callback {
        void onTabClick(int position);
    }

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorHeight = dp(2);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
    }

    float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    void setTitles(List<String> names) {
        removeAllViews();
        titles.clear();
        badges.clear();
        tabs.clear();
        dots.clear();
        for (int i = 0; i < names.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(names.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            int pad = (int) dp(10);
            title.setPadding(pad, 0, pad, 0);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
            TextView badge = new TextView(getContext());
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xffff2d55);
            bg.setCornerRadius(dp(9));
            badge.setBackground(bg);
            badge.setTextColor(0xffffffff);
            badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            badge.setGravity(Gravity.CENTER);
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            View dot = new View(getContext());
            GradientDrawable dotBg = new GradientDrawable();
            dotBg.setColor(0xffff2d55);
            dotBg.setShape(GradientDrawable.OVAL);
            dot.setBackground(dotBg);
            dot.setVisibility(GONE);
            tab.addView(dot, new FrameLayout.LayoutParams((int) dp(6), (int) dp(6), Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) callback.onTabClick(position);
                }
            });
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
            titles.add(title);
            badges.add(badge);
            dots.add(dot);
        }
        if (current >= names.size()) current = 0;
        updateStyles();
    }

    void select(int position) {
        current = position;
        updateStyles();
    }

    void updateStyles() {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == current ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    void showMsg(int position, int num) {
        TextView badge = badges.get(position);
        badge.setVisibility(VISIBLE);
        int size = (int) dp(num <= 0 ? 8 : 16);
        if (num <= 0) {
            badge.setText("");
            badge.setMinWidth(size);
        } else {
            badge.setText(num > 99 ? "99+" : String.valueOf(num));
            badge.setMinWidth(size);
            badge.setPadding((int) dp(4), 0, (int) dp(4), 0);
        }
        badge.setMinHeight(size);
    }

    void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        TextView badge = badges.get(position);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
        lp.rightMargin = (int) -dp(leftPadding);
        lp.topMargin = (int) dp(bottomPadding);
        badge.setLayoutParams(lp);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current < 0 || current >= tabs.size() || indicatorHeight <= 0) return;
        View tab = tabs.get(current);
        float width = Math.min(dp(20), tab.getWidth());
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        rect.set(left, getHeight() - indicatorHeight, left + width, getHeight());
        paint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, indicatorStartColor,
                indicatorEndColor, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, indicatorHeight / 2f, indicatorHeight / 2f, paint);
    }
}
