/*
 * Bottom-sheet dialog showing a ranking with two tabs, fortune and charm, backed by a presenter
 * that holds the current type, page and user list. The constructor sizes the window, finds the
 * views, builds a header with a three-place podium above the list and marks the fortune tab
 * selected. Switching tabs clears the list, restyles the tabs and header for the chosen type and
 * loads page one, while load-more fetches the next page of the same type. When a load ends, the
 * refresh layout is closed using the result's last-page flag and the podium is refilled from the
 * first three entries.
 */
package com.cyretor.groupchat.totallist;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.braletia.shape.AnsenConstraintLayout;
import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenLinearLayout;
import com.braletia.shape.AnsenTextView;
import com.app.model.protocol.bean.UserTotal;
import com.cyretor.groupchat.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import app.base.ImageLoader;
import fl.Presenter;

import com.app.dialog.BaseDialog;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import java.util.List;

import ranking.TotalListPresenter;
import ranking.TotalListView;
import ranking.TotalRankAdapter;

import tracker.EventTracker;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
/**
 * 排行榜单
 */

public class TotalListDialog extends BaseDialog implements TotalListView,
        OnRefreshLoadMoreListener {

    /**
     * Tab labels whose selected state marks which ranking type is shown.
     */
    public TextView charmTab, fortuneTab;
    public SwipeRecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public TotalListPresenter presenter;
    public TotalRankAdapter rankAdapter;

    public AnsenLinearLayout bottomLayout;
    public View headerView;

    public AnsenConstraintLayout bodyLayout;
    public AnsenImageView backgroundImage;
    public ImageView goldMedalIcon;
    public ImageView silverMedalIcon;
    public ImageView bronzeMedalIcon;
    public TextView goldNicknameView;
    public TextView silverNicknameView;
    public TextView bronzeNicknameView;
    public AnsenTextView goldAgeView;
    public AnsenTextView silverAgeView;
    public AnsenTextView bronzeAgeView;
    public AnsenTextView goldCharmView;
    public AnsenTextView silverCharmView;
    public AnsenTextView bronzeCharmView;
    /**
     * Created in getPresenter and used by showEmptyRanks for podium avatars, so getPresenter must
     * have run before the podium is filled.
     */
    public ImageLoader imageLoader;


    public TotalListDialog(Context context) {
        this(context, R.style.bottom_dialog);
    }

    public TotalListDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The content is set before any findViewById, because a dialog's findViewById returns null
        // until it has a content view.
        setContentView(R.layout.dialog_totallist);
        Window window = getWindow();
        // Full width, height wrapped to the content and bottom gravity make the dialog sit against
        // the bottom edge as a sheet.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        charmTab = findViewById(R.id.tv_charm);
        fortuneTab = findViewById(R.id.tv_fortune);
        bottomLayout = findViewById(R.id.ll_bottom);
        refreshLayout = this.findViewById(R.id
                .refreshLayout);
        recyclerView = this.findViewById(R.id
                .recyclerview);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));


        // The dialog listens for both refresh and load-more callbacks through the OnRefreshLoadMoreListener interface
        // it implements.
        refreshLayout.setOnRefreshLoadMoreListener(this);
        // Pull-down refresh is off, so first pages come from tab clicks and setPageAndReload, and
        // the listener serves load-more at the bottom.
        refreshLayout.setEnableRefresh(false);
        // initHeader inflates into recyclerView, so it must run after the list has been found and
        // configured.
        initHeader();

        fortuneTab.setSelected(true);
        charmTab.setOnClickListener(clickListener);
        fortuneTab.setOnClickListener(clickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new TotalListPresenter(this);
        }
        imageLoader = new ImageLoader(-1);
        return presenter;
    }

    /**
     * Always reloads the fortune ranking for the given page. The type is forced to fortune
     * whatever tab was showing, then updateTabs clears and restyles, and page one of that type is
     * requested.
     */
    public void setPageAndReload(int page) {
        presenter.setPage(page);
        presenter.setType(TotalListPresenter.TYPE_FORTUNE);
        updateTabs();
        presenter.loadFirstPage(presenter.getType());

    }

    /**
     * Old rows are cleared and the list hidden first, then the views are styled for the current
     * type and the list shown again. For TYPE_CHARM, bodyLayout, backgroundImage, bottomLayout and
     * charmTab end up selected and fortuneTab does not. For TYPE_FORTUNE only fortuneTab is
     * selected. Any other type leaves both tabs unselected and the list invisible.
     */
    public final void updateTabs() {
        // Clearing the shared list keeps the previous type's rows from showing while the new page
        // loads. getUserTotals must not return null here.
        presenter.getUserTotals().clear();
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
        fortuneTab.setSelected(false);
        charmTab.setSelected(false);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
        }

        if (bodyLayout != null) {
            if (TextUtils.equals(presenter.getType(),
                    TotalListPresenter.TYPE_FORTUNE)) {
                bodyLayout.setSelected(false);
            } else if (TextUtils.equals(presenter.getType(),
                    TotalListPresenter.TYPE_CHARM)) {
                bodyLayout.setSelected(true);
            }

        }

        if (backgroundImage != null) {
            if (TextUtils.equals(presenter.getType(),
                    TotalListPresenter.TYPE_FORTUNE)) {
                backgroundImage.setSelected(false);
            } else if (TextUtils.equals(presenter.getType(),
                    TotalListPresenter.TYPE_CHARM)) {
                backgroundImage.setSelected(true);
            }


        }

        if (TextUtils.equals(presenter.getType(),
                TotalListPresenter.TYPE_FORTUNE)) {
            bottomLayout.setSelected(false);
            fortuneTab.setSelected(true);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else if (TextUtils.equals(presenter.getType(),
                TotalListPresenter.TYPE_CHARM)) {
            bottomLayout.setSelected(true);
            charmTab.setSelected(true);
            fortuneTab.setSelected(false);
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }

    }



    /**
     * Ends the refresh and the load-more spinner. When isLastPage is true the layout is marked as
     * having no more data, so it stops offering load-more. Otherwise load-more stays available for
     * the next page.
     */
    public void finishRefresh(boolean isLastPage) {
        super.requestDataFinish();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            if (isLastPage) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    /**
     * Pages forward within whichever ranking type is current, so the rows shown keep growing in
     * the same list.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage(presenter.getType());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage(presenter.getType());
    }

    /**
     * Closes the refresh state as finishRefresh does, reading the last-page flag straight from the
     * presenter's latest result, then redraws the podium and the rows from the presenter's list.
     */
    @Override
    public void showEmptyState(boolean loading) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            if (presenter.getListResult().isLastPaged()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        }

        // The podium is rebuilt even for an empty list, which resets all three places to the
        // placeholder.
        if (recyclerView != null) {
            showEmptyRanks();
        }

        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        this.finishRefresh(presenter.getListResult().isLastPaged());
    }

    /**
     * Inflating with recyclerView as parent but attachToRoot false gives the header the list's
     * layout params without attaching it. addHeaderView then places it above the rows, so it
     * scrolls with them.
     */
    public final void initHeader() {
        headerView = LayoutInflater.from(getContext())
                .inflate(R.layout.header_groupchat_rank_new,
                        recyclerView, false);

        bodyLayout = headerView.findViewById(R.id.rl_body);
        backgroundImage = headerView.findViewById(R.id.iv_bg);
        goldMedalIcon = headerView.findViewById(R.id.iv_gold_medal);
        silverMedalIcon = headerView.findViewById(R.id
                .iv_silver_medal);
        bronzeMedalIcon = headerView.findViewById(R.id
                .iv_bronze_medal);
        bronzeAgeView = headerView.findViewById(R.id.tv_bronze_medal_age);
        goldAgeView = headerView.findViewById(R.id.tv_gold_medal_age);
        silverAgeView = headerView.findViewById(R.id.tv_silver_medal_age);
        bronzeNicknameView = headerView.findViewById(R.id.tv_bronze_medal_nickname);
        goldNicknameView = headerView.findViewById(R.id.tv_gold_medal_nickname);
        silverNicknameView = headerView.findViewById(R.id.tv_silver_medal_nickname);
        bronzeCharmView = headerView.findViewById(R.id.tv_bronze_medal_charm_value);
        goldCharmView = headerView.findViewById(R.id.tv_gold_medal_charm_value);
        silverCharmView = headerView.findViewById(R.id.tv_silver_medal_charm_value);


        LinearLayout llGold = headerView.findViewById(R.id.ll_gold);
        LinearLayout llSilver = headerView.findViewById(R.id.ll_silver);
        LinearLayout llBronze = headerView.findViewById(R.id.ll_bronze);


        recyclerView.addHeaderView(headerView);
        rankAdapter = new TotalRankAdapter(presenter);
        recyclerView.setAdapter(rankAdapter);

    }

    /**
     * Resets all three places to a placeholder name, with avatar, age and amount hidden, then
     * fills place i from entry i only when the list has more than i entries. For example, with two
     * entries gold and silver show the first two users and bronze keeps the placeholder. A null
     * list leaves all three on the placeholder.
     */
    public final void showEmptyRanks() {
        List<UserTotal> dataList = presenter.getUserTotals();
        goldMedalIcon.setVisibility(View.GONE);
        silverMedalIcon.setVisibility(View.GONE);
        bronzeMedalIcon.setVisibility(View.GONE);

        bronzeNicknameView.setText("虚位以待");
        silverNicknameView.setText("虚位以待");
        goldNicknameView.setText("虚位以待");
        goldAgeView.setVisibility(View.GONE);
        silverAgeView.setVisibility(View.GONE);
        bronzeAgeView.setVisibility(View.GONE);
        goldCharmView.setVisibility(View.GONE);
        silverCharmView.setVisibility(View.GONE);
        bronzeCharmView.setVisibility(View.GONE);
        if (dataList == null) {
            return;
        }
        if (dataList.size() > 0) {
            UserTotal userTotal = dataList.get(0);
            goldMedalIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(userTotal.getAvatar_url(), goldMedalIcon);
            goldNicknameView.setText(userTotal.getNickname());
            goldAgeView.setVisibility(View.VISIBLE);
            // Appending an empty string turns the number into text, since setText with a bare int
            // would be read as a string resource id.
            goldAgeView.setText(userTotal.getAge() + "");
            goldCharmView.setVisibility(View.VISIBLE);
            goldAgeView.setSelected(userTotal.isMan(), true);
            goldCharmView.setText(userTotal.getAmount() + "");
            // The click listener is set only on filled places, and openUserProfile uses the same
            // index, with 0 for gold.
            goldMedalIcon.setOnClickListener(clickListener);
        }
        if (dataList.size() > 1) {
            UserTotal userTotal = dataList.get(1);
            silverMedalIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(userTotal.getAvatar_url(), silverMedalIcon);
            silverNicknameView.setText(userTotal.getNickname());
            silverAgeView.setVisibility(View.VISIBLE);
            silverCharmView.setVisibility(View.VISIBLE);
            silverAgeView.setText(userTotal.getAge() + "");
            silverAgeView.setSelected(userTotal.isMan(), true);
            silverCharmView.setText(userTotal.getAmount() + "");
            silverMedalIcon.setOnClickListener(clickListener);

        }
        if (dataList.size() > 2) {
            UserTotal userTotal = dataList.get(2);
            bronzeMedalIcon.setVisibility(View.VISIBLE);
            imageLoader.displayImage(userTotal.getAvatar_url(), bronzeMedalIcon);
            bronzeNicknameView.setText(userTotal.getNickname());
            bronzeAgeView.setVisibility(View.VISIBLE);
            bronzeCharmView.setVisibility(View.VISIBLE);
            bronzeAgeView.setText(userTotal.getAge() + "");
            bronzeAgeView.setSelected(userTotal.isMan(), true);
            bronzeCharmView.setText(userTotal.getAmount() + "");
            bronzeMedalIcon.setOnClickListener(clickListener);
        }
    }

    /**
     * Dispatches by view id. Each tab sets its type, clears and reloads page one, and each medal
     * opens the profile at its podium index: 0, 1 or 2.
     */
    public View.OnClickListener clickListener = new View
            .OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.rl_root) {
                dismiss();
            } else if (view.getId() == R.id.tv_fortune) {
                // The type is set before updateTabs because updateTabs reads it to decide which
                // views to select.
                presenter.setType(TotalListPresenter.TYPE_FORTUNE);
                updateTabs();
                presenter.loadFirstPage(presenter.getType());
            } else if (view.getId() == R.id.tv_charm) {
                presenter.setType(TotalListPresenter.TYPE_CHARM);
                updateTabs();
                presenter.loadFirstPage(presenter.getType());
            } else if (view.getId() == R.id.iv_gold_medal) {
                openUserProfile(0);
            } else if (view.getId() == R.id.iv_silver_medal) {
                openUserProfile(1);
            } else if (view.getId() == R.id.iv_bronze_medal) {
                openUserProfile(2);
            }
        }
    };

    /**
     * Opens a ranked user's details only when that user's sex differs from the current user's. For
     * example, a sex-1 viewer tapping a sex-1 entry gets nothing. An event is tracked before
     * navigation, and null or empty lists and null entries return early.
     */
    public final void openUserProfile(int position) {
        List<UserTotal> userList = presenter.getUserTotals();
        if (userList == null || userList.isEmpty()) {
            return;
        }
        // The list must hold at least position plus one entries for this index to be valid.
        UserTotal userTotal = userList.get(position);
        if (userTotal == null) {
            return;
        }
        if (userTotal.getSex() != presenter.getUser().getSex()) {
            EventTracker.getInstance().track("open", "group");
            presenter.getRouter().openUserDetail(userTotal.getId());
        }

    }
}
