/*
 * Shows the user's own dynamic feed as a list with pull-to-refresh, load-more, a create button and
 * inline video. DynamicListPresenter loads the feed and reports back through notifyListChanged and
 * notifyItemChanged, while the adapter reads rows from the same presenter. When scrolling stops,
 * the first fully visible video row gets the inherited videoView and plays, tracked by
 * playingIndex and currentHolder. An EventBus registration made in onCreateContent and removed in
 * onDestroy lets like states be resynced, and every onResume reloads the feed.
 */
package c.m.minedynamic;

import app.base.BasePresenter;
import app.adapter.BaseViewHolder;
import app.ui.dynamiclist.RoundedOutlineProvider;
import app.ui.NormalClickListener;
import svga.SvgaCallback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.RecyclerViewVideoWidget;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dynamic.DynamicListAdapter;
import com.app.dynamic.DynamicListPresenter;
import com.app.dynamic.DynamicView;
import com.app.model.protocol.bean.Dynamic;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.module.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMMineDynamicWidget extends RecyclerViewVideoWidget implements DynamicView {

    public DynamicListPresenter presenter;
    public DynamicListAdapter adapter;
    public ImageView createDynamicButton;
    public BaseViewHolder currentHolder;
    /**
     * Empty-state views, shown when the presenter reports an empty list.
     */
    public Group emptyGroup;

    public CMMMineDynamicWidget(Context context) {
        super(context);
    }

    public CMMMineDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CMMMineDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void refreshData() {

        // getPresenter assigns the field itself, so its return value can be ignored here.
        if (null == presenter) {
            getPresenter();
        }
        presenter.loadFeeds();
    }

    @Override
    public void notifyListChanged(boolean shouldShowEmpty, int position) {
        // The empty state is toggled before the adapter check, so it updates even when no adapter
        // exists.
        setVisibility(emptyGroup, shouldShowEmpty);
        requestDataFinish(presenter.getFeedRequest().isLastPaged());
        if (adapter == null) {
            return;
        }
        // Position -1 redraws the whole list, and any other value rebinds only that row.
        if (position == -1) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A video is chosen only once scrolling is idle, so none starts during a fling or
            // drag.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            playVisibleVideo(recyclerView);
        }


        public final void playVisibleVideo(RecyclerView recyclerView) {
            if (recyclerView == null) return;
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Only fully visible rows count. If none is fully visible, both ends are -1 and the
            // loop runs once with -1.
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            // The first video in range wins. For example, if rows 2 to 4 are visible, row 2 is
            // text and rows 3 and 4 are videos, row 3 plays.
            for (int i = firstPosition; i <= lastPosition; i++) {
                Dynamic dynamic = presenter.getDynamic(i);
                if (dynamic != null && dynamic.isVideo()) {
                    playVideoAt(recyclerView, dynamic, i);
                    break;
                }
            }
        }
    };

    @Override
    public void addViewAction() {
        super.addViewAction();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
        setViewOnClick(createDynamicButton, createClickListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void finish() {
        presenter.release();
        super.finish();
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void setupRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        //这里给取消默认的动画效果
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The presenter is passed as it is at this point; if getPresenter has not run yet, the
        // adapter gets null.
        adapter = new DynamicListAdapter(getContext(), presenter);
        recyclerView.setAdapter(adapter);
    }


    public final void playVideoAt(RecyclerView recyclerView, Dynamic dynamic, int position) {

        // playingIndex belongs to the base class, and a row that is already playing is not
        // restarted.
        if(playingIndex==position){
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The row must be laid out, and its holder is read from the view's tag; otherwise nothing
        // plays.
        View childView = layoutManager.findViewByPosition(position);
        if (childView == null) {
            return;
        }
        BaseViewHolder holder = (BaseViewHolder) childView.getTag();
        if (holder == null) {
            return;
        }

        // Posted so the player moves between rows on a later UI loop turn, after the current
        // scroll callback ends.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {

                // The previous row's cover image is shown again before the player leaves it.
                if(currentHolder!=null){
                    currentHolder.setVisibilityValue(R.id.iv_video, View.VISIBLE);
                }

                // The player is released before it is attached to the new row, and the new row's
                // cover is hidden so the video shows through.
                releaseVideo();
                currentHolder = holder;
                if(currentHolder!=null){
                    currentHolder.setVisibilityValue(R.id.iv_video, View.GONE);
                }



                videoView.setUrl(dynamic.getVideoForm().url);


                PrepareView prepareView = currentHolder.findView(R.id.prepare_view);
                // The prepare view and the container both clip to corners with a 5 dp radius.
                prepareView.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                prepareView.setClipToOutline(true);
                videoController.addControlComponent(prepareView, true);
                // A View can have only one parent, so the player is detached from its old row
                // before being added at index 0 here.
                removeFromParent(videoView);
                prepareView.addView(videoView, 0);

                VideoViewManager.instance().add(videoView, "list");
                RelativeLayout container = currentHolder.findView(R.id.player_container);
                container.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                container.setClipToOutline(true);
                videoView.attachContainer(container, false);

                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onPlayerStateChanged(IjkVideoView videoView, int playerState) {

                    }

                    @Override
                    public void onPlayerReset() {
                        // currentHolder is read when the reset happens, so the cover shown again
                        // belongs to whatever row is current then.
                        ImageView imageView = currentHolder.findView(R.id.iv_video);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlayModeChanged(IjkVideoView videoView, int playMode) {

                    }
                });
                videoView.start();
                playingIndex = position;

            }
        });

    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_wiget_mine_dynamic);
        super.onCreateContent();
        createDynamicButton = findViewById(R.id.iv_create_dynamic);
        emptyGroup = findViewById(R.id.g_empty);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.releaseAudio();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer value) {
        // Only event code REFRESH_DYNAMIC_DATA resyncs like state, and only once the adapter
        // exists.
        if (value == BaseConst.EventBus.REFRESH_DYNAMIC_DATA) {
            if (null != adapter) {
                presenter.syncLikeState();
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
        if (adapter != null && adapter.isAudioPlaying()) {
            adapter.pauseAudio();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFeeds();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The feed reloads on every resume. A presenter position other than -1 is then refreshed
        // on its own.
        refreshData();
        if (presenter.getPosition() != -1) {
            presenter.refreshSelected();
        }
    }

    @Override
    public void notifyItemChanged(boolean needAnim, int position) {
        if (recyclerView != null) {

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            View childView = layoutManager.findViewByPosition(position);
            // Rows scrolled off screen get no like animation.
            if (childView == null) {
                return;
            }
            SVGAImageView svgaImageView = childView.findViewById(R.id.svga_like);
            AnsenImageView imageView = childView.findViewById(R.id.iv_like);
            AnsenTextView textView = childView.findViewById(R.id.tv_like);
            textView.setText(presenter.getDynamic(position).getLike_num());

            // The like icon stays hidden and unselected until the animation's onStart shows it as
            // selected.
            imageView.setSelected(false);
            imageView.setVisibility(View.INVISIBLE);
            svgaImageView.setCallback(new SvgaCallback() {
                @Override
                public void onStart() {
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setSelected(true);
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
            // The like animation plays once per call.
            svgaImageView.setLoops(1);
            svgaImageView.applySource("svag_dynamic_like.svga");
        }
    }

    public NormalClickListener createClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            // The listener checks the id, so only the create button opens the create screen.
            if (view.getId() == R.id.iv_create_dynamic) {
                presenter.getDataStore().openCreateDynamicAuto();
            }
        }
    };
}
