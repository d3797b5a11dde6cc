/*
 * Bubble popup that lists PopupItems beside a point on the screen. The constructor hooks the
 * anchor's touches to record the raw screen coordinates of each press. setItems copies the items,
 * then inflates and measures the content. showAtAnchor or showAt picks a corner from the stored
 * point and the measured size. setItems must run before showing, since placement uses the size it
 * measures. Row taps arrive from PopupListAdapter through onItemClick, which forwards them to the
 * registered listener and then dismisses.
 */
package app.popup.list;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenRelativeLayout;
import com.app.base.R;
import com.app.util.DisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 气泡窗口
 */
public class EasyPopupWindow extends PopupWindow implements PopupListAdapter.AdapterItemClickListener {

    public View anchorView;
    public int anchorY;

    public int anchorX;

    public int contentWidth;

    public int contentHeight;
    public Context context;
    public AnsenRelativeLayout contentLayout;
    public PopupListAdapter adapter;
    public OnPopupItemClickListener itemClickListener;
    /**
     * The vertical gap between the touch point and the bubble's near edge.
     */
    public int margin = DisplayHelper.dp2px(10);

    public Point screenSize;
    public int gravity;
    public List<PopupItem> items;
    public int itemLayoutRes;
    public int popupLayoutRes;

    public int getMargin() {
        return margin;
    }

    public interface OnPopupItemClickListener {
        void onItemClick(View parent, int index);
    }

    public EasyPopupWindow(Context context, View anchorView) {
        super(context);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // A non-null background together with outside touchability lets a tap outside the bubble
        // dismiss it.
        this.setBackgroundDrawable(new BitmapDrawable());
        anchorView.setOnTouchListener(new AnchorTouchListener());
        this.context = context;
        this.anchorView = anchorView;
        screenSize = DisplayHelper.getScreenMetrics(context);
        items = new ArrayList<>();
        // TOP and START make showAtLocation offsets count from the screen's top-left corner,
        // matching raw touch coordinates.
        this.gravity = Gravity.TOP | Gravity.START;
        this.itemLayoutRes = R.layout.item_easy_popu;
        this.popupLayoutRes = R.layout.layout_easy_popup_window;
    }

    @Override public void setOnDismissListener(OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    public void showAtAnchor() {
        // While the bubble is open, a new touch point does not move it.
        if (isShowing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.setBackgroundDrawable(new BitmapDrawable());
        }
        // Example on a 1080x1920 screen with a 400x300 bubble and a touch at (900, 1800): x is
        // past the middle, so the bubble goes right. 1800 + 300 is not below 1920, so it goes
        // above the touch, placed at (500, 1800 - 300 - margin).
        if (this.anchorX <= screenSize.x / 2) { // Left
            if (anchorY + contentHeight < screenSize.y) { // Top
                setAnimationStyle(R.style.Animation_top_left);
                showAtLocation(anchorView, gravity, anchorX, anchorY + getMargin());
            } else { // Bottom
                setAnimationStyle(R.style.Animation_bottom_left);
                showAtLocation(anchorView, gravity, anchorX, anchorY - contentHeight - getMargin());
            }
        } else { // Right
            if (anchorY + contentHeight < screenSize.y) { // Top
                setAnimationStyle(R.style.Animation_top_right);
                showAtLocation(anchorView, gravity, anchorX - contentWidth, anchorY + getMargin());
            } else { // Bottom
                setAnimationStyle(R.style.Animation_bottom_right);
                showAtLocation(anchorView, gravity, anchorX - contentWidth, anchorY - contentHeight - getMargin());
            }
        }
    }

    /**
     * 在指定点显示气泡
     *
     * @param point 屏幕上指定的点，一般是触摸点
     */
    public void showAt(Point point) {
        this.anchorX = point.x;
        this.anchorY = point.y;
        showAtAnchor();
    }

    public int getPopupLayoutRes() {
        return popupLayoutRes;
    }

    public final void initContent() {
        contentLayout = (AnsenRelativeLayout) View.inflate(context, getPopupLayoutRes(), null);
        setContentView(contentLayout);
        RecyclerView recyclerView = contentLayout.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new PopupListAdapter(items, this);
        adapter.setLayoutRes(itemLayoutRes);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // UNSPECIFIED specs let the content take its natural size, which then fixes the window
        // size and its placement.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentLayout.measure(w, h);
        contentWidth = contentLayout.getMeasuredWidth();
        contentHeight = contentLayout.getMeasuredHeight();
        this.setWidth(contentWidth);
        this.setHeight(contentHeight);
    }

    public <T extends PopupItem> void setItems(List<T> items) {
        // A missing listener only prints a stack trace; the items are still set and the content is
        // still built.
        if (itemClickListener == null) {
            try {
                throw new Exception("必须先调用 setOnItemClickListener()方法！对onItemClickListener进行初始化");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.items.clear();
        this.items.addAll(items);
        // Each call rebuilds the content view and the adapter from the copied list.
        initContent();
    }

    public void setOnItemClickListener2(OnPopupItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, position);
        }
        // The bubble dismisses after every row tap, whether or not a listener is set.
        dismiss();
    }

    public class AnchorTouchListener implements View.OnTouchListener {

        @Override public boolean onTouch(View v, MotionEvent event) {
            // Only the press position is kept. Returning false lets the anchor still handle its
            // own clicks.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                anchorX = (int) event.getRawX();
                anchorY = (int) event.getRawY();
            }
            return false;
        }
    }
}
