/*
 * Bottom-sheet dialog that shows group rankings under three tabs: fortune, charm and love. It is
 * backed by GroupRankingPresenter, which holds the current tab, the user and love lists, and their
 * paging info. A tab change sets the presenter's tab, then resetRankingList clears both lists and
 * chooses the visible list, then refreshData runs. Answers come back through onUserListLoaded and
 * onLoveListLoaded, and each drops answers meant for the other tab. Fortune and charm share one
 * user list whose first three entries also fill a medal header, while love has its own list and
 * header.
 */
package osb.yzxo.pnckmh.ranking;


import app.base.BasePresenter;
import app.base.ImagePresenter;

import app.chat.ui.ChatViewUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.Love;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.views.LevelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import java.util.List;

import osb.yzxo.pnckmh.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
/**
 * 群排行对话框
 */
public class GroupRankingDialog extends BaseDialog implements GroupRankingView, OnRefreshLoadMoreListener {

    // 核心视图
    public View rootView;
    /**
     * Tab views whose selected state marks the current tab; setTabMenus hides any tab the server
     * menu does not offer.
     */
    public TextView fortuneTab;
    public TextView charmTab;
    public TextView loveTab;

    // 列表相关
    public SwipeRecyclerView userRecyclerView;
    /**
     * Shown only on the love tab; fortune and charm both reuse userRecyclerView, and
     * resetRankingList decides which list is visible.
     */
    public SwipeRecyclerView loveRecyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Toggled by whichever load callback matches the current tab, from its isEmpty flag.
     */
    public Group emptyGroup;

    // 前三名顶部视图
    public Group goldMedalGroup;
    public Group silverMedalGroup;
    public Group bronzeMedalGroup;
    public ImageView goldMedalImage;
    public ImageView silverMedalImage;
    public ImageView bronzeMedalImage;
    public TextView goldCharmValueView;
    public TextView silverCharmValueView;
    public TextView bronzeCharmValueView;
    public TextView goldNicknameView;
    public TextView silverNicknameView;
    public TextView bronzeNicknameView;
    public LevelView goldLevelView;
    public LevelView silverLevelView;
    public LevelView bronzeLevelView;
    public AnsenImageView goldNobleImage;
    public AnsenImageView silverNobleImage;
    public AnsenImageView bronzeNobleImage;
    public AnsenTextView goldAgeView;
    public AnsenTextView silverAgeView;
    public AnsenTextView bronzeAgeView;
    /**
     * Nameplate animations for the three medal slots, filled through ChatViewUtil.loadChatMedia in
     * updateTopThree.
     */
    public SVGAImageView goldNameplateView;
    public SVGAImageView silverNameplateView;
    public SVGAImageView bronzeNameplateView;

    // 头部视图
    public View headerView;
    /**
     * Lives inside the love list's header container and receives the love list through
     * setLoveData.
     */
    public LoveRankingHeaderView loveHeaderView;

    // 数据相关
    public GroupRankingPresenter presenter;
    public GroupRankingUserAdapter userAdapter;
    public GroupRankingLoveAdapter loveAdapter;
    /**
     * Replaced with a new instance on every getReleasable call; used only by updateTopThree to
     * load avatars and noble icons.
     */
    public ImagePresenter imageLoader;

    /**
     * Anchors the window to the bottom at full width with content height, then builds views;
     * tapping outside or the root view closes it.
     */
    public GroupRankingDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_group_ranking_scxn);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The tabClickListener field initializer runs after super(...) returns and before this
        // body, so initViews can attach a non-null listener.
        initViews();
    }

    // 点击事件监听器
    public View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Root taps dismiss. Tab taps set the tab before resetRankingList, because that method
            // reads the current tab to pick the selected tab and visible list, and clear old rows
            // before refreshData fills them again. Medal taps follow the user shown in slot 0, 1
            // or 2.
            if(v.getId() == R.id.rl_root) {
                dismiss();
            } else if(v.getId() == R.id.tv_fortune) {
                presenter.setCurrentTab(GroupRankingPresenter.TAB_FORTUNE);
                resetRankingList();
                presenter.refreshData();
            } else if(v.getId() == R.id.tv_charm) {
                presenter.setCurrentTab(GroupRankingPresenter.TAB_CHARM);
                resetRankingList();
                presenter.refreshData();
            } else if(v.getId() == R.id.tv_love) {
                presenter.setCurrentTab(GroupRankingPresenter.TAB_LOVE);
                resetRankingList();
                presenter.refreshData();
            } else if(v.getId() == R.id.iv_gold_medal) {
                followUser(0);
            } else if(v.getId() == R.id.iv_silver_medal) {
                followUser(1);
            } else if(v.getId() == R.id.iv_bronze_medal) {
                followUser(2);
            }
        }
    };

    /**
     * The views are looked up before initHeaderViews, which needs both recycler views as inflate
     * parents and for addHeaderView.
     */
    public void initViews() {
        rootView = findViewById(R.id.rl_root);
        fortuneTab = findViewById(R.id.tv_fortune);
        charmTab = findViewById(R.id.tv_charm);
        loveTab = findViewById(R.id.tv_love);
        userRecyclerView = findViewById(R.id.user_recyclerview);
        loveRecyclerView = findViewById(R.id.love_recyclerview);
        refreshLayout = findViewById(R.id.refreshLayout);
        emptyGroup = findViewById(R.id.g_empty);

        refreshLayout.setOnRefreshLoadMoreListener(this);

        // Item animations are turned off on both lists, so rows swap without animation when
        // notifyDataSetChanged redraws them.
        userRecyclerView.setItemAnimator(null);
        userRecyclerView.setHasFixedSize(true);
        userRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loveRecyclerView.setItemAnimator(null);
        loveRecyclerView.setHasFixedSize(true);
        loveRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        initHeaderViews();

        rootView.setOnClickListener(tabClickListener);
        fortuneTab.setOnClickListener(tabClickListener);
        charmTab.setOnClickListener(tabClickListener);
        loveTab.setOnClickListener(tabClickListener);
    }

    // 初始化头部视图
    public void initHeaderViews() {
        // Headers are inflated against their list for layout params but not attached. addHeaderView adds
        // them to the lists afterwards.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_group_ranking_nsww, userRecyclerView, false);
        // The love header is a container layout; only its inner LoveRankingHeaderView is kept, but
        // the whole container becomes the love list header.
        View loveHeaderContainer = LayoutInflater.from(getContext()).inflate(R.layout.layout_group_header_container_wlpv, loveRecyclerView, false);
        loveHeaderView = loveHeaderContainer.findViewById(R.id.love_ranking_header_view);
        // The header and both adapters get whatever presenter holds at this point, so they share
        // its lists with the dialog.
        loveHeaderView.setPresenter(presenter);

        // 初始化前三名控件
        goldMedalGroup = headerView.findViewById(R.id.g_gold_medal);
        silverMedalGroup = headerView.findViewById(R.id.g_silver_medal);
        bronzeMedalGroup = headerView.findViewById(R.id.g_bronze_medal);
        goldMedalImage = headerView.findViewById(R.id.iv_gold_medal);
        silverMedalImage = headerView.findViewById(R.id.iv_silver_medal);
        bronzeMedalImage = headerView.findViewById(R.id.iv_bronze_medal);
        goldLevelView = headerView.findViewById(R.id.lv_gold_medal);
        silverLevelView = headerView.findViewById(R.id.lv_silver_medal);
        bronzeLevelView = headerView.findViewById(R.id.lv_bronze_medal);
        AutoSvgaImageView goldSvgaTag = headerView.findViewById(R.id.svga_gold_tag);
        AutoSvgaImageView silverSvgaTag = headerView.findViewById(R.id.svga_silver_tag);
        AutoSvgaImageView bronzeSvgaTag = headerView.findViewById(R.id.svga_bronze_tag);
        goldNameplateView = headerView.findViewById(R.id.svga_gold_nameplate_tag);
        silverNameplateView = headerView.findViewById(R.id.svga_silver_nameplate_tag);
        bronzeNameplateView = headerView.findViewById(R.id.svga_bronze_nameplate_tag);
        goldNicknameView = headerView.findViewById(R.id.tv_gold_medal_nickname);
        silverNicknameView = headerView.findViewById(R.id.tv_silver_medal_nickname);
        bronzeNicknameView = headerView.findViewById(R.id.tv_bronze_medal_nickname);
        silverCharmValueView = headerView.findViewById(R.id.tv_silver_medal_charm_value);
        goldCharmValueView = headerView.findViewById(R.id.tv_gold_medal_charm_value);
        bronzeCharmValueView = headerView.findViewById(R.id.tv_bronze_medal_charm_value);

        goldNobleImage = headerView.findViewById(R.id.iv_gold_noble);
        silverNobleImage = headerView.findViewById(R.id.iv_silver_noble);
        bronzeNobleImage = headerView.findViewById(R.id.iv_bronze_noble);

        goldAgeView = headerView.findViewById(R.id.tv_gold_medal_age);
        silverAgeView = headerView.findViewById(R.id.tv_silver_medal_age);
        bronzeAgeView = headerView.findViewById(R.id.tv_bronze_medal_age);

        // 初始化列表适配器
        userRecyclerView.addHeaderView(headerView);
        userAdapter = new GroupRankingUserAdapter(presenter);
        userRecyclerView.setAdapter(userAdapter);

        // 初始化 love 列表适配器
        loveRecyclerView.addHeaderView(loveHeaderContainer);
        loveAdapter = new GroupRankingLoveAdapter(presenter);
        loveRecyclerView.setAdapter(loveAdapter);
    }

    // 更新前三名展示
    public void updateTopThree() {
        // 控件是否存在判断
        if (goldMedalGroup == null || silverMedalGroup == null || bronzeMedalGroup == null) {
            return;
        }

        // Every slot and its optional parts start hidden, so slots the current list cannot fill
        // stay hidden. For example, with two users gold and silver are shown and bronze stays
        // gone; a null list leaves all three hidden.
        goldMedalGroup.setVisibility(View.GONE);
        silverMedalGroup.setVisibility(View.GONE);
        bronzeMedalGroup.setVisibility(View.GONE);

        goldLevelView.setVisibility(View.GONE);
        silverLevelView.setVisibility(View.GONE);
        bronzeLevelView.setVisibility(View.GONE);

        goldNobleImage.setVisibility(View.GONE);
        silverNobleImage.setVisibility(View.GONE);
        bronzeNobleImage.setVisibility(View.GONE);

        goldAgeView.setVisibility(View.GONE);
        silverAgeView.setVisibility(View.GONE);
        bronzeAgeView.setVisibility(View.GONE);

        goldNameplateView.setVisibility(View.GONE);
        silverNameplateView.setVisibility(View.GONE);
        bronzeNameplateView.setVisibility(View.GONE);

        List<User> users = presenter.getUserList();
        if (users == null) {
            return;
        }

        int size = users.size();
        if (size > 0) {
            goldMedalGroup.setVisibility(View.VISIBLE);
            User user = users.get(0);
            imageLoader.showImage(user.getAvatar_url(), goldMedalImage, R.mipmap.icon_circle_avatar_default);
            goldNicknameView.setText(user.getNickname());
            // INVISIBLE rather than GONE keeps the value's space when the rank text is empty.
            goldCharmValueView.setVisibility(TextUtils.isEmpty(user.getRank_value_text()) ? View.INVISIBLE : View.VISIBLE);
            goldCharmValueView.setText(user.getRank_value_text());
            // The fortune tab shows fortune level info; any other tab shows charm level info.
            goldLevelView.setLevel(TextUtils.equals(presenter.getCurrentTab(), GroupRankingPresenter.TAB_FORTUNE) ?
                    user.getFortune_level_info() : user.getCharm_level_info());
            // The avatar becomes clickable only once a user fills this slot, so followUser is
            // reached only for indexes that were shown.
            goldMedalImage.setOnClickListener(tabClickListener);

            if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
                goldNobleImage.setVisibility(View.VISIBLE);
                // The SVGA noble icon is preferred when present; otherwise the static noble icon
                // URL is loaded.
                String url = TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url();
                imageLoader.loadImageSimple(url, goldNobleImage);
            } else {
                goldNobleImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getAge())) {
                goldAgeView.setVisibility(View.VISIBLE);
                // A non-empty age shows the age badge with the user's isMan flag; an empty age
                // hides it.
                goldAgeView.setSelected(user.isMan(), true);
                goldAgeView.setText(user.getAge());
            } else {
                goldAgeView.setVisibility(View.GONE);
            }
            ChatViewUtil.loadChatMedia(goldNameplateView, user.getNameplate_url());
        }

        // The silver slot follows the same steps as gold with the second user.
        if (users.size() > 1) {
            silverMedalGroup.setVisibility(View.VISIBLE);
            User user = users.get(1);
            imageLoader.showImage(user.getAvatar_url(), silverMedalImage, R.mipmap.icon_circle_avatar_default);
            silverNicknameView.setText(user.getNickname());
            silverCharmValueView.setVisibility(TextUtils.isEmpty(user.getRank_value_text()) ? View.INVISIBLE : View.VISIBLE);
            silverCharmValueView.setText(user.getRank_value_text());
            silverLevelView.setLevel(TextUtils.equals(presenter.getCurrentTab(), GroupRankingPresenter.TAB_FORTUNE) ?
                    user.getFortune_level_info() : user.getCharm_level_info());
            silverMedalImage.setOnClickListener(tabClickListener);

            if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
                silverNobleImage.setVisibility(View.VISIBLE);
                String url = TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url();
                imageLoader.loadImageSimple(url, silverNobleImage);
            } else {
                silverNobleImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getAge())) {
                silverAgeView.setVisibility(View.VISIBLE);
                silverAgeView.setSelected(user.isMan(), true);
                silverAgeView.setText(user.getAge());
            } else {
                silverAgeView.setVisibility(View.GONE);
            }
            ChatViewUtil.loadChatMedia(silverNameplateView, user.getNameplate_url());
        }

        // The bronze slot follows the same steps as gold with the third user.
        if (users.size() > 2) {
            bronzeMedalGroup.setVisibility(View.VISIBLE);
            User user = users.get(2);
            imageLoader.showImage(user.getAvatar_url(), bronzeMedalImage, R.mipmap.icon_circle_avatar_default);
            bronzeNicknameView.setText(user.getNickname());
            bronzeCharmValueView.setVisibility(TextUtils.isEmpty(user.getRank_value_text()) ? View.INVISIBLE : View.VISIBLE);
            bronzeCharmValueView.setText(user.getRank_value_text());
            bronzeLevelView.setLevel(TextUtils.equals(presenter.getCurrentTab(), GroupRankingPresenter.TAB_FORTUNE) ?
                    user.getFortune_level_info() : user.getCharm_level_info());
            bronzeMedalImage.setOnClickListener(tabClickListener);

            if (!TextUtils.isEmpty(user.getNoble_icon_url())) {
                bronzeNobleImage.setVisibility(View.VISIBLE);
                String url = TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url();
                imageLoader.loadImageSimple(url, bronzeNobleImage);
            } else {
                bronzeNobleImage.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(user.getAge())) {
                bronzeAgeView.setVisibility(View.VISIBLE);
                bronzeAgeView.setSelected(user.isMan(), true);
                bronzeAgeView.setText(user.getAge());
            } else {
                bronzeAgeView.setVisibility(View.GONE);
            }
            ChatViewUtil.loadChatMedia(bronzeNameplateView, user.getNameplate_url());
        }

        // All three value views are marked selected every time, including those in hidden slots.
        goldCharmValueView.setSelected(true);
        silverCharmValueView.setSelected(true);
        bronzeCharmValueView.setSelected(true);
    }

    // 关注用户
    public final void followUser(int index) {
        // Does nothing for a null or empty list or a null entry; otherwise passes the user's id to
        // the presenter's followUser.
        List<User> users = presenter.getUserList();
        if(users == null || users.isEmpty()) {
            return;
        }
        User user = users.get(index);
        if(user == null) {
            return;
        }
        presenter.followUser(user.getId());
    }

    public void setLoveData(List<Love> loveList) {
        loveHeaderView.setData(loveList);
    }

    public void resetRankingList() {
        // Both of the presenter's lists are cleared in place, so the adapters, which share them,
        // show nothing until new data arrives.
        presenter.getLoveList().clear();
        presenter.getUserList().clear();
        if(refreshLayout != null) {
            // Clears any no-more-data state left by the previous tab, so loading more works again
            // on the new one.
            refreshLayout.resetNoMoreData();
        }
        if(userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
        if(loveAdapter != null) {
            loveAdapter.notifyDataSetChanged();
        }

        // Tab 状态重置
        fortuneTab.setSelected(false);
        charmTab.setSelected(false);
        loveTab.setSelected(false);

        // 列表显示重置
        if(userRecyclerView != null) {
            userRecyclerView.setVisibility(View.INVISIBLE);
        }
        if(loveRecyclerView != null) {
            loveRecyclerView.setVisibility(View.INVISIBLE);
        }

        // 根据当前Tab显示对应列表
        if(TextUtils.equals(presenter.getCurrentTab(), GroupRankingPresenter.TAB_FORTUNE)) {
            fortuneTab.setSelected(true);
            if(userRecyclerView != null) {
                userRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if(TextUtils.equals(presenter.getCurrentTab(), GroupRankingPresenter.TAB_CHARM)) {
            charmTab.setSelected(true);
            if(userRecyclerView != null) {
                userRecyclerView.setVisibility(View.VISIBLE);
            }
        } else if(TextUtils.equals(presenter.getCurrentTab(), GroupRankingPresenter.TAB_LOVE)) {
            loveTab.setSelected(true);
            if(loveRecyclerView != null) {
                loveRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * tabIndex is passed to setGroupId, and the view always restarts on the fortune tab with
     * cleared lists and a fresh request.
     */
    public void reloadWithTab(int tabIndex) {
        presenter.setGroupId(tabIndex);
        presenter.setCurrentTab(GroupRankingPresenter.TAB_FORTUNE);
        resetRankingList();
        presenter.refreshData();
    }

    // 重写方法
    @Override public BasePresenter getReleasable() {
        if(presenter == null) {
            presenter = new GroupRankingPresenter(this);
        }
        imageLoader = new ImagePresenter(-1);
        return presenter;
    }

    @Override
    public void setTabMenus(List<TabMenu> tabMenus) {
        // A null or empty menu list leaves the tabs as they were.
        if(tabMenus == null || tabMenus.size() == 0) {
            return;
        }
        setViewVisibility(fortuneTab, View.GONE);
        setViewVisibility(charmTab, View.GONE);
        setViewVisibility(loveTab, View.GONE);

        // A tab is shown when a menu URL contains its keyword, checked as fortune, then charm,
        // then love, so a URL containing two keywords shows only the first. For example, URLs
        // containing "charm" and "love" leave the fortune tab hidden. Menus with empty URLs are
        // skipped, and the current tab is not changed here.
        for(TabMenu menu : tabMenus) {
            if(TextUtils.isEmpty(menu.getUrl())) {
                continue;
            }
            if(menu.getUrl().contains("fortune")) {
                setViewVisibility(fortuneTab, View.VISIBLE);
            } else if(menu.getUrl().contains("charm")) {
                setViewVisibility(charmTab, View.VISIBLE);
            } else if(menu.getUrl().contains("love")) {
                setViewVisibility(loveTab, View.VISIBLE);
            }
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Closes the refresh and load-more spinners, using the user list's paging info to decide
        // whether more pages remain.
        refreshLayout.finishRefresh();
        if(presenter.getUserPageInfo().isLastPaged()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onUserListLoaded(boolean isEmpty) {
        // A user-list answer that arrives after the love tab was chosen is dropped.
        if(GroupRankingPresenter.TAB_LOVE.equals(presenter.getCurrentTab())) {
            return;
        }
        setViewShown(emptyGroup, isEmpty);
        if(refreshLayout != null) {
            refreshLayout.finishRefresh();
            // A page that is not the last clears any earlier no-more-data state before ending
            // load-more, so a later page request can still start.
            if(presenter.getUserPageInfo().isLastPaged()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.resetNoMoreData();
                refreshLayout.finishLoadMore();
            }
        }
        if(userRecyclerView != null) {
            // The medal header is rebuilt from the first three users before the adapter redraws
            // the full list.
            updateTopThree();
        }
        if(userAdapter != null) {
            userAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoveListLoaded(boolean isEmpty) {
        // A love answer that arrives after switching to fortune or charm is dropped.
        if(!GroupRankingPresenter.TAB_LOVE.equals(presenter.getCurrentTab())) {
            return;
        }
        setViewShown(emptyGroup, isEmpty);
        // The love tab takes its last-page state from the love paging info, while
        // requestDataFinish always reads the user paging info, and reads it before the answer is
        // kept: a page that is not the last clears the no-more-data it may have set.
        if(presenter.getLovePageInfo().isLastPaged()) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.resetNoMoreData();
            refreshLayout.finishLoadMore();
        }
        if(loveRecyclerView != null) {
            // The love header gets the whole love list, and the adapter then redraws its rows.
            setLoveData(presenter.getLoveList());
        }
        if(loveAdapter != null) {
            loveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more on either list calls loadMoreUsers; each load callback drops answers meant for
        // the other tab.
        presenter.loadMoreUsers();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh requests no data; it only closes the spinner 200 ms later on the UI
        // thread. The field is named through GroupRankingDialog.this because the parameter shadows
        // it.
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                GroupRankingDialog.this.refreshLayout.finishRefresh();
            }
        }, 200L);
    }
}
