/*
 * Shows a paged feed of posts in a pull-to-refresh list, with a header row of auto-scrolling
 * stories and topics, and plays inline video through one shared player as the user scrolls.
 * DynamicPresenter loads the data and calls back through the DynamicView methods such as
 * onFeedUpdated, onLoveStoriesLoaded and onTopicsLoaded, which refresh the adapters and close the
 * refresh layout. The header occupies list position 0, so list position p shows presenter index p
 * - 1. The scroll listener, visibility changes and full feed updates all lead to playVisibleVideo,
 * which picks a video row and hands it to startVideoAt; the playing row is kept in the inherited
 * currentPosition and in videoHolder. The gift panel, the context menu and EventBus events share
 * the dynamic field and report panel state to the parent fragment through sendCustomBus.
 */
package c.m.dynamiclist;

import app.adapter.BaseViewHolder;
import svga.SvgaCallback;
import app.api.ServiceLocator;
import app.feed.DynamicHelper;
import app.feed.DynamicListAdapter;
import app.feed.DynamicPresenter;
import app.feed.DynamicView;
import app.gift.ui.GiftViewUtils;
import app.home.list.HeaderAdapter;
import app.home.list.TopicsAdapter;
import app.ui.NormalClickListener;
import app.ui.dynamiclist.RoundedOutlineProvider;
import app.base.BasePresenter;
import app.base.ImagePresenter;

import menu.CategoryItem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.app.model.protocol.LoveStoryListP;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.TabMenu;
import com.app.player.PrepareView;
import com.app.player.StandardVideoController;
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
import com.module.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.bravatro.giftview.GiftView;
import com.bravatro.kiwi.view.AutoPollRecyclerView;
import com.bravatro.kiwi.view.RecyclerViewVideoFragment;

import app.userdetail.dynamic2.DynamicActionListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class CMMDynamicFragment extends RecyclerViewVideoFragment implements
        DynamicView,
        GiftView.GiftCallback,
        DynamicActionListener {

    /**
     * Created lazily by getPresenter and shared by every adapter built in initViews and
     * initHeaderViews, so it must exist before those adapters are constructed.
     */
    public DynamicPresenter dynamicPresenter;
    public DynamicListAdapter dynamicAdapter;
    public TopicsAdapter topicsAdapter;
    public ImagePresenter imageLoader;
    /**
     * Set by the three-argument constructor, or filled in onCreateContent from getParentFragment
     * when it is still null and the parent is a BaseFragment.
     */
    public BaseFragment parentFragment;
    /**
     * When non-null, its url becomes the presenter topic, and its selected flag decides whether a
     * cached first page is read instead of requested.
     */
    public TabMenu tabMenu;

    public ImageView titleIcon;
    public AutoPollRecyclerView topAutoPollRecyclerView;
    public RecyclerView topicsRecyclerView;
    public HeaderAdapter headerAdapter;
    public View headerView;
    public GiftComboView giftComboView;
    public GiftView giftView;
    /**
     * Last post acted on. openDynamicView and showDynamicDetail set it, and menuListener and
     * onGiftSent read it, so a menu click or sent gift applies to whichever post was opened most
     * recently.
     */
    public Dynamic dynamic;

    /**
     * True from the first frame that moves more than 50px until the list next comes to rest; it
     * keeps each scroll-state code from being sent more than once per scroll.
     */
    public boolean scrolling;
    /**
     * Feed endpoint passed to every refresh and load-more call; onCreateContent replaces it with
     * the fragment argument when arguments exist.
     */
    public String requestPath = "/api/feeds";
    /**
     * Row currently hosting the player. startVideoAt replaces it, and the previous row gets its
     * thumbnail back before the switch.
     */
    public BaseViewHolder videoHolder;

    /**
     * dynamicType is accepted here but not stored, so a fragment built this way keeps the default
     * requestPath unless arguments are set separately.
     */
    public CMMDynamicFragment(TabMenu tabMenu, BaseFragment parentFragment, String dynamicType) {
        this.tabMenu = tabMenu;
        this.parentFragment = parentFragment;
    }

    public CMMDynamicFragment() {
    }

    /**
     * Stores the feed path under dynamic_type_key; onCreateContent reads it back, so
     * newInstance("/api/x") yields requestPath "/api/x".
     */
    public static CMMDynamicFragment newInstance(String dynamicType) {
        CMMDynamicFragment dynamicFragment = new CMMDynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("dynamic_type_key", dynamicType);
        dynamicFragment.setArguments(bundle);
        return dynamicFragment;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        if (null == parentFragment && getParentFragment() instanceof BaseFragment) {
            parentFragment = (BaseFragment) getParentFragment();
        }
        setContentView(R.layout.cmm_fragment_dynamic);
        super.onCreateContent(savedInstanceState);
        // Paired with the unregister in onDestroy; without it onEventMainThread never receives
        // REFRESH_DYNAMIC_DATA.
        EventBus.getDefault().register(this);
        // Fragments made through the three-argument constructor have no arguments and fall back to
        // the default feed path.
        if (null == getArguments()) {
            requestPath = "/api/feeds";
        } else {
            requestPath = getArguments().getString("dynamic_type_key");
        }
        this.smartRefreshLayout = findViewById(R.id.refreshLayout);
        this.giftComboView = findViewById(R.id.gift_combo_view);
        this.giftView = findViewById(R.id.giftview);
        // Routes gift-panel events (onGiftSent, onClose, onGiftSentToIds) back into this fragment.
        this.giftView.setCallback(this);
        imageLoader = new ImagePresenter(-1);
    }

    /**
     * Audio and the gift view are stopped and released before the EventBus registration is
     * dropped, undoing what onCreateContent and addViewAction set up.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dynamicAdapter != null) {
            dynamicAdapter.stopAudio();
        }
        if (this.giftView != null) {
            giftView.release();
        }
        this.giftView = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        this.recyclerView = findViewById(R.id.recyclerview);
        // A null animator turns off RecyclerView item animations, so the frequent
        // notifyItemChanged calls for likes redraw a row without a fade.
        recyclerView.setItemAnimator(null);
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getContext(),  1);
        recyclerView.setLayoutManager(layoutManager);
        // Both the feed adapter and the header adapters take the presenter, so getPresenter has to
        // have run before this point.
        dynamicAdapter = new DynamicListAdapter(getContext(), dynamicPresenter);
        recyclerView.setAdapter(dynamicAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(1.0f),0,SpaceItemDecoration.TYPE_LIST));
        // Adding the header here puts it at list position 0 and shifts every feed row down by one,
        // which is why other methods add or subtract 1 when they move between list and presenter
        // indexes.
        initHeaderViews();
    }

    @Override
    public void addViewAction() {
        // This fragment is both the refresh and the load-more listener; the two callbacks are
        // onRefresh and onLoadMore below.
        this.smartRefreshLayout.setOnRefreshListener(this);
        this.smartRefreshLayout.setOnLoadMoreListener(this);
        this.recyclerView.addOnScrollListener(scrollListener);
        this.giftView.init(activity, -1, null, false);
    }

    //初始化头信息
    public final void initHeaderViews() {
        // Inflated with the list as parent but not attached (false), so the list's own
        // addHeaderView decides where it sits.
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.cmm_fragment_tab_header, recyclerView, false);
        this.recyclerView.addHeaderView(headerView);
        titleIcon = headerView.findViewById(R.id.iv_title);
        topAutoPollRecyclerView = headerView.findViewById(R.id.auto_recyclerview);
        topAutoPollRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        headerAdapter = new HeaderAdapter(dynamicPresenter);
        topAutoPollRecyclerView.setAdapter(headerAdapter);
        // The "more" link opens the story page's client url only when the presenter holds a
        // non-empty one; otherwise the click does nothing.
        setViewClickListener(headerView.findViewById(R.id.tv_more), new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                if (!TextUtils.isEmpty(dynamicPresenter.getLoveStoryPageInstance().getClient_url())) {
                    dynamicPresenter.openUrl(dynamicPresenter.getLoveStoryPageInstance().getClient_url());
                }
            }
        });
        topicsRecyclerView = headerView.findViewById(R.id.topics_recyclerview);
        topicsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        topicsAdapter = new TopicsAdapter(dynamicPresenter);
        topicsRecyclerView.setAdapter(topicsAdapter);
        // Opens the topic square through the presenter's data store, with no check on the loaded
        // topics.
        setViewClickListener(headerView.findViewById(R.id.tv_topics_more), new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                dynamicPresenter.getDataStore().openTopicSquares();
            }
        });
    }

    //滑动视频监听
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Code SCROLL_STATE_IDLE is sent once, when a scroll that had passed the 50px threshold
            // comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && isScrolling(CMMDynamicFragment.this)) {
                setScrolling(CMMDynamicFragment.this, false);
                sendCustomBus(BaseConst.EventBus.SCROLL_STATE_IDLE);
            }
            // Every rest, whether or not the 50px threshold was crossed, re-runs video selection
            // for the rows now on screen.
            if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                handleScrollIdle(CMMDynamicFragment.this, recyclerView);
            } else if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // With no video playing (-1) there is no player to move out of view, so dragging
                // is ignored.
                if(getPlayIndex(CMMDynamicFragment.this)==-1){
                    return;
                }
                final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }

                int firstIndex = layoutManager.findFirstVisibleItemPosition();
                int lastIndex = layoutManager.findLastVisibleItemPosition();

                //当前位置不在播放位置范围内，移除播放器
                if(getFirstPlayIndex(CMMDynamicFragment.this)<firstIndex||getLastPlayIndex(CMMDynamicFragment.this)>lastIndex){
                    // Reset before releasing, so the next playVisibleVideo does not treat the old
                    // row as already playing.
                    setPlayIndex(CMMDynamicFragment.this, -1);
                    if(getVideoHolder(CMMDynamicFragment.this)!=null){
                        PrepareView prepareView = getVideoHolder(CMMDynamicFragment.this).findView(R.id.prepare_view);
                        if(prepareView!=null){
                            // Brings back the thumbnail and cover image on the row being left, so
                            // it does not show a blank player area.
                            prepareView.getThumbView().setVisibility(View.VISIBLE);
                        }
                        getVideoHolder(CMMDynamicFragment.this).setVisibilityValue(R.id.iv_video,View.VISIBLE);
                    }
                    getPlayerForPause(CMMDynamicFragment.this).pause();
                    getPlayerForRelease(CMMDynamicFragment.this).release();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Only a single frame delta above 50px counts as scrolling, so small nudges never send
            // code SCROLL_STATE_DRAGGING. The flag keeps the code from being sent on every frame.
            if (Math.abs(dy) > 50 && !isScrolling(CMMDynamicFragment.this)) {
                setScrolling(CMMDynamicFragment.this, true);
                sendCustomBus(BaseConst.EventBus.SCROLL_STATE_DRAGGING);
            }
        }
    };

    /**
     * Uses the live getParentFragment rather than the parentFragment field and casts it to
     * BaseFragment; with no parent the code is only logged and dropped.
     */
    public void sendCustomBus(int code) {
        CustomBus bus = new CustomBus(code);
        if (getParentFragment() != null) {
            ((BaseFragment) getParentFragment()).customBus(bus);
        } else {
            MLog.d("snn", "sendCustomBus getParentFragment() == null");
        }
    }

    /**
     * Closes whichever of the refresh header or load-more footer is open; safe to call before the
     * layout is found.
     */
    public void finishRefreshing() {
        if (this.smartRefreshLayout != null) {
            this.smartRefreshLayout.closeHeaderOrFooter();
        }
    }

    /**
     * Same choice as onFirstLoad with one difference: a cached page is applied without loading top
     * posts or stories, while a fresh request loads both the feed and the top posts.
     */
    public void loadTabData() {
        DynamicListP dynamicListP = null;
        if (tabMenu != null) {
            this.dynamicPresenter.setTopic(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                dynamicListP = (DynamicListP) ServiceLocator.getInstance().readValue("dynamictab", true);
            }
        }
        if (dynamicListP != null) {
            this.dynamicPresenter.applyFeedPage(dynamicListP);
        } else {
            this.dynamicPresenter.refreshDynamics(requestPath);
            this.dynamicPresenter.loadTopDynamics();
        }
    }

    @Override
    public void onFeedUpdated(boolean isEmpty, int position) {
        // rl_empty is shown exactly when the presenter reports an empty feed, before the adapter
        // null check, so it updates even with no adapter.
        setVisibility(R.id.rl_empty, isEmpty);
        // Ends the refresh or load-more spinner; the presenter's last-page flag decides whether
        // load-more is shut off.
        requestDataFinish(dynamicPresenter.getDynamicPage().isLastPaged());
        if (dynamicAdapter == null) {
            return;
        }
        // -1 and -2 both mean the whole list changed; any other value is handed straight to
        // notifyItemChanged.
        if (position != -1 && position != -2) {
            dynamicAdapter.notifyItemChanged(position);
        } else {
            dynamicAdapter.notifyDataSetChanged();
        }
        // After a -2 update, restart playback of the visible video once the list is laid out
        if (position == -2 && recyclerView != null) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Clearing the play index first keeps playVisibleVideo from skipping a row
                    // whose stored index still matches a position from before the reload.
                    clearPlayIndex(CMMDynamicFragment.this, -1);
                    handleScrollIdle(CMMDynamicFragment.this, getRecyclerView(CMMDynamicFragment.this));
                }
            }, 50L);
        }
    }

    /**
     * position is a list position, header included. Nothing happens when the post has no video or
     * the row has no view or holder tag yet; the actual switch is posted so it runs after the
     * current scroll or layout callback.
     */
    public final void startVideoAt(RecyclerView recyclerView, Dynamic dynamic, int position) {
        MLog.i("ansen","开始播放:"+position);
        if (null == dynamic || !dynamic.isVideo()) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        View view = lm.findViewByPosition(position);
        if (null == view) {
            return;
        }
        BaseViewHolder tag = (BaseViewHolder) view.getTag();

        if (null == tag) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // Releases the shared player before it is moved, so only one row ever holds it.
                prepareVideoPlayer(CMMDynamicFragment.this);
                // Restores the thumbnail on the previous holder before videoHolder is replaced by
                // the new row.
                if(getVideoHolder(CMMDynamicFragment.this)!=null){
                    PrepareView prepareView = getVideoHolder(CMMDynamicFragment.this).findView(R.id.prepare_view);
                    if(prepareView!=null){
                        prepareView.getThumbView().setVisibility(View.VISIBLE);
                    }
                }

                setVideoHolder(CMMDynamicFragment.this, tag);
                if(getVideoHolder(CMMDynamicFragment.this)!=null) {
                    // Hides the static cover on the new row so the video surface shows through.
                    getVideoHolder(CMMDynamicFragment.this).setVisibilityValue(R.id.iv_video, View.GONE);
                    PrepareView prepareView = getVideoHolder(CMMDynamicFragment.this).findView(R.id.prepare_view);
                    prepareView.getThumbView().setVisibility(View.VISIBLE);
                }
                getPlayerForUrl(CMMDynamicFragment.this).setUrl(dynamic.getVideoForm().url);

                PrepareView prepareView = getVideoHolder(CMMDynamicFragment.this).findView(R.id.prepare_view);
                prepareView.setClipToOutline(true);
                getVideoController(CMMDynamicFragment.this).addControlComponent(prepareView, true);
                // Removes the player view from its current parent first; a view can have only one
                // parent, so addView below would fail without this.
                attachPlayerView(CMMDynamicFragment.this, getPlayerForView(CMMDynamicFragment.this));
                // Index 0 places the player beneath the other children of the prepare view,
                // keeping its thumbnail and controls on top.
                prepareView.addView(getPlayerForAdd(CMMDynamicFragment.this),0);

                // Registers the player under the "list" tag with the library's VideoViewManager.
                VideoViewManager.instance().add(getPlayerForBinding(CMMDynamicFragment.this), "list");

                RelativeLayout playerContainer = getVideoHolder(CMMDynamicFragment.this).findView(R.id.player_container);
                // Clips the player container to corners of 5dp.
                playerContainer.setOutlineProvider(new RoundedOutlineProvider(DisplayHelper.dp2px(5)));
                getPlayerForOutline(CMMDynamicFragment.this).attachToContainer(playerContainer, false);
                getPlayerForCallback(CMMDynamicFragment.this).setStateChangedCallback(new IjkVideoView.StateChangedCallback() {
                    @Override
                    public void onStateChanged(IjkVideoView v, int playerState) {

                    }

                    @Override
                    public void onStateUpdated(IjkVideoView v, int videoState) {

                    }

                    @Override
                    public void onStateReset() {
                        ImageView imageView = getVideoHolder(CMMDynamicFragment.this).findView(R.id.iv_video);
                        imageView.setVisibility(View.VISIBLE);
                    }
                });
                MLog.i("ansen","111 开始播放:"+position);
                getPlayerForStart(CMMDynamicFragment.this).start();

                // Recorded only after start, so playVisibleVideo and the drag check treat this row
                // as playing from here on.
                setPlayIndexAfterStart(CMMDynamicFragment.this, position);
            }
        });
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // An expired feed that becomes visible is reloaded from the top: the list scrolls to row 0
        // only if it holds posts, the tab topic is set again, and both the feed and the top posts
        // are requested.
        if(this.dynamicPresenter != null && this.dynamicPresenter.isExpired() && isVisible) {
            if(recyclerView != null && dynamicAdapter != null && this.dynamicPresenter.getDynamicList().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            if(tabMenu != null && !TextUtils.isEmpty(tabMenu.getUrl())){
                this.dynamicPresenter.setTopic(tabMenu.getUrl());
            }
            this.dynamicPresenter.refreshDynamics(requestPath);
            this.dynamicPresenter.loadTopDynamics();
        } else {
            // Hiding the tab stops any playing audio; becoming visible instead restores the cover
            // state and restarts inline video.
            if(dynamicAdapter != null && !isVisible && dynamicAdapter.isAudioPlaying()) {
                dynamicAdapter.releaseAudio();
            }else if(isVisible && dynamicPresenter != null){
                // currentPosition above 0 means a feed row holds the player, so its cover stays
                // hidden; otherwise the cover is shown again.
                if(videoHolder!=null&&currentPosition>0){
                    videoHolder.setVisibilityValue(R.id.iv_video,View.GONE);
                }else if(videoHolder!=null){
                    videoHolder.setVisibilityValue(R.id.iv_video,View.VISIBLE);
                }
                playVisibleVideo(recyclerView);
                dynamicPresenter.notifyDynamicChanged();

            }
        }
        // A gift panel left open is closed when the tab hides, and the parent is told through code
        // MAIN_GIFT_VIEW_HIDE.
        if(!isVisible && giftView != null && giftView.getVisibility() == View.VISIBLE) {
            this.giftView.setVisibility(View.GONE);
            sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // Lazy creation lets onFirstLoad and other callers get the same single presenter whatever
        // order the lifecycle runs in.
        if (dynamicPresenter == null) {
            dynamicPresenter = new DynamicPresenter(this);
        }
        return dynamicPresenter;
    }

    @Override
    public void onFirstLoad() {
        className = "DynamicFragment";
        super.onFirstLoad();
        // Called for its side effect of creating dynamicPresenter before the calls below use it.
        getPresenter();
        DynamicListP dynamicListP = null;
        if (tabMenu != null) {
            this.dynamicPresenter.setTopic(tabMenu.getUrl());
            if (tabMenu.isIs_select()) {
                // The cache under "dynamictab" is read only for a tab marked selected, so other
                // tabs always request their first page.
                dynamicListP = (DynamicListP) ServiceLocator.getInstance().readValue("dynamictab", true);
            }
        }
        // Unlike loadTabData, top posts are loaded in both branches.
        this.dynamicPresenter.loadTopDynamics();
        if (dynamicListP != null) {
            // With a cached page, stories are loaded for the tab url, or for "" when there is no
            // tab, and the cached page is applied without a network refresh.
            this.dynamicPresenter.loadLoveStories(tabMenu != null ? tabMenu.getUrl() : "");
            this.dynamicPresenter.applyFeedPage(dynamicListP);
        } else {
            this.dynamicPresenter.refreshDynamics(requestPath);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Both paging callbacks use requestPath, so every page comes from the same endpoint set in
        // onCreateContent.
        dynamicPresenter.loadMoreDynamics(requestPath);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        dynamicPresenter.refreshDynamics(requestPath);
    }

    @Override
    public void requestDataFinish(boolean isLastPaged) {
        super.requestDataFinish();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            // finishLoadMoreWithNoMoreData puts the footer into its no-more-data state, so further
            // pull-ups do not trigger onLoadMore.
            if (isLastPaged) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onRegisterActivityResult(SimpleCoreActivity activity) {
        activity.registerActivityResult(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.i("zyc", "onActivityResult");
        // Only PREVIEW_IMAGE with result 200 is handled. The like state at ADAPTER_POSITION is
        // copied back so the row matches the detail screen.
        if (requestCode == BaseConst.RequestCode.PREVIEW_IMAGE && resultCode == 200 && data.getExtras() != null) {
            int position = data.getExtras().getInt("ADAPTER_POSITION");
            String likeNum = data.getExtras().getString("LIKE_NUM");
            boolean isLike = data.getExtras().getBoolean("IS_LIKE");
            Dynamic dynamic = dynamicPresenter.getDynamic(position);
            // A position that no longer maps to a post, for example after the feed reloaded, is
            // ignored.
            if (dynamic == null) return;
            dynamicPresenter.getDynamic(position).setIs_like(isLike);
            dynamicPresenter.getDynamic(position).setLike_num(likeNum);
            if (dynamicAdapter != null)
                dynamicAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the presenter to push its current state back to the view whenever the fragment
        // resumes.
        dynamicPresenter.notifyDynamicChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops when the fragment pauses, so it does not keep playing while off screen.
        if (dynamicAdapter != null) {
            dynamicAdapter.releaseAudio();
        }
    }

    @Override
    public void openDynamicView(Dynamic dynamic) {
        this.dynamic = dynamic;
        List<CategoryItem> menuItems = new ArrayList<>();
        // The labels reflect the author's current follow and blacklist state, so each toggle item
        // reads as the action it will perform.
        int followColor = dynamic.getUser().isFollowing() ? R.string.cancel_follow : R.string.follow;
        menuItems.add(new CategoryItem(getString(followColor), "change_follow", -1));
        menuItems.add(new CategoryItem(getString(R.string.report), "report", -1));
        int blackColor = dynamic.getUser().isBlacking() ? R.string.remove_black_list : R.string.pull_black;
        menuItems.add(new CategoryItem(getString(blackColor), "change_black", -1));
        // Items are added in a fixed order: follow, report, blacklist, cancel. menuListener
        // matches on the keys, not on the index.
        menuItems.add(new CategoryItem(getString(R.string.cancel), "cancle", -1));
        MenuDialog dialog = new MenuDialog(getActivity(), menuItems);
        dialog.setListener(menuListener);
        dialog.show();
    }

    // 点击事件弹框
    public MenuDialog.MenuDialogListener menuListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onMenuClick(int index, CategoryItem item) {
            if (TextUtils.equals(item.getKey(), "report")) {
                dynamicPresenter.submitSceneForm(dynamic.getId(), "" + dynamic.getUser().getId());
            } else if (TextUtils.equals(item.getKey(), "change_black")) {
                dynamicPresenter.toggleBlacklist(dynamic.getUser());
            } else if (TextUtils.equals(item.getKey(), "change_follow")) {
                dynamicPresenter.toggleFollow(dynamic.getUser());
            } else if (TextUtils.equals(item.getKey(), "look_person_info")) {
                dynamicPresenter.getDataStore().openPersonInfo(dynamic.getUser().getId());
            }

        }
    };

    @Override
    public void showDynamicDetail(Dynamic dynamic) {
        this.dynamic = dynamic;
        // Code MAIN_GIFT_VIEW_SHOW tells the parent the gift panel is opening. Code
        // MAIN_GIFT_VIEW_HIDE closes it.
        sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_SHOW);
        // The gift panel targets the author of the post just opened; onGiftSent later reads the
        // same dynamic field for the combo view.
        this.giftView.setUserId(dynamic.getUser().getId());
        this.giftView.loadUsers();
        this.giftView.show();
    }

    @Override
    public void onGiftSent(Gift gift) {
        // The panel is hidden and the parent told before the combo animation is bound, mirroring
        // the show sequence in showDynamicDetail.
        giftView.setVisibility(View.GONE);
        sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE);
        this.giftComboView.bindGiftSimple(gift, null, null, dynamic.getUser().getId());
    }

    @Override
    public void onLoveStoriesLoaded() {
        // With no stories the whole story section of the header, list and title, is hidden.
        if (dynamicPresenter.getLoveStoryCount() == 0) {
            setVisibility(R.id.auto_recyclerview, View.GONE);
            setVisibility(R.id.ll_title, View.GONE);
        } else {
            setVisibility(R.id.auto_recyclerview, View.VISIBLE);
            setVisibility(R.id.ll_title, View.VISIBLE);
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
                // Polling runs only above three stories: 4 stories start it, 3 or fewer stop it.
                if (dynamicPresenter.getLoveStoryCount() > 3) {
                    topAutoPollRecyclerView.startPolling();
                } else {
                    topAutoPollRecyclerView.stopPolling();
                }
            }
            LoveStoryListP loveStoryListP = dynamicPresenter.getLoveStoryPageInstance();
            // Title and icon come from the same story page that supplied the more-link url in
            // initHeaderViews.
            setText(R.id.tv_title, loveStoryListP.getTitle());
            imageLoader.loadImageSimple(loveStoryListP.getIcon(), titleIcon);
        }
    }

    @Override
    public void onTopicsLoaded(boolean isEmpty) {
        // The topic title and list are shown or hidden together, and the adapter is refreshed only
        // when there is something to show.
        if (isEmpty) {
            setVisibility(R.id.ll_topics_title, View.GONE);
            setVisibility(R.id.topics_recyclerview, View.GONE);
        } else {
            setVisibility(R.id.ll_topics_title, View.VISIBLE);
            setVisibility(R.id.topics_recyclerview, View.VISIBLE);
            topicsAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(Integer code) {
        // Event code REFRESH_DYNAMIC_DATA re-syncs local state into the list and redraws all of it.
        if (code == BaseConst.EventBus.REFRESH_DYNAMIC_DATA && dynamicAdapter != null) {
            // Local state is synced into the presenter first, so the full redraw below shows the
            // updated data.
            dynamicPresenter.syncLocalState();
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClose() {
        // Called when the gift panel closes itself, so the parent hears the same hide code as when
        // the tab hides or a gift is sent.
        sendCustomBus(BaseConst.EventBus.MAIN_GIFT_VIEW_HIDE);
    }

    @Override
    public void onRingUpdated(boolean isSelected, int position) {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        // position is a presenter index; +1 skips the header to find the row on screen. Rows that
        // are off screen get no animation.
        View view = recyclerView.getLayoutManager().findViewByPosition(position + 1);
        if (view != null) {
            final SVGAImageView svag = view.findViewById(R.id.svga_accost);
            final AnsenTextView ringContainer = view.findViewById(R.id.iv_svga_container);
            // The container stays unselected until the animation actually starts, then onStart
            // selects it.
            ringContainer.setSelected(false);
            svag.setCallback(new SvgaCallback() {
                @Override
                public void onStart() {
                    if (!ringContainer.isSelected()) {
                        ringContainer.setSelected(true);
                    }
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onPause() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
            // One loop plays the greeting animation once from the bundled asset.
            svag.setLoops(1);
            svag.applySource("svag_dynamic_accost.svga");

        }
    }

    @Override
    public void onDynamicUpdated(boolean isSelected, int position) {
        if(recyclerView != null) {
            View view = recyclerView.getLayoutManager().findViewByPosition(position + 1);
            if(view != null) {
                final SVGAImageView svga = view.findViewById(R.id.svga_like);
                final AnsenImageView heart = view.findViewById(R.id.iv_like);
                AnsenTextView tvLike = view.findViewById(R.id.tv_like);
                // The count is read from the presenter at the unshifted index, while the view was
                // found at position + 1.
                tvLike.setText(dynamicPresenter.getDynamic(position).getLike_num());
                heart.setSelected(false);
                // The heart is hidden while the like animation plays and comes back selected when
                // the animation starts.
                heart.setVisibility(View.INVISIBLE);
                svga.setCallback(new SvgaCallback() {
                    @Override
                    public void onStart() {
                        heart.setVisibility(View.VISIBLE);
                        heart.setSelected(true);
                    }

                    @Override
                    public void onRepeat() {
                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStep(int frame, double percentage) {
                    }
                });
                svga.setLoops(1);
                svga.applySource("svag_dynamic_like.svga");

            }

        }
    }


    /**
     * Scans rows from the first to the last visible and starts at most one video per call. For
     * each row i it first tries the next row i + 1 (presenter index i) when that row is fully
     * visible, then falls back to row i itself (presenter index i - 1).
     */
    public final void playVisibleVideo(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }

        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();
        int completionVisibleFirstIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
        int completionVisibleLastIndex = layoutManager.findLastCompletelyVisibleItemPosition();

        for (int i = firstIndex; i <= lastIndex; i++) {
            // Row 0 is the header, so it never maps to a post.
            Dynamic dynamic = i > 0 ? dynamicPresenter.getDynamic(i - 1) : null;
            Dynamic mNextDynamic = null;
            // Example: visible rows 0 to 2, fully visible 1 to 2. At i = 0, i + 1 = 1 is within
            // range, so presenter index 0 on row 1 is checked first.
            if(i+1>=completionVisibleFirstIndex&&
                    i+1<=lastIndex&&
                    i+1<=completionVisibleLastIndex)
                mNextDynamic = dynamicPresenter.getDynamic(i);
            if (mNextDynamic != null && mNextDynamic.isVideo()) {
                //已经在播放视频
                if(currentPosition==i+1){
                    break;
                }

                startVideoAt(recyclerView, mNextDynamic, i + 1);
                break;
            } else {
                // The fallback skips row i when it is the one already playing.
                if (dynamic != null && dynamic.isVideo() && currentPosition != i) {
                    startVideoAt(recyclerView, dynamic, i);
                    break;
                }
            }
        }
    }

    @Override
    public void showTabs(List<TabMenu> list) {
        DynamicHelper.bindTabs(this, list);
    }

    @Override
    public void onGiftSentToIds(Gift gift, String value) {
        GiftViewUtils.showGiftEffect(this, gift, value);
    }

    /**
     * These static helpers read or write the given fragment's fields. Every getPlayerFor method
     * returns the same inherited playerView, and getPlayIndex, getFirstPlayIndex and
     * getLastPlayIndex all read currentPosition.
     */
    public static boolean isScrolling(CMMDynamicFragment fragment) {
        return fragment.scrolling;
    }

    public static boolean setScrolling(CMMDynamicFragment fragment, boolean newScrolling) {
        fragment.scrolling = newScrolling;
        return newScrolling;
    }

    public static SwipeRecyclerView getRecyclerView(CMMDynamicFragment fragment) {
        return fragment.recyclerView;
    }

    public static int getPlayIndex(CMMDynamicFragment fragment) {
        return fragment.currentPosition;
    }

    /**
     * setPlayIndex, setPlayIndexAfterStart and clearPlayIndex all write currentPosition and return
     * the value written; -1 means no row is playing.
     */
    public static int setPlayIndex(CMMDynamicFragment fragment, int newPlayIndex) {
        fragment.currentPosition = newPlayIndex;
        return newPlayIndex;
    }

    public static int setPlayIndexAfterStart(CMMDynamicFragment fragment, int newPlayIndex) {
        fragment.currentPosition = newPlayIndex;
        return newPlayIndex;
    }

    /**
     * Shared by the scroll listener and the delayed task in onFeedUpdated, so both choose a video
     * the same way.
     */
    public static void handleScrollIdle(CMMDynamicFragment fragment, RecyclerView recyclerView) {
        fragment.playVisibleVideo(recyclerView);
    }

    public static int clearPlayIndex(CMMDynamicFragment fragment, int newPlayIndex) {
        fragment.currentPosition = newPlayIndex;
        return newPlayIndex;
    }

    public static IjkVideoView getPlayerForPause(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static IjkVideoView getPlayerForRelease(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static BaseViewHolder setVideoHolder(CMMDynamicFragment fragment, BaseViewHolder videoHolder) {
        fragment.videoHolder = videoHolder;
        return videoHolder;
    }

    public static BaseViewHolder getVideoHolder(CMMDynamicFragment fragment) {
        return fragment.videoHolder;
    }

    /**
     * Runs the inherited releasePlayer so the shared player is free before startVideoAt moves it
     * to another row.
     */
    public static void prepareVideoPlayer(CMMDynamicFragment fragment) {
        fragment.releasePlayer();
    }

    public static IjkVideoView getPlayerForOutline(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static IjkVideoView getPlayerForCallback(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static IjkVideoView getPlayerForStart(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static IjkVideoView getPlayerForUrl(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    /**
     * Despite its name, this only detaches the view from its current parent; startVideoAt does the
     * actual adding.
     */
    public static void attachPlayerView(CMMDynamicFragment fragment, View playerView) {
        fragment.detachFromParent(playerView);
    }

    public static IjkVideoView getPlayerForAdd(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static IjkVideoView getPlayerForBinding(CMMDynamicFragment fragment) {
        return fragment.playerView;
    }

    public static int getFirstPlayIndex(CMMDynamicFragment cmmDynamicFragment) {
        return cmmDynamicFragment.currentPosition;
    }

    public static StandardVideoController getVideoController(CMMDynamicFragment cmmDynamicFragment) {
        return cmmDynamicFragment.videoController;
    }

    public static int getLastPlayIndex(CMMDynamicFragment cmmDynamicFragment) {
        return cmmDynamicFragment.currentPosition;
    }

    public static DynamicPresenter getDynamicPresenter(CMMDynamicFragment cmmDynamicFragment) {
        return cmmDynamicFragment.dynamicPresenter;
    }

    public static IjkVideoView getPlayerForView(CMMDynamicFragment cmmDynamicFragment) {
        return cmmDynamicFragment.playerView;
    }

    /**
     * Returns the post last opened through the menu or the gift panel, which may be null before
     * either has run.
     */
    public static Dynamic getDynamic(CMMDynamicFragment cmmDynamicFragment) {
        return cmmDynamicFragment.dynamic;
    }
}
