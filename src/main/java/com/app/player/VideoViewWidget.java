/*
 * Widget version of the video feed: a ViewPager2 of video pages opened through playPage or
 * openPage. Its page-change callback tracks the current page and scroll direction and reports
 * scroll states to the AudioRecorder instance. Unlike the fragment, each open replaces the player,
 * the pager keeps a configurable number of offscreen pages, and the start-page rule also weighs a
 * previous index. onPause pauses and onDestroy releases the player and AudioRecorder.
 */
package com.app.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.activity.BaseWidget;
import com.app.model.CustomerCallback;
import com.app.player.ikj.IjkVideoView;
import com.app.util.MLog;

import playback.AudioRecorder;

@Deprecated
public abstract class VideoViewWidget extends BaseWidget implements CustomerCallback {
    public ViewPager2 viewPager;
    public RecyclerView recyclerView;

    public int pageIndex;
    public int currentPage;
    public IjkVideoView videoView;
    public AudioRecorder playerManager;
    public MyVideoController videoController;
    /**
     * Read only in initViewPager, so a new value takes effect at the next open.
     */
    public int offscreenPageLimit = 4;

    public VideoViewWidget(@NonNull Context context) {
        super(context);
    }

    public VideoViewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoViewWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public abstract void setupPages();

    public void initViewPager() {
        viewPager = findViewById(R.id.vp2);
        viewPager.setOffscreenPageLimit(offscreenPageLimit);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Unregistering before registering keeps a reopened widget from attaching the callback
        // twice.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        setupPages();
        // The cast relies on ViewPager2's first child being its internal RecyclerView.
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
    }

    public void playPage(int position) {
        // -1 means no previous index, so only the page-0 rule in openPage can set the page
        // directly.
        openPage(position, -1);
    }

    public void openPage(int position, int prevIndex) {
        pageIndex = position;
        initViewPager();
        initPlayer();
        viewPager.post(() -> {
            // With a positive prevIndex the page is set directly when it is a multiple of it:
            // openPage(6, 3) sets currentPage to 6 without moving the pager, while openPage(7, 3)
            // scrolls there. Page 0 with no previous index is set directly because currentPage
            // already defaults to 0 and onPageSelected would ignore it.
            if (prevIndex > 0 && pageIndex % prevIndex == 0) {
                MLog.d("jdoe", "prevPlay index:" + pageIndex);
                setCurrentPage(pageIndex);
            } else if (prevIndex == -1 && pageIndex == 0) {
                setCurrentPage(pageIndex);
            } else {
                viewPager.setCurrentItem(pageIndex, false);
            }
        });
    }

    public ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        private int pageBeforeScroll;
        private boolean scrollingBackward;

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                pageBeforeScroll = viewPager.getCurrentItem();
            }
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // playerManager comes from initPlayer, which openPage runs right after registering
                // this callback.
                playerManager.onPageIdle(currentPage, scrollingBackward);
            } else {
                playerManager.onPageScrolling(currentPage, scrollingBackward);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            if (position == pageBeforeScroll) {
                return; // unable to determine the direction
            }
            // From page 3, a backward drag reports position 2, so this becomes true; a forward
            // drag reports 3 until page 4 shows, then false.
            scrollingBackward = position < pageBeforeScroll;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position == currentPage) {
                return;
            }
            // Posted, so currentPage keeps the old page until the queued task runs.
            viewPager.post(() -> {
                setCurrentPage(position);

            });
        }
    };

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void initPlayer() {
        // Every call replaces videoView, releasing the one before it.
        if (videoView != null) {
            videoView.release();
        }
        playerManager = AudioRecorder.getInstance(getContext());
        videoView = new IjkVideoView(getContext());
        videoView.setCanCache(false);
        videoView.setLooping(true);
        // Audio focus is disabled on this player, as in VideoDialog but not in VideoViewFragment.
        videoView.setEnableAudioFocus(false);
        videoView.setScreenScaleType(5);
        videoController = new MyVideoController(getContext());
        videoView.setVideoController(videoController);
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * 这个方法是将子View从父容器中移除
     *
     * @param view child
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent viewParent = view.getParent();
        // Only FrameLayout and RelativeLayout parents are handled; a view in any other parent, or
        // with none, is left as it is.
        if (viewParent instanceof FrameLayout) {
            ((FrameLayout) viewParent).removeView(view);
        } else if (viewParent instanceof RelativeLayout) {
            ((RelativeLayout) viewParent).removeView(view);
        }
    }

    @Override
    public void customerCallback(int code) {
        // Code 0 reopens at the last requested page with no previous index; other codes are
        // ignored.
        if (code == 0) {
            playPage(pageIndex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
            // Nulled so a later initPlayer does not release the same player again.
            videoView = null;
        }
        if (playerManager != null) {
            playerManager.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    public void setOffscreenPageLimit(int offscreenPageLimit) {
        this.offscreenPageLimit = offscreenPageLimit;
    }
}
