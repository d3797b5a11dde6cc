/*
 * Widget listing the user's own dynamics, with inline playback of one video at a time.
 * DynamicPresenter supplies the rows for DynamicListAdapter. SmartRefreshLayout pulls and
 * end-of-list loads call refresh and loadMore, and refreshList updates the empty group and the
 * adapter. When scrolling stops, the single videoView is moved into the first completely visible
 * video item. currentHolder and playingPosition track which item holds it. The widget registers
 * with EventBus in onCreateContent and unregisters in onDestroy, and refreshes its list on each
 * resume.
 */
package c.m.au.minedynamic;

import app.base.BasePresenter;
import app.ui.NormalClickListener;
import app.mine.dynamic.DynamicListAdapter;
import app.mine.dynamic.DynamicPresenter;
import app.mine.dynamic.DynamicView;
import app.dynamiclist.album.RoundedOutlineProvider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import app.adapter.BaseViewHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.au.RecyclerViewVideoWidgetAuth;
import c.m.au.dynamiclist.R;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Dynamic;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CMMMineDynamicWidgetAuth extends RecyclerViewVideoWidgetAuth implements DynamicView {

    public DynamicPresenter presenter;
    public DynamicListAdapter adapter;
    public ImageView createButton;
    public Group emptyGroup;
    // holder of the item that currently hosts the video view
    public BaseViewHolder currentHolder;

    public CMMMineDynamicWidgetAuth(Context context) {
        super(context);
    }

    public CMMMineDynamicWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMMineDynamicWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicPresenter(this);
        }
        return presenter;
    }


    /**
     * Checks only when scrolling settles to idle, so the playing item changes once per scroll, not
     * on every frame.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playFirstVisibleVideo(recyclerView);
            }
        }

        // plays the first fully visible item that holds a video
        public final void playFirstVisibleVideo(RecyclerView recyclerView) {
            if (null == recyclerView)
                return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Example: items 2 to 4 fully visible, 2 a text post and 3 a video: item 3 plays and
            // the loop stops.
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                Dynamic dynamic = presenter.getDynamic(i);
                if (null != dynamic && dynamic.isVideo()) {
                    playVideoAt(recyclerView, dynamic, i);
                    break;
                }
            }
        }
    };

    public final void playVideoAt(RecyclerView recyclerView, Dynamic dynamic, int position) {
        // The item already playing is left alone, so the player is not restarted.
        if (playingPosition == position)
            return;
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (null == itemView)
            return;
        // The holder is read from the item view's tag; an item without one gets no video.
        final BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
        if (null == holder)
            return;
        // The swap runs in a posted Runnable, on a later turn of the main thread, not inside the
        // scroll callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                // The previous item's iv_video image is shown again before the player stops and
                // moves.
                if (null != currentHolder)
                    currentHolder.setVisibilityValue(R.id.iv_video, View.VISIBLE);
                stopPlayback();
                currentHolder = holder;

                if (null != currentHolder)
                    currentHolder.setVisibilityValue(R.id.iv_video, View.GONE);

                videoView.setUrl(dynamic.getVideoForm().url);
                PrepareView prepareView = currentHolder.findView(R.id.prepare_view);
                prepareView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                prepareView.setClipToOutline(true);
                videoController.addControlComponent(prepareView, true);
                // A view can have only one parent, so videoView is detached before it is added to
                // the new prepare_view.
                detachFromParent(videoView);
                prepareView.addView(videoView, 0);
                VideoViewManager.instance().add(videoView, "list");
                RelativeLayout playerContainer = currentHolder.findView(R.id.player_container);
                // Both the prepare view and the container are clipped to 5dp rounded corners.
                playerContainer.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                playerContainer.setClipToOutline(true);
                videoView.attachToContainer(playerContainer, false);
                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onCompletion() {
                        ((ImageView) currentHolder.findView(R.id.iv_video)).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlayerStateChanged(IjkVideoView view, int state) {

                    }

                    @Override
                    public void onPlayStateChanged(IjkVideoView view, int state) {

                    }
                });
                videoView.start();
                // Recorded here, so later idle scrolls that pick the same item return early.
                playingPosition = position;
            }
        });

    }


    @Override
    public void addViewAction() {
        super.addViewAction();
        if (null != smartRefreshLayout)
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        setViewOnClick(createButton,clickListener);
        // Autoplay starts only once this listener is attached.
        recyclerView.addOnScrollListener(scrollListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.iv_create_dynamic) {
                // Only iv_create_dynamic is handled; other ids reaching this listener are ignored.
                presenter.getDataStore().openCreateDynamicAuto();
            }
        }
    };

    @Override
    public void notifyItemChanged(boolean favor, int position) {
        if (recyclerView != null) {
            // findViewByPosition returns null for rows that are off screen; then nothing changes
            // here.
            View view = recyclerView.getLayoutManager().findViewByPosition(position);
            if (view != null) {
                AnsenImageView likeIcon = view.findViewById(R.id.iv_like);
                AnsenTextView likeText = view.findViewById(R.id.tv_like);
                Dynamic dynamic = presenter.getDynamic(position);
                likeText.setText(dynamic.getLike_num());
                // The like icon follows the favor argument; the count text comes from the data.
                likeIcon.setSelected(favor);
            }
        }
    }

    @Override
    public void onCreateContent() {
        // The layout is loaded before super.onCreateContent and the lookups below, which find
        // views in it.
        loadLayout(R.layout.cmm_wiget_mine_dynamic_auth);
        super.onCreateContent();
        createButton = findViewById(R.id.iv_create_dynamic);
        emptyGroup = findViewById(R.id.g_empty);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Paired with the unregister in onDestroy; onEventMainThread receives events only while
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

    @Override
    public void setupListeners() {
        recyclerView = findViewById(R.id.recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // No item animator, so a notifyItemChanged redraws the row without a change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DynamicListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void refreshList(boolean showEmpty, int position) {
        setVisibility(emptyGroup,showEmpty);
        requestDataFinish(presenter.getListRequest().isLastPaged());
        if (adapter == null)
            return;
        // A position of -1 redraws every row; any other value redraws only that one.
        if (position == -1)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyItemChanged(position);
    }


    @Override
    public void finish() {
        // The presenter is released before the base class finishes the widget.
        presenter.release();
        super.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refreshes the whole list. If a dynamic is selected, meaning a position
        // other than -1, that dynamic is also reloaded.
        requestInitialData();
        if (presenter.getSelectedPosition() != -1) {
            presenter.reloadDynamic();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses adapter playback only when something is playing.
        if (adapter != null && adapter.isPlaying()) {
            adapter.pausePlaying();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != adapter) {
            // Audio is paused before the EventBus registration is removed.
            adapter.pauseAudio();
        }
        EventBus.getDefault().unregister(this);
    }

    public final void requestInitialData() {
        if (presenter == null) {
            getPresenter();
        }
        presenter.refresh();
    }

    @Subscribe
    public void onEventMainThread(Integer event) {
        // Event value REFRESH_DYNAMIC_DATA makes the presenter restore the like states, after which
        // the whole list is redrawn.
        if (BaseConst.EventBus.REFRESH_DYNAMIC_DATA == event) {
            // Events that arrive before setupListeners has created the adapter are ignored.
            if (null != adapter) {
                presenter.restoreLikeStates();
                adapter.notifyDataSetChanged();
            }
        }
    }
}
