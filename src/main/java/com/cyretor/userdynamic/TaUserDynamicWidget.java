/*
 * Shows one user's posts in a pull-to-refresh list and auto-plays the first fully visible video
 * post each time scrolling stops. onCreateContent reads the UserTa parameter, gives its user id to
 * the presenter, registers on the EventBus and sets the title. onResume then reloads the list and
 * refreshes the selected row. The presenter owns the data and calls back through the TaDynamicView
 * methods, and the adapter reads from that same presenter. The inherited videoView is a single
 * player that moves into whichever row plays, tracked by currentHolder and currentPosition.
 */
package com.cyretor.userdynamic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.UserTa;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.util.DisplayHelper;
import com.cyretor.RecyclerViewVideoWidget;
import com.cyretor.dynamiclist.R;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import listener.OnViewClickListener;

import holder.DynamicHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.ui.dynamiclist.RoundedOutlineProvider;

import tadynamic.TaDynamicAdapter;
import tadynamic.TaDynamicPresenter;
import tadynamic.TaDynamicView;

/**
 * TA的动态
 */
public class TaUserDynamicWidget extends RecyclerViewVideoWidget implements TaDynamicView {

    /**
     * Set from the page parameter in onCreateContent. loadUserDynamics dereferences it, so it must
     * be set before any refresh or resume reload.
     */
    public UserTa userTa;
    public TaDynamicPresenter presenter;
    public TaDynamicAdapter adapter;
    public ImageView createDynamicView;
    /**
     * Holder of the row that currently hosts the player. Its iv_video cover is hidden while it
     * plays and shown again when another row takes over or playback stops.
     */
    public DynamicHolder currentHolder;

    public TaUserDynamicWidget(Context context) {
        super(context);
    }

    public TaUserDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TaUserDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // The create button and the top-left view share clickListener, which dispatches on view
        // id.
        setViewOnClick(createDynamicView, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        // Auto-play is started only from this listener, when a scroll settles.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreateContent() {
        // Loaded first so that the findViewById lookups below can find their views.
        loadLayout(R.layout.wiget_tauser_dynamic);
        super.onCreateContent();
        // Unchecked cast: a parameter of any other type throws ClassCastException here.
        userTa = ((UserTa) getParam());
        presenter.setUserId(userTa.getUser().getId());
        createDynamicView = ((ImageView) findViewById(R.id.iv_create_dynamic));
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Paired with the unregister in onDestroy. Without it, onEventMainThread receives nothing.
        EventBus.getDefault().register(this);
        // TextUtils.isEmpty is true for both null and "", so either one falls back to the fixed
        // title.
        if (!TextUtils.isEmpty(userTa.getTitle())) {
            setText(R.id.txt_top_center, userTa.getTitle());
        } else {
            setText(R.id.txt_top_center, "TA的动态");
        }
    }

    @Override
    public void finish() {
        presenter.release();
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if setupRecyclerView never ran.
        if (adapter != null)
            adapter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the start. A selected position of -1 means no row is selected,
        // so there is nothing to update.
        loadUserDynamics();
        if (presenter.getSelectedPosition() != -1) {
            presenter.updateSelected();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses a player that is actually playing.
        if (adapter != null && adapter.isPlaying()) {
            adapter.pause();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadUserDynamics();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        presenter.loadMore();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Forwards the presenter's last-page flag to the overload.
        requestDataFinish(presenter.getDynamicListP().isLastPaged());
    }

    @Subscribe
    public void onEventMainThread(Object event) {
        int type = 0;
        try {
            // The cast unboxes an Integer. Any other object throws ClassCastException and a null
            // throws NullPointerException, so both are ignored by returning.
            type = (int) event;
        } catch (Exception e) {
            return;
        }

        switch (type) {
            // Only the value 18 is handled: the presenter is reset and every row is redrawn.
            case 18:
                if (adapter != null) {
                    presenter.reset();
                    adapter.notifyDataSetChanged();
                }
                break;

        }
    }


    @Override
    public void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyItemChanged rebinds a row in place with no change
        // animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter shares the presenter, so the presenter must exist before this runs.
        adapter = new TaDynamicAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public Presenter getPresenter() {
        // Created once. Later calls return the same instance.
        if (presenter == null) {
            presenter = new TaDynamicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onDataChanged(boolean isEmpty, int position) {
        // The empty-state views are toggled before the adapter check, so they update even when
        // there is no adapter.
        setVisibility(R.id.iv_empty, isEmpty);
        setVisibility(R.id.tv_empty, isEmpty);

        if (adapter == null) {
            return;
        }
        // -1 redraws the whole list. Any other value rebinds only that row, so 3 redraws row 3
        // alone.
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * 点赞通知
     */
    @Override
    public void likeSuccess(boolean isSelect, int position) {
        // The like state is patched straight into the visible row. If the row is not laid out,
        // findViewByPosition returns null and nothing changes.
        if (recyclerView == null) {
            return;
        }
        View view = recyclerView.getLayoutManager().findViewByPosition(position);
        if (view == null)
            return;
        AnsenImageView tv_like_icon = view.findViewById(R.id.iv_like);
        AnsenTextView tv_like = view.findViewById(R.id.tv_like);
        Dynamic dynamic = presenter.getDynamic(position);
        tv_like.setText(dynamic.getLike_num());
        // The icon's selected state follows isSelect.
        tv_like_icon.setSelected(isSelect);
        tv_like_icon.setVisibility(View.VISIBLE);
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playFirstVideoInView(recyclerView);
            }
        }

        public final void playFirstVideoInView(RecyclerView recyclerView) {
            if (recyclerView == null) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Scans only rows that are completely visible, from the top. For example, if rows 2 to
            // 4 are fully visible, row 2 is an image and row 3 is a video, row 3 plays and the
            // loop stops.
            int first = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            while (first <= lastItemPosition) {
                Dynamic dynamic = presenter.getDynamic(first);
                if (dynamic != null && dynamic.isVideo()) {
                    playVideoItem(recyclerView, dynamic, first);
                    break;
                }
                first++;
            }
        }
    };


    /**
     * Returns early when this position is already the current one, when its row is not laid out,
     * or when its view has no DynamicHolder tag.
     */
    public final void playVideoItem(RecyclerView recyclerView, Dynamic dynamic, int position) {
        if (currentPosition == position) {
            return;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        final DynamicHolder holder = (DynamicHolder) itemView.getTag();
        if (holder == null) {
            return;
        }
        // The player swap is posted to run on a later pass of the main loop, not inside the scroll
        // callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Restores the cover on the row that was playing before.
                if (currentHolder != null) {
                    currentHolder.setVisibility(R.id.iv_video, VISIBLE);
                }
                //播放新的视频
                releaseVideo();
                // The old player is released before the holder is replaced. Only then is the new
                // row's cover hidden.
                currentHolder = holder;
                if (currentHolder != null) {
                    currentHolder.setVisibility(R.id.iv_video, GONE);
                }
                videoView.setUrl(dynamic.getVideoForm().url);
                // Rounded by 5 dp and registered as a control component before the player is
                // placed inside it.
                PrepareView prepareView = (PrepareView) currentHolder.getView(R.id.prepare_view);
                //圆角
                prepareView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                prepareView.setClipToOutline(true);
                videoController.addControlComponent(prepareView, true);
                //把之前的view从父布局移除
                removeFromParent(videoView);
                // Index 0 puts the player first in the prepare view's children, so it draws
                // beneath the other children.
                prepareView.addView(videoView, 0);
                // Registers the player under the tag "list".
                VideoViewManager.instance().add(videoView, "list");
                RelativeLayout playerContainer = (RelativeLayout) currentHolder.getView(R.id.player_container);
                //画面圆角
                playerContainer.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                playerContainer.setClipToOutline(true);
                videoView.setPlayerContainer(playerContainer, false);
                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onPlayerStateChanged(IjkVideoView videoView, int playerState) {
                    }

                    @Override
                    public void onPlayStateChanged(IjkVideoView videoView, int playbackState) {
                    }

                    @Override
                    public void onStop() {
                        // Reads currentHolder when the stop happens, so the cover shown belongs to
                        // whichever row is current at that moment.
                        ImageView iv = (ImageView) currentHolder.getView(R.id.iv_video);
                        iv.setVisibility(View.VISIBLE);
                    }
                });
                videoView.start();
                // Recorded only after start. The early return at the top of the method compares
                // against this value.
                currentPosition = position;
            }
        });
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Dispatches by view id: the create button opens post creation and the top-left view
            // closes the page.
            int id = view.getId();
            if (id == R.id.iv_create_dynamic) {
                presenter.getNavigator().toCreateDynamic();
            } else if (id == R.id.view_top_left) {
                finish();
            }
        }
    };

    /**
     * Creates the presenter if needed, then refreshes the list for userTa's user.
     */
    public final void loadUserDynamics() {
        if (presenter == null) {
            getPresenter();
        }
        presenter.refreshDynamics(userTa.getUser());
    }

}
