/*
 * Base fragment for a feed of video pages in a ViewPager2 that shares one player. openPage wires
 * the pager, with subclasses adding pages in setupPages, creates the player if needed, then
 * selects the start page. The page-change callback records the current page and scroll direction
 * and forwards every scroll state change to the AudioRecorder instance. onPause pauses the player
 * with a delayed re-check, and onDestroy releases the player and the AudioRecorder.
 */
package com.app.player;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.activity.BaseFragment;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.player.ikj.IjkVideoView;

import app.thread.AppExecutors;
import playback.AudioRecorder;

public abstract class VideoViewFragment extends BaseFragment implements CustomerCallback {
    public ViewPager2 viewPager;
    public int initialPage;
    public int currentPage;
    public AudioRecorder playerManager;
    public IjkVideoView videoView;
    public MyVideoController videoController;

    public abstract void setupPages();

    public void initViewPager() {
        viewPager = findViewById(R.id.vp2);
        setupPages();
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Unregistering first keeps the callback from being attached twice when openPage runs
        // again, for example from customerCallback.
        viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        viewPager.registerOnPageChangeCallback(pageChangeCallback);
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
    }

    public void openPage(int position) {
        initialPage = position;
        initViewPager();
        initPlayer();
        // Page 0 is set directly because currentPage already defaults to 0, so onPageSelected(0)
        // would return early and never call setCurrentPage; any other page goes through
        // setCurrentItem and then onPageSelected.
        viewPager.post(() -> {
            if (initialPage == 0) {
                setCurrentPage(initialPage);
            } else {
                viewPager.setCurrentItem(initialPage, false);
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
                // The page at drag start is the reference for the direction test in
                // onPageScrolled.
                pageBeforeScroll = viewPager.getCurrentItem();
            }
            if (state == ViewPager2.SCROLL_STATE_IDLE) {
                // playerManager is assigned by initPlayer, so openPage must have run before the
                // first scroll state change arrives.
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
            // ViewPager2 reports the first visible page: dragging back from page 3 gives position
            // 2, so this is true; dragging forward keeps position 3 until page 4 is reached, then
            // it becomes false.
            scrollingBackward = position < pageBeforeScroll;
        }

        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);
            if (position == currentPage) {
                return;
            }
            // Deferred, so currentPage still holds the old page for callbacks that run before the
            // posted task.
            viewPager.post(() -> {
                setCurrentPage(position);

            });
        }
    };

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }

        // re-check shortly after, in case playback started while the page was hidden
        AppExecutors.getInstance().backgroundExecutor().execute(() -> {
            try {
                Thread.sleep(100);
                // Copied to a local because onDestroy may set the field to null while this thread
                // sleeps.
                IjkVideoView view = videoView;
                // Pauses again only if the fragment is not visible to the user; an interrupted
                // sleep skips the re-check.
                if (view != null && view.isPlaying() && !getUserVisibleHint()) {
                    view.pause();
                }

            } catch (InterruptedException e) {
                //do nothing
            }
        });

    }

    @Override
    public void customerCallback(int code) {
        if (code == 0) {
            openPage(initialPage);
        }
    }

    /**
     * Synchronized and null-checked so the player and controller are built once and reused across
     * openPage calls; after onDestroy nulls videoView, a later call builds a new one.
     */
    public synchronized void initPlayer() {
        if (videoView == null) {
            Context context = RuntimeData.getInstance().getContext();
            playerManager = AudioRecorder.getInstance(context);
            videoView = new IjkVideoView(context);
            videoView.setCanCache(false);
            videoView.setLooping(true);
            videoView.setScreenScaleType(5);
            videoController = new MyVideoController(context);
            videoView.setVideoController(videoController);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        if (playerManager != null) {
            playerManager.release();
        }
    }
}
