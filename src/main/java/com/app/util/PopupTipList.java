package com.app.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import app.pair.KeyValuePair;

/**
 * Dark bubble of actions ("copy | recall | report") shown above a point of the screen, as a
 * long press menu of a chat message. Entries come from the listener as KeyValuePair(action,
 * label); a tap reports the action and closes the bubble.
 */
public class PopupTipList {

    private static final int BACKGROUND_COLOR = 0xE6333333;
    private static final int DIVIDER_COLOR = 0x33FFFFFF;

    public Context context;
    public PopupWindow popupWindow;
    public PopupListListener listener;

    public interface PopupListListener {
        /** Whether the bubble may open for this view at all. */
        boolean showPopupList(View adapterView, View contextView, int contextPosition);

        /** Entries of the bubble: first = action, second = label. */
        List<KeyValuePair> getTipMenuList();

        /** An entry was tapped; action is the first value of its pair. */
        void onPopupListClick(View contextView, int contextPosition, int position, String action);

        default void onPopupListDismiss() {
        }
    }

    public PopupTipList(Context context) {
        this.context = context;
    }

    /**
     * Shows the bubble centred horizontally on (rawX, rawY) in screen coordinates, just above
     * that point (below it when there is no room above).
     */
    public void showPopupListWindow(final View anchorView, float rawX, float rawY, final PopupListListener listener) {
        if (anchorView == null || listener == null) {
            return;
        }
        if (!listener.showPopupList(anchorView, anchorView, 0)) {
            return;
        }
        final List<KeyValuePair> items = listener.getTipMenuList();
        if (items == null || items.isEmpty()) {
            return;
        }
        hidePopupListWindow();
        this.listener = listener;

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(BACKGROUND_COLOR);
        background.setCornerRadius(DisplayHelper.dp2px(6));
        container.setBackground(background);

        int paddingH = DisplayHelper.dp2px(14);
        int paddingV = DisplayHelper.dp2px(9);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final KeyValuePair item = items.get(i);
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(DIVIDER_COLOR);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = paddingV;
                lp.bottomMargin = paddingV;
                container.addView(divider, lp);
            }
            TextView textView = new TextView(context);
            textView.setText(item.getSecond());
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(paddingH, paddingV, paddingH, paddingV);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hidePopupListWindow();
                    listener.onPopupListClick(anchorView, 0, position, item.getFirst());
                }
            });
            container.addView(textView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = container.getMeasuredWidth();
        int height = container.getMeasuredHeight();

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PopupUtil.removeListener(listener);
                listener.onPopupListDismiss();
            }
        });

        int screenWidth = DisplayHelper.getWidthPixels();
        int x = (int) rawX - width / 2;
        x = Math.max(0, Math.min(x, screenWidth - width));
        int y = (int) rawY - height - DisplayHelper.dp2px(4);
        if (y < DisplayHelper.getStatusBarHeight(context)) {
            y = (int) rawY + anchorView.getHeight() + DisplayHelper.dp2px(4);
        }
        PopupUtil.addListener(listener);
        popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    public void hidePopupListWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow = null;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
