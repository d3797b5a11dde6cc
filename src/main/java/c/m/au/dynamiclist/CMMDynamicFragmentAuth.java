/*
 * Shows a scrollable feed of posts in a child fragment, loading pages through DynamicPresenter
 * from apiPath, or from a cached page for a selected tab, and drawing them with DynamicAdapter.
 * One shared player is moved between rows. playVisibleVideo picks a video item on screen, and
 * playVideoAt reparents playerView into that row and records currentPosition and currentHolder.
 * Scrolling the playing row out of view releases the player. Scroll and gift-panel changes go to
 * the parent as CustomBus codes, and finished loads call the parent's onFinishRefresh.
 * showDynamicDetail and showDynamicMenu set currentDynamic, which the gift callbacks and the menu
 * listener later read.
 */
package c.m.au.dynamiclist;

import app.adapter.BaseViewHolder;
import app.api.ServiceLocator;
import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.dynamic.DynamicAdapter;
import app.dynamic.DynamicPresenter;
import app.dynamic.DynamicView;
import app.dynamiclist.album.RoundedOutlineProvider;
import app.gift.ui.GiftViewUtils;

import menu.CategoryItem;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import svga.SvgaCallback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.activity.SimpleCoreActivity;
import com.app.dialog.MenuDialog;
import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.TabMenu;
import com.app.player.PrepareView;
import com.app.player.ikj.IjkVideoView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.CustomGridLayoutManager;
import com.app.views.GiftComboView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.RecyclerViewVideoFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts both as the DynamicView the presenter calls back and as the gift panel's callback.
 * playerView, videoController, recyclerView, smartRefreshLayout and currentPosition are inherited
 * rather than declared here.
 */
public class CMMDynamicFragmentAuth extends RecyclerViewVideoFragment implements DynamicView, GiftView.GiftViewCallback {

    /**
     * Parent to notify when a load finishes. It is set by the three-argument constructor or,
     * failing that, from getParentFragment in onCreateContent.
     */
    public BaseFragment parentFragment;

    /**
     * The path is stored under dynamic_type_key so onCreateContent can read it back into apiPath,
     * including after the fragment is recreated from its arguments.
     */
    public static CMMDynamicFragmentAuth newInstance(String apiPath){
        CMMDynamicFragmentAuth dynamicFragment = new CMMDynamicFragmentAuth();
        Bundle param = new Bundle();
        param.putString("dynamic_type_key", apiPath);
        dynamicFragment.setArguments(param);
        return dynamicFragment;
    }

    public DynamicAdapter adapter;
    public DynamicPresenter presenter;
    //标签
    public TabMenu tabMenu;
    /**
     * True between a fast scroll step reported as SCROLL_STATE_DRAGGING and the next idle state.
     * Only scrollListener writes it.
     */
    public boolean scrolled;
    /**
     * Holder of the row that currently hosts playerView. Its cover and thumbnail are restored when
     * playback moves elsewhere or scrolls away.
     */
    public BaseViewHolder currentHolder;
    public GiftView giftView;
    public GiftComboView giftComboView;
    // 当前Dynamic
    public Dynamic currentDynamic;
    /**
     * Default feed path, overwritten in onCreateContent from the arguments.
     */
    public String apiPath = "/api/feeds";

    //滚动监听
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The scrolled flag pairs each SCROLL_STATE_DRAGGING sent from onScrolled with exactly
            // one SCROLL_STATE_IDLE when scrolling settles, so the parent never gets the same
            // code twice in a row.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                sendCustomBus(BaseConst.EventBus.SCROLL_STATE_IDLE);
            }
            // Each time scrolling stops, a video on screen is chosen to play, whether or not the
            // scrolled flag was set.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                playVisibleVideo(recyclerView);
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // -1 means no row holds the player, so there is nothing to stop.
                if (currentPosition == -1) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Example: with rows 4 to 7 visible and currentPosition 2, the playing row is off
                // screen, so its thumbnail and cover come back and the player is paused and
                // released.
                if (currentPosition < firstVisibleItemPosition
                        || currentPosition > lastVisibleItemPosition) {
                    currentPosition = -1;
                    if (currentHolder != null) {
                        PrepareView prepareView = currentHolder.findView(R.id.prepare_view);
                        if (prepareView != null) {
                            prepareView.getThumbView().setVisibility(View.VISIBLE);
                        }
                        currentHolder.setVisibilityValue(R.id.iv_video, View.VISIBLE);
                    }
                    playerView.pause();
                    playerView.release();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a single step larger than 50 pixels counts as scrolling; slow drags made of
            // small steps never set the flag or send code SCROLL_STATE_DRAGGING.
            if (Math.abs(dy)>50 && !scrolled){
                scrolled = true;
                sendCustomBus(BaseConst.EventBus.SCROLL_STATE_DRAGGING);
            }
        }

    };

    /**
     * Makes the same choice as onFirstLoad: a cached page is used only for a selected tab,
     * otherwise the first page is requested from apiPath.
     */
    public void loadFeed(){
        DynamicListP cachedData = null;
        if (tabMenu != null){
            presenter.setChannelId(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                cachedData = (DynamicListP) ServiceLocator.getInstance().readValue("dynamictab", true);
            }
        }
        if (cachedData != null) {
            presenter.onPageLoaded(cachedData);
        } else {
            presenter.refresh(apiPath);
        }
    }

    @Override
    public void showTabs(List<TabMenu> tabs) {
        if (tabs != null) {
            tabs.size();
        }
    }

    @Override
    public void showDynamicDetail(Dynamic dynamic) {
        // Stored first because onGiftSent reads the receiver's ID from it after the panel sends a
        // gift.
        currentDynamic = dynamic;
        sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_SHOW);
        giftView.setUserId(dynamic.getUser().getId());
        giftView.loadUsers();
        giftView.show();
    }

    @Override
    public void updateListState(boolean isEmpty, int position) {
        // requestDataFinish receives whether the last page has been reached.
        setVisibility(R.id.rl_empty, isEmpty);
        requestDataFinish(presenter.getFeedPage().isLastPaged());
        if (adapter == null) {
            return;
        }
        // -1 and -2 are whole-list signals, and any other value redraws one row. Example: position
        // 5 redraws only row 5, while -2 redraws everything and then restarts playback.
        if (position == -1 || position == -2){
            adapter.notifyDataSetChanged();
        }else{
            adapter.notifyItemChanged(position);
        }
        if (position == -2 && recyclerView != null){
            // Runs 50 ms after the full redraw is requested. Resetting currentPosition to -1 first
            // makes playVisibleVideo treat every video row as new, so playback restarts even at
            // the same index.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    currentPosition = -1;
                    playVisibleVideo(recyclerView);
                }
            }, 50);
        }
    }

    /**
     * Binds this feed to a tab, whose URL becomes the presenter's channel ID on load, and to the
     * parent that is told when loads finish.
     */
    public CMMDynamicFragmentAuth(TabMenu tabMenu, BaseFragment baseFragment,String apiPath) {
        this.tabMenu = tabMenu;
        this.parentFragment = baseFragment;
    }

    public CMMDynamicFragmentAuth(){

    }

    @Override
    public void onGiftSent(Gift gift) {
        // The panel is hidden and the parent is told with MAIN_GIFT_VIEW_HIDE before the combo
        // view is bound to the gift for the author of currentDynamic.
        giftView.setVisibility(View.GONE);
        sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE);
        giftComboView.bindGiftSimple(gift, null,null, currentDynamic.getUser().getId());
    }

    @Override
    public void onGiftSentToIds(Gift gift, String toIds) {
        // Plays the gift's effect for the receiver IDs given in toIds.
        GiftViewUtils.showGiftEffect(this, gift, toIds);
    }

    @Override
    public void onClose() {
        sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE);
    }

    /**
     * Moves the shared player into the row at position and starts the item's video. It returns
     * without change when the item is not a video, the row has no view because it is scrolled off
     * or not laid out, or the view has no BaseViewHolder tag.
     */
    public final void playVideoAt(RecyclerView recyclerView, final Dynamic dynamic, final int position) {
        MLog.i("nora","开始播放:"+position);
        if (dynamic == null || !dynamic.isVideo()) {
            return;
        }
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
        if (itemView == null) {
            return;
        }
        final BaseViewHolder holder = (BaseViewHolder) itemView.getTag();
        if (holder == null) {
            return;
        }
        // The swap runs later on the UI thread, so currentPosition keeps its old value until this
        // Runnable finishes.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The old playback is released and the previous row's thumbnail shown before
                // currentHolder is replaced, since that row can no longer be reached afterwards.
                releasePlayer();
                if (currentHolder != null) {
                    PrepareView prepareView = currentHolder.findView(R.id.prepare_view);
                    if (prepareView != null) {
                        prepareView.getThumbView().setVisibility(View.VISIBLE);
                    }
                }
                currentHolder = holder;
                if (currentHolder != null) {
                    currentHolder.setVisibilityValue(R.id.iv_video, View.GONE);
                    PrepareView prepareView = currentHolder.findView(R.id.prepare_view);
                    prepareView.getThumbView().setVisibility(View.VISIBLE);
                }
                playerView.setUrl(dynamic.getVideoForm().url);
                PrepareView prepareView = currentHolder.findView(R.id.prepare_view);
                prepareView.setClipToOutline(true);
                videoController.addControlComponent(prepareView, true);
                //把PlayerView添加到prepare_view中，并播放
                detachFromParent(playerView);
                prepareView.addView(playerView, 0);

                VideoViewManager.instance().add(playerView, "list");

                RelativeLayout playerContainer = currentHolder.findView(R.id.player_container);
                // Gives the player container an outline with corners of 5 dp converted to pixels.
                playerContainer.setOutlineProvider(new RoundedOutlineProvider(
                        DisplayHelper.dp2px(5)
                ));

                playerView.attachContainer(playerContainer, false);
                // When playback stops, the cover of whichever row is currentHolder at that moment
                // is shown again.
                playerView.setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onStateChanged(IjkVideoView view, int playState) {

                    }

                    @Override
                    public void onPlayModeChanged(IjkVideoView view, int playMode) {

                    }

                    @Override
                    public void onPlayStopped() {
                        ImageView ivVideo = currentHolder.findView(R.id.iv_video);
                        ivVideo.setVisibility(View.VISIBLE);
                    }
                });
                MLog.i("nora","111 开始播放:"+position);
                playerView.start();
                // Recorded only after start. The scroll listener and playVisibleVideo compare
                // against this value.
                currentPosition = position;
            }
        });
    }

    /**
     * 查找屏幕范围内需要进行播放视频的item
     */
    public final void playVisibleVideo(RecyclerView recyclerView) {
        // A null view or layout manager, such as before initViews has run, means there is nothing
        // to play.
        if (recyclerView == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
        // 遍历所有可见的item
        for (int index = firstVisibleItemPosition; index <= lastVisibleItemPosition; index++) {
            Dynamic dynamic = presenter.getItem(index);
            // 查找 下一个item, 可能需要自动播放
            Dynamic nextDynamic = null;
            // The next row qualifies only when it is fully visible and within the visible range.
            // Example: rows 3 to 6 visible and rows 4 to 5 fully visible. At index 3, row 4 is
            // checked and played if it is a video; otherwise row 3 itself plays if it is a video.
            if (index + 1 >= firstCompletelyVisibleItemPosition && index + 1 <= lastVisibleItemPosition
                    && index + 1 <= lastCompletelyVisibleItemPosition) {
                nextDynamic = presenter.getItem(index + 1);
            }
            if (nextDynamic != null && nextDynamic.isVideo()) {
                // 下一个不为null, 且true是video类型
                if (currentPosition != index + 1) {
                    playVideoAt(recyclerView, nextDynamic, index + 1);
                }
                // The break allows at most one playVideoAt per scan. When the chosen next row
                // already plays, the scan still stops and nothing restarts.
                break;
            } else if (dynamic != null && dynamic.isVideo() && currentPosition != index){
                playVideoAt(recyclerView, dynamic, index);
                break;
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily. onFirstLoad calls this before using presenter, and the adapter and
        // listeners all use this same instance.
        if (presenter == null){
            presenter = new DynamicPresenter(this);
        }
        return presenter;
    }

    @Override
    public void initViews() {

        recyclerView = findViewById(R.id.recyclerview);
        // Without an item animator, notifyItemChanged redraws rows in place with no change
        // animation.
        recyclerView.setItemAnimator(null);
        // One span gives a single column. The casts to LinearLayoutManager in the scroll listener
        // and playVisibleVideo rely on this manager being one.
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter reads items from the presenter, so presenter must already exist when this
        // runs.
        recyclerView.setAdapter(adapter = new DynamicAdapter(getContext(), presenter));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0F),0,SpaceItemDecoration.TYPE_LIST));
    }

    @Override
    public void addViewAction() {
        // This fragment handles both pull-to-refresh and load-more, each against apiPath.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        giftView.init(activity,-1,null,false);
    }

    /**
     * Codes go to the Android parent fragment, cast to BaseFragment, rather than to the
     * parentFragment field. With no parent, the code is only logged and dropped.
     */
    public void sendCustomBus(int code) {
        CustomBus customBus = new CustomBus(code);
        if (getParentFragment() != null){
            BaseFragment baseFragment =  (BaseFragment)getParentFragment();
            baseFragment.customBus(customBus);
        }else{
            MLog.d("rika","sendCustomBus getParentFragment() == null");
        }

    }

    @Override
    public void updateRingState(boolean isRing, final int position) {
        if(recyclerView == null || recyclerView.getLayoutManager() == null){
            return ;
        }
        // Looks up the row one past position, unlike updateLikeState, which uses position as
        // given.
        View itemView = recyclerView.getLayoutManager().findViewByPosition(position+1);
        if (itemView == null) {
            return;
        }
        final SVGAImageView svgaImageView = itemView.findViewById(R.id.svga_accost);
        final AnsenTextView ivContainer = itemView.findViewById(R.id.iv_svga_container);
        // The container stays unselected until the animation starts, and setLoops(1) makes the
        // animation play once.
        ivContainer.setSelected(false);
        svgaImageView.setCallback(new SvgaCallback() {
            @Override
            public void onStart() {
                ivContainer.setSelected(true);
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
        svgaImageView.setLoops(1);
        svgaImageView.applySource("svag_dynamic_accost.svga");
    }

    @Override
    public void updateLikeState(boolean isLike, int position) {
        if(recyclerView != null){
            View itemView = recyclerView.getLayoutManager().findViewByPosition(position);
            if (itemView != null) {
                AnsenImageView ivLike = itemView.findViewById(R.id.iv_like);
                AnsenTextView tvLike = itemView.findViewById(R.id.tv_like);
                // Text and selection come from the presenter's item at the same position, not from
                // the isLike argument.
                tvLike.setText(presenter.getItem(position).getLike_num());
                ivLike.setSelected(presenter.getItem(position).isIs_like());
            }
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // A parent passed to the constructor takes priority. Otherwise the enclosing fragment is
        // used if it is a BaseFragment.
        if (parentFragment == null && getParentFragment() instanceof  BaseFragment){
            this.parentFragment = (BaseFragment) getParentFragment();
        }
        // The layout is set before super.onCreateContent, and the views below are looked up after
        // it.
        setContentView(R.layout.cmm_fragment_dynamic_auth);
        super.onCreateContent(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEventMainThread receives Integer
        // codes between the two.
        EventBus.getDefault().register(this);
        if (getArguments() == null){
            apiPath = "/api/feeds";
        }else{
            apiPath = getArguments().getString("dynamic_type_key");
        }
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        giftComboView = findViewById(R.id.gift_combo_view);
        giftView = findViewById(R.id.giftview);
        // The fragment receives onGiftSent, onGiftSentToIds and onClose from the panel.
        giftView.setCallback(this);
        new ImagePresenter(-1);
    }

    @Subscribe
    public void onEventMainThread(Integer eventCode) {
        switch (eventCode) {
            // Event REFRESH_DYNAMIC_DATA syncs local item state into the presenter before the whole
            // list is redrawn.
            case BaseConst.EventBus.REFRESH_DYNAMIC_DATA:
                if (adapter != null) {
                    presenter.syncLocalState();
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFirstLoad() {
        // className is set before super.onFirstLoad runs.
        className = "DynamicFragment";
        super.onFirstLoad();
        // Ensures presenter exists before the channel and load calls below.
        getPresenter();
        DynamicListP cachedData = null;
        if (tabMenu != null){
            presenter.setChannelId(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                // The cached page under key dynamictab is used only for the selected tab. Other
                // tabs, and a missing cache, fall through to a refresh from apiPath.
                cachedData = (DynamicListP) ServiceLocator.getInstance().readValue("dynamictab", true);
            }
        }
        if (cachedData != null) {
            presenter.onPageLoaded(cachedData);
        } else {
            presenter.refresh(apiPath);
        }
    }

    @Override
    public void onRegisterActivityResult(SimpleCoreActivity activity) {
        activity.registerActivityResult(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("tomo", "onActivityResult");
        // Only PREVIEW_IMAGE with result 200 updates the list; the like state returned for the
        // item at ADAPTER_POSITION is written into the presenter's item before that row is
        // redrawn.
        if (BaseConst.RequestCode.PREVIEW_IMAGE == requestCode &&
                200 == resultCode) {
            // A missing extras bundle leaves the list unchanged.
            if (data.getExtras() != null) {
                int adapterPosition = data.getExtras().getInt("ADAPTER_POSITION");
                String likeNum = data.getExtras().getString("LIKE_NUM");
                boolean isLike = data.getExtras().getBoolean("IS_LIKE");
                // A position with no item is ignored.
                if(presenter.getItem(adapterPosition) == null){
                    return;
                }
                presenter.getItem(adapterPosition).setIs_like(isLike);
                presenter.getItem(adapterPosition).setLike_num(likeNum);
                if (adapter != null) {
                    adapter.notifyItemChanged(adapterPosition);
                }
            }
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // Three exclusive cases apply. An expired feed that becomes visible is refreshed from the
        // top. A hidden feed that is playing audio stops it. Otherwise a visible feed resumes
        // video and re-syncs its items.
        if (presenter != null && presenter.isExpired() && isVisible){
            if(recyclerView != null && adapter != null
                    && presenter.getItems().size() > 0){
                // Only scrolls when there are rows to scroll to.
                recyclerView.scrollToPosition(0);
            }
            if (tabMenu != null && !TextUtils.isEmpty(tabMenu.getUrl())) {
                presenter.setChannelId(tabMenu.getUrl());
            }
            presenter.refresh(apiPath);
        }else if (adapter != null && !isVisible && adapter.isAudioPlaying()) {
            adapter.stopAudio();
        } else if (isVisible && presenter != null) {
            // A currentPosition of 0 or more keeps the video cover hidden; -1 means no video is
            // playing, so the cover is shown.
            if (currentHolder != null && currentPosition >= 0) {
                currentHolder.setVisibilityValue(R.id.iv_video, View.GONE);
            } else if (currentHolder != null) {
                currentHolder.setVisibilityValue(R.id.iv_video, View.VISIBLE);
            }
            playVisibleVideo(recyclerView);
            presenter.notifyDynamicChanged();
        }

        // A gift panel left open is closed when the fragment is hidden, and code
        // MAIN_GIFT_VIEW_HIDE tells the parent it closed, as in onGiftSent and onClose.
        if (!isVisible && giftView != null && giftView.getVisibility() == View.VISIBLE){
            giftView.setVisibility(View.GONE);
            sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the first page and load-more requests the next one, both from
        // apiPath.
        presenter.refresh(apiPath);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMore(apiPath);
    }

    @Override
    public void requestDataFinish(){
        // After the base handling, the parent is told through onFinishRefresh.
        super.requestDataFinish();
        if (parentFragment != null){
            parentFragment.onFinishRefresh();
        }
    }

    @Override
    public void onPause() {
        // Audio stops whenever the fragment pauses. onDestroy pauses it instead and also releases
        // the gift panel.
        super.onPause();
        if (adapter != null) {
            adapter.stopAudio();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null){
            adapter.pauseAudio();
        }
        if (giftView != null){
            giftView.release();
        }
        // giftView is nulled after release, so the null check in onFragmentVisibleChange skips it
        // from then on.
        giftView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.notifyDynamicChanged();
    }

    @Override
    public void showDynamicMenu(Dynamic dynamic){
        // menuListener reads the user from currentDynamic, so it must be set before the dialog
        // shows.
        this.currentDynamic = dynamic;
        List<CategoryItem> items = new ArrayList<>();
        // Labels follow the current follow and blacklist state while keys stay fixed, so the
        // listener branches on keys, not labels. Key cancle matches no branch and triggers no
        // action.
        items.add(new CategoryItem(getString(dynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow ), "change_follow", -1));
        items.add(new CategoryItem(getString(R.string.report), "report",-1));
        items.add(new CategoryItem(getString(dynamic.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black), "change_black", -1));
        items.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog menuDialog = new MenuDialog(getActivity(), items);
        menuDialog.setListener(menuListener);
        menuDialog.show();
    }

    /**
     * Each key dispatches a presenter or data-store action for the user of currentDynamic.
     */
    public MenuDialog.MenuDialogListener menuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            if (TextUtils.equals(item.getKey(), "report")) {
                presenter.getDataStore().reportUser(currentDynamic.getUser().getId());
            } else if(TextUtils.equals(item.getKey(), "change_black")){
                presenter.onBlockClicked(currentDynamic.getUser());
            }else if(TextUtils.equals(item.getKey(), "change_follow")){
                presenter.onFollowClicked(currentDynamic.getUser());
            }else if(TextUtils.equals(item.getKey(), "look_person_info")){
                presenter.getDataStore().showPersonInfo(currentDynamic.getUser().getId());
            }
        }
    };


}
