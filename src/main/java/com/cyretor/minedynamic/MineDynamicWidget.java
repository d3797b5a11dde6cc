/*
 * Shows the user's own dynamic posts in a vertical list and auto-plays one video row at a time,
 * using a single shared videoView from the base widget that is moved into whichever row is chosen.
 * When scrolling settles, the scroll listener picks the first visible video item and calls
 * playVideo, which records the active row in currentHolder and currentPosition.
 * MineDynamicPresenter holds the list data and MineDynamicAdapter binds it. EventBus is registered
 * in onCreateContent and unregistered in onDestroy. onResume reloads the list through
 * refreshDynamics.
 */
package com.cyretor.minedynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Dynamic;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.DisplayHelper;
import com.cyretor.RecyclerViewVideoWidget;
import com.cyretor.dynamiclist.R;
import com.dueeeke.videoplayer.player.VideoViewManager;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import listener.OnViewClickListener;

import holder.DynamicHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mine.MineDynamicAdapter;
import mine.MineDynamicPresenter;
import mine.MineDynamicView;

import app.ui.dynamiclist.RoundedOutlineProvider;

public class MineDynamicWidget extends RecyclerViewVideoWidget implements MineDynamicView {

    public ImageView createDynamicView;//发布动态
    public Group emptyGroup;

    public MineDynamicAdapter adapter;
    public MineDynamicPresenter presenter;
    /**
     * Row that currently hosts the player; its iv_video cover is hidden while playing and shown
     * again when another row takes over or playback resets.
     */
    public DynamicHolder currentHolder;


    public MineDynamicWidget(Context context) {
        super(context);
    }

    public MineDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(createDynamicView,clickListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Does nothing if the position is already playing, if the row is not laid out (off screen), or
     * if the row view carries no DynamicHolder tag; otherwise the swap is posted to run after the
     * current layout or scroll pass.
     */
    public final void playVideo(RecyclerView recyclerView, Dynamic dynamic, int position) {
        if (currentPosition == position) {
            return;
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view == null) {
            return;
        }
        DynamicHolder holder = (DynamicHolder) view.getTag();
        if (holder == null) {
            return;
        }
        recyclerView.post(() -> {
            // The old row's cover must be restored before currentHolder is reassigned, or that row
            // would keep a blank thumbnail area.
            if (currentHolder != null) {
                currentHolder.setVisibility(R.id.iv_video, VISIBLE);
            }
            releaseVideo();
            currentHolder = holder;
            //开始播放
            if (currentHolder != null) {
                currentHolder.setVisibility(R.id.iv_video, GONE);
            }
            videoView.setUrl(dynamic.getVideoForm().url);
            PrepareView prepareView = (PrepareView) currentHolder.getView(R.id.prepare_view);
            //圆角裁剪
            prepareView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
            prepareView.setClipToOutline(true);
            videoController.addControlComponent(prepareView, true);
            // A View can have only one parent, so addView would throw if the shared player were
            // still attached to the previous row.
            removeFromParent(videoView);
            prepareView.addView(videoView, 0);

            VideoViewManager.instance().add(videoView, "list");

            RelativeLayout playerContainer = (RelativeLayout) currentHolder.getView(R.id.player_container);
            //圆角裁剪
            playerContainer.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
            playerContainer.setClipToOutline(true);

            videoView.attachContainer(playerContainer, false);

            // onStateReset reads currentHolder when it fires, so it restores the cover of
            // whichever row is active at that moment.
            videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                @Override
                public void onStateReset() {
                    ImageView imageView = (ImageView) currentHolder.getView(R.id.iv_video);
                    imageView.setVisibility(VISIBLE);
                }

                @Override
                public void onPlayStateChanged(IjkVideoView video, int playState) {
                }

                @Override
                public void onPlayerStateChanged(IjkVideoView video, int playerState) {
                }
            });

            videoView.start();
            // currentPosition changes only once the posted work runs, which is what the check at
            // the top of playVideo compares against.
            currentPosition = position;
        });
    }

    /**
     * Updates only the on-screen row; an off-screen position is skipped and picks up the presenter
     * data when it is rebound. The like icon is set selected unless unlike is true.
     */
    @Override
    public void updateLike(boolean unlike, int position) {
        //根据position更新对应的数据
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                AnsenImageView likeView = view.findViewById(R.id.iv_like);
                AnsenTextView likeCount = view.findViewById(R.id.tv_like);
                // The count is read from the presenter's data for this position.
                likeCount.setText(presenter.getDynamic(position).getLike_num());
                likeView.setSelected(!unlike);
                likeView.setVisibility(VISIBLE);
            }
        }
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Only the create button is handled; it opens the create-dynamic screen.
            if (view.getId() == R.id.iv_create_dynamic) {
                presenter.getRouteManager().openCreateDynamic();
            }
        }
    };

    /**
     * 获取video播放
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only fires once a drag or fling has fully stopped.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                findAndPlayVideo(recyclerView);
            }
        }

        /**
         * 查找屏幕内可见的item是否有视频类型，有则自动播放该视频类型
         *
         */
        public final void findAndPlayVideo(RecyclerView recyclerView) {
            if (recyclerView == null) {
                return;
            }
            // The cast holds because setupRecyclerView installs a LinearLayoutManager.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                Dynamic data = presenter.getDynamic(i);
                if (data != null && data.isVideo()) {
                    playVideo(recyclerView, data, i);
                    break;
                }
            }
        }
    };

    @Override
    public void finish() {
        presenter.release();
        super.finish();
    }


    @Override
    public Presenter getPresenter() {
        // Created lazily; refreshDynamics goes through this to ensure a presenter exists.
        if (presenter == null) {
            presenter = new MineDynamicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        // The layout is inflated first so the findViewById calls below resolve.
        loadLayout(R.layout.wiget_mine_dynamic);
        super.onCreateContent();
        createDynamicView = findViewById(R.id.iv_create_dynamic);
        emptyGroup = findViewById(R.id.g_empty);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.destroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Object eventName) {
        // Only Integer events are handled; any other type fails the cast and is ignored. A null
        // event throws when unboxed and is ignored in the same way.
        int what = 0;
        try {
            what = (Integer) eventName;
        } catch (Exception e) {
            return;
        }
        // Value 18 reloads presenter data and rebinds every row, but only once the adapter exists.
        if (what == 18) {
            if (adapter != null) {
                presenter.updateData();
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only when the adapter reports playback in progress.
        if(adapter!=null&&adapter.isPlaying()){
            adapter.pause();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from the start through the presenter.
        refreshDynamics();
        if (presenter.getCheckState() != -1) {
            presenter.checkState();
        }
    }

    @Override
    public void updateEmptyState(boolean empty, int position) {
        setVisibility(emptyGroup, empty);
        if (adapter == null) {
            return;
        }
        // Position -1 rebinds the whole list; any other value rebinds just that row.
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Passes the protocol's last-page flag on to the overload.
        requestDataFinish(presenter.getListProtocol().isLastPaged());
    }

    public final void refreshDynamics() {

        if (presenter == null) {
            getPresenter();
        }
        presenter.refresh();
    }

    @Override
    public void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged rebinds rows without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter takes the presenter as its data source.
        adapter = new MineDynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }




}
