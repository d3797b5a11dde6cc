/*
 * Plays a vertical video feed in a RecyclerView driven by snapHelper, over a video list kept in
 * the presenter's shared cache. onCreateContent finds the views. onAfterCreate binds the adapter
 * to the cache list, scrolls to a position passed as a string parameter and, after 800 ms, plays
 * the snapped row. Each time scrolling settles, handleSnapPosition compares the snapped position
 * with currentPosition and moves the single videoView into the new row. Refresh and load-more go
 * through the presenter, and onDataLoaded writes the paging state back into the cache before
 * redrawing. A first-visit SVGA tip with a mask stays up until tapped, which stores a flag in
 * SPManager.
 */
package com.cyretor.video_play;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.tx_2;

import com.app.model.protocol.bean.User;
import com.app.player.MyVideoView;
import com.app.player.TikTokView;
import com.app.player.VideoWidget;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.cyretor.video_home.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.ImageLoader;
import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import videohome.VideoHomtAdapter;
import videohome.VideoHomtPresenter;
import videohome.VideoHomtView;

import listener.OnViewClickListener;

import java.util.List;

import account.AccountManager;

import app.permission2.PermissionCallback;
import app.permission2.PermissionItem;
import permission.PermissionManager;

public class VideoHomtPlayWidget extends VideoWidget implements VideoHomtView {

    public VideoHomtPresenter presenter;
    public LinearLayoutManager layoutManager;
    /**
     * Created and attached in onAfterCreate. handleSnapPosition and onFollowResult take a child
     * view from it, so neither may run before that.
     */
    public tx_2 snapHelper;
    public RecyclerView recyclerView;
    public VideoHomtAdapter videoAdapter;
    /**
     * Created with the presenter in getPresenter. playViewItem uses it to show an avatar when a
     * row has no video URL.
     */
    public ImageLoader pageHelper;
    public SVGAImageView svgaTipView;
    public View maskView;

    public VideoHomtPlayWidget(Context context) {
        super(context);
    }

    public VideoHomtPlayWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoHomtPlayWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        recyclerView.addOnScrollListener(scrollListener);
        // The mask and the SVGA view share one listener, so tapping either dismisses the tip.
        maskView.setOnClickListener(tipClickListener);
        svgaTipView.setOnClickListener(tipClickListener);
    }

    @Override
    public void close() {
        finish();
    }

    //关注
    @Override
    public void onFollowResult(boolean following, int position) {
        // position indexes the shared cache list, which must still hold that item.
        User videoBean = presenter.getVideoCache().getVideoList().get(position);
        // The model flag is updated first, so a later rebind shows the right state.
        videoBean.setFollowing(following);
        // Only a new follow touches the view, and it hides the button on the row the snap helper
        // reports. Unfollowing changes only the model.
        if (following) {
            View snapView = snapHelper.xd(layoutManager);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapView);
            if (holder instanceof VideoHomtAdapter.ItemHolder) {
                VideoHomtAdapter.ItemHolder viewHolder = (VideoHomtAdapter.ItemHolder) holder;
                //隐藏关注按钮
                viewHolder.followView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onCallClick(String userId, String name, int status) {
        // Playback stops before the permission request. callUser runs only once permission is
        // granted. Both denial callbacks do nothing, so the video stays stopped.
        stopPlay();
        PermissionManager.getInstance().requestPermissions(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(int requestCode) {
                presenter.callUser(userId,name,status);
            }

            @Override
            public void onForceDenied(int requestCode) {

            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> denials) {

            }
        });


    }

    public void getFirst() {
        showProgress();
        presenter.loadFirst();
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            // The presenter and pageHelper are each created once. Repeated calls return the same
            // presenter.
            presenter = new VideoHomtPresenter(this);
        }
        if (pageHelper == null) {
            pageHelper = new ImageLoader(-1);
        }
        return presenter;
    }

    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        //判断首次进入播放提示
        if (TextUtils.isEmpty(SPManager.getInstance().getString("frist_video_home_play_tip", ""))) {
            svgaTipView.playAsset("svga_video_play_tip_scrol.svga");
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
            svgaTipView.setVisibility(View.GONE);
        }
        // The presenter takes the paging state kept in the cache, so load-more continues from
        // where the cache left off.
        presenter.setUserListP(presenter.getVideoCache().getVideoListUserListP());
        snapHelper = new tx_2();
        snapHelper.mu(recyclerView);
        // The adapter is given the cache list itself, the same list that onFollowResult and
        // playViewItem index.
        videoAdapter = new VideoHomtAdapter(presenter.getVideoCache().getVideoList(), presenter);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(videoAdapter);
        String position = getParamStr();
        if (!TextUtils.isEmpty(position)) {
            // The parameter is a row index as a string. With "5" and 8 cached items, 7 >= 5, so
            // the list scrolls to row 5 and the presenter records it. An out-of-range index is
            // ignored. A non-numeric string makes parseInt throw NumberFormatException.
            if(presenter.getVideoCache().getVideoList().size()-1>=Integer.parseInt(position)){
                MLog.i("wangys",position+"-----"+presenter.getVideoCache().getVideoList().size());
                recyclerView.scrollToPosition(Integer.parseInt(position));
                presenter.setCurrentPosition(Integer.parseInt(position));
            }
        }

        // The first playback runs 800 ms later through a Handler on the current thread's looper,
        // after the scroll above. handleSnapPosition then reads whichever row is snapped.
        new Handler().postDelayed(() -> updateCurrentPage(), 800);
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_video_home_play);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        svgaTipView = findViewById(R.id.svga_tip);
        maskView = findViewById(R.id.v_bg);

        setupRecyclerView();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        presenter.loadMore();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        getFirst();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void requestDataFinish(boolean lastPage) {
        // Finishes the refresh as the no-argument version does. It then ends load-more, marking no
        // more data when lastPage is true.
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            if (lastPage) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }


    @Override
    public void onDataLoaded(final int page) {
        // Page 0 clears the cache's load-more list. Page 1, while the cache's stored page is still
        // 0, also sets the refresh-and-load-more flag to 1. For example, loading page 0 and then
        // page 1 clears the list first, then sets that flag, and the stored page ends at 1.
        if (page == 0) {
            presenter.getVideoCache().getLoadMoreList().clear();
        }
        if (presenter.getVideoCache().getIsRefreshOrLoadMore() == 0) {
            if (page == 1) {
                presenter.getVideoCache().setRereshAndLoadMore(1);
            }
        }
        // The paging state and page number are saved to the cache before the footer is finished
        // and the list redrawn.
        presenter.getVideoCache().setVideoListUserListP(presenter.getUserListP());
        presenter.getVideoCache().setIsRefreshOrLoadMore(page);
        requestDataFinish(presenter.getUserListP().isLastPaged());
        refreshVideoList();
    }


    /**
     * 刷新视频列表
     */
    public final void refreshVideoList() {
        // Skipped when the adapter or recyclerView does not exist yet. Otherwise the adapter is
        // handed the current cache list.
        if (videoAdapter != null) {
            if (recyclerView != null) {
                videoAdapter.updateData(presenter.getVideoCache().getVideoList());
            }
        }
    }

    private void updateCurrentPage() {
        handleSnapPosition(recyclerView);
    }

    public final void playViewItem(View itemView) {
        if (videoView == null)
            return;
        // The player is a single instance, so it is released before it moves to a new row.
        //停止播放视频
        videoView.release();
        // Detached from its old row before it is attached to the new one.
        removeFromParent(videoView);
        TikTokView tikTokView = itemView.findViewById(R.id.tiktok_view);
        if (tikTokView != null) {
            // Indexed by the presenter's current position, not by itemView, so callers set that
            // position first. An index outside the list throws IndexOutOfBoundsException.
            User videoBean = presenter.getVideoCache().getVideoList().get(presenter.getCurrentPosition());
            if (videoBean == null) {
                return;
            }
            if (!TextUtils.isEmpty(videoBean.getCover_video_url())) {
                // Rows with a video URL play through the URL from cacheProxy. Rows without one
                // only show the avatar in the thumb view, with the player already released.
                String url = cacheProxy.getProxyUrl(videoBean.getCover_video_url());
                videoView.setUrl(url);
                // All old control components are removed, so only this row's TikTokView drives the
                // player.
                videoController.removeAllControlComponent();
                videoController.addControlComponent(tikTokView, true);
                RelativeLayout rl_video = (RelativeLayout) itemView.findViewById(R.id.rl_video);
                videoView.setCallback(playCallback);
                videoView.setRootView(rl_video);
                videoView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onPlayerStateChanged(IjkVideoView videoView, int playerState) {

                    }

                    @Override
                    public void onPlayStateChanged(IjkVideoView videoView, int playbackState) {

                    }

                    @Override
                    public void onStop() {
                        //显示播放按钮
                        if (itemView != null) {
                            // itemView is captured from this call. The play button is shown
                            // through a post on that view's queue.
                            ImageView iv_play = itemView.findViewById(R.id.iv_play);
                            iv_play.post(() -> showView(iv_play));
                        }
                    }

                    private void showView(ImageView iv_play) {
                        iv_play.setVisibility(View.VISIBLE);
                    }
                });
                videoView.start();
            } else {
                pageHelper.displayImage(videoBean.getAvatar_url(), tikTokView.getThumbView());
            }
        }
    }


    public final void handleSnapPosition(RecyclerView recyclerView) {
        View snapView = snapHelper.xd(layoutManager);
        //获取当前位置
        int position = recyclerView.pc(snapView);
        //位置变化时播放新的视频
        if (currentPosition != position) {
            // Playback moves only when the snapped row is an ItemHolder.
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(snapView);
            if (holder instanceof VideoHomtAdapter.ItemHolder) {
                presenter.setCurrentPosition(position);
                playViewItem(snapView);
            }
        }
        //更新选中位置
        currentPosition = position;
    }


    /**
     * Reads the account setting on each call, not once at creation.
     */
    public MyVideoView.PlayCallback playCallback = () -> isAutoPlayEnabled();


    public OnViewClickListener tipClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            svgaTipView.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
            // Stores a non-empty value, so onAfterCreate hides the tip on later visits.
            SPManager.getInstance().putString("frist_video_home_play_tip", "frist_video_home_play_tip");
        }
    };


    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Reacts only when scrolling stops, not during drags or flings.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleSnapPosition(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }


    };


    /**
     * Static, so it reads AccountManager directly without needing a widget instance.
     */
    public static boolean isAutoPlayEnabled() {
        //自播方案
        return AccountManager.getInstance().isAutoPlayVideo();
    }
}
