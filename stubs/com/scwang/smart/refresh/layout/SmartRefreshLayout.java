// Stands in for com.scwang.smart.refresh.layout.SmartRefreshLayout (SmartRefreshLayout 2.x). The
// copies on Maven Central (io.github.scwang90:refresh-layout-kernel 2.0.6 and 2.1.0) are built
// against the old android.support library and cannot load next to androidx, so this is a small
// pull-to-refresh layout of its own: it lays out a header above one content view (and any other
// children below it), lets the user pull the content down to refresh or up to load more when the
// content cannot scroll further, loads more by itself when the content is scrolled to its end,
// and calls the listeners the app set.
package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;
    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    private final int touchSlop;
    private int headerHeight;
    private int footerHeight;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int state = STATE_NONE;
    private int offset;
    private float downY;
    private float lastY;
    private boolean dragging;
    private View headerView;
    private View footerView;
    private View contentView;
    private final Runnable finishRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_REFRESHING) {
                if (headerView instanceof RefreshHeader) {
                    ((RefreshHeader) headerView).onRefreshing(false);
                }
                reset();
            }
        }
    };
    private final Runnable finishLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_LOADING) {
                reset();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp(100);
        footerHeight = dp(60);
        setClipToPadding(false);
        setClipChildren(false);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findParts();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        findParts();
    }

    private void findParts() {
        contentView = null;
        footerView = null;
        View header = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView && !(child instanceof RefreshHeader)) {
                continue;
            }
            if (child instanceof RefreshHeader && header == null) {
                header = child;
            } else if (contentView == null) {
                contentView = child;
            } else if (footerView == null) {
                footerView = child;
            }
        }
        if (header == null && headerView == null) {
            ProgressBar progress = new ProgressBar(getContext());
            progress.setIndeterminate(true);
            headerView = progress;
            addViewInLayout(progress, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else if (header != null && header != headerView) {
            if (headerView != null && indexOfChild(headerView) >= 0) {
                removeViewInLayout(headerView);
            }
            headerView = header;
        }
        if (contentView != null) {
            contentView.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    checkAutoLoadMore();
                }
            });
        }
    }

    /** Starts loading more by itself once the content has been scrolled to its end. */
    private void checkAutoLoadMore() {
        if (enableLoadMore && enableAutoLoadMore && !noMoreData && state == STATE_NONE && contentView != null
                && contentView.canScrollVertically(-1) && !contentView.canScrollVertically(1)) {
            startLoading();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == contentView) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = Math.min(maxWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? width : Integer.MAX_VALUE);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int content = contentView != null ? contentView.getMeasuredHeight() : maxHeight;
            height = Math.min(content + getPaddingTop() + getPaddingBottom(), MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? height : Integer.MAX_VALUE);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int width = r - l;
        int bottom = b - t - getPaddingBottom();
        if (contentView != null && contentView.getVisibility() != GONE) {
            contentView.layout(left, top + offset, left + contentView.getMeasuredWidth(), top + offset + contentView.getMeasuredHeight());
        }
        if (headerView != null) {
            int hw = headerView.getMeasuredWidth();
            int hh = headerView.getMeasuredHeight();
            int hl = (width - hw) / 2;
            // the header sits just above the content and comes down with it
            int ht = top + Math.max(0, offset) / 2 - hh / 2 - (offset > 0 ? 0 : headerHeight);
            headerView.layout(hl, ht, hl + hw, ht + hh);
            headerView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (footerView != null && footerView.getVisibility() != GONE) {
            int ft = bottom + offset;
            footerView.layout(left, ft, left + footerView.getMeasuredWidth(), ft + footerView.getMeasuredHeight());
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        if (headerView instanceof RefreshHeader && newOffset >= 0) {
            ((RefreshHeader) headerView).onMoving(dragging, newOffset / (float) headerHeight, newOffset, headerHeight);
        }
        requestLayout();
        invalidate();
    }

    private void reset() {
        state = STATE_NONE;
        moveTo(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (contentView == null || state == STATE_REFRESHING || state == STATE_LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && !contentView.canScrollVertically(-1)) {
                    state = STATE_PULL_DOWN;
                    dragging = true;
                } else if (dy < -touchSlop && enableLoadMore && !noMoreData && !contentView.canScrollVertically(1)) {
                    state = STATE_PULL_UP;
                    dragging = true;
                }
                lastY = ev.getY();
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int moved = (int) ((ev.getY() - downY) * DRAG_RATE);
                if (state == STATE_PULL_DOWN) {
                    moveTo(Math.max(0, moved));
                } else if (state == STATE_PULL_UP) {
                    moveTo(Math.min(0, moved));
                }
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == STATE_PULL_DOWN && offset >= headerHeight / 2 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing();
                } else if (state == STATE_PULL_UP && -offset >= footerHeight / 2 && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startLoading();
                } else {
                    reset();
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefreshing() {
        removeCallbacks(finishRefreshRunnable);
        state = STATE_REFRESHING;
        noMoreData = false;
        moveTo(headerHeight / 2);
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).onRefreshing(true);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        } else {
            finishRefresh(1000);
        }
    }

    private void startLoading() {
        removeCallbacks(finishLoadMoreRunnable);
        state = STATE_LOADING;
        moveTo(-footerHeight / 2);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        } else {
            finishLoadMore(1000);
        }
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp(dp);
        return this;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        footerHeight = dp(dp);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Setting a load-more listener turns loading more on, as SmartRefreshLayout does, unless it was
     * set on or off explicitly before.
     */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColors(int... colors) {
        if (colors != null && colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (headerView instanceof RefreshHeader) {
            ((RefreshHeader) headerView).setPrimaryColors(colors);
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        removeCallbacks(finishRefreshRunnable);
        if (delayed > 0) {
            postDelayed(finishRefreshRunnable, delayed);
        } else {
            finishRefreshRunnable.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        removeCallbacks(finishLoadMoreRunnable);
        if (delayed > 0) {
            postDelayed(finishLoadMoreRunnable, delayed);
        } else {
            finishLoadMoreRunnable.run();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(0);
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        if (state == STATE_REFRESHING) {
            finishRefresh(0);
        } else if (state == STATE_LOADING) {
            finishLoadMore(0);
        } else if (offset != 0) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NONE) {
                    startRefreshing();
                }
            }
        });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == STATE_NONE) {
                    startLoading();
                }
            }
        });
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return state == STATE_REFRESHING;
    }

    @Override
    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
