package com.cyretor.perfectinformation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A horizontal list that always settles with one item in the middle and reports which one that
 * is; used as an age picker.
 */
public class AutoLocateHorizontalView extends RecyclerView {

    public interface OnSelectedPositionChangedListener {
        void onSelectedPositionChanged(int position);
    }

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private OnSelectedPositionChangedListener listener;
    private int initPos = 0;
    private int selectedPosition = -1;

    public AutoLocateHorizontalView(Context context) {
        this(context, null);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoLocateHorizontalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
        setClipToPadding(false);
    }

    public void setOnSelectedPositionChangedListener(OnSelectedPositionChangedListener listener) {
        this.listener = listener;
    }

    /** The item in the middle when the list is first shown. */
    public void setInitPos(int initPos) {
        this.initPos = initPos;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        post(new Runnable() {
            @Override
            public void run() {
                // Side padding of half the width lets the first and last items reach the middle.
                int half = getWidth() / 2;
                setPadding(half, getPaddingTop(), half, getPaddingBottom());
                moveToPosition(initPos);
            }
        });
    }

    public void moveToPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) {
            return;
        }
        smoothScrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                settle();
            }
        });
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            settle();
        }
    }

    private void settle() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        View center = snapHelper.findSnapView(layoutManager);
        if (center == null) {
            return;
        }
        int position = layoutManager.getPosition(center);
        if (position == NO_POSITION || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        if (getAdapter() instanceof AgeAdapter) {
            ((AgeAdapter) getAdapter()).setSelectedPosition(position);
        }
        if (listener != null) {
            listener.onSelectedPositionChanged(position);
        }
    }
}
