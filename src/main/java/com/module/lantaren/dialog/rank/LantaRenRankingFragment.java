/*
 * Shows one room ranking list, fortune or charm, with day, week and month period tabs and
 * pull-to-refresh, acting as the view for a RankingPresenter. newInstance stores the data tag and
 * room id as arguments. onCreateContent binds the views, gives the presenter the room, the tag and
 * the "day" period, and loads the first data. The view callbacks render the period tabs, the
 * selected period, the empty state and the end of a request. Period taps, refresh and load-more go
 * back to the presenter. The rank dialog calls loadRanking when this fragment's tab is shown, and
 * picking a user posts that User on the default EventBus.
 */
package com.module.lantaren.dialog.rank;

import app.lantaren.RankingPresenter;
import app.lantaren.RankingView;
import app.lantaren.RankingAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.TabMenu;
import com.app.model.protocol.bean.User;
import com.module.lantaren.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class LantaRenRankingFragment extends BaseFragment implements RankingView {

    /**
     * Arguments are read back in onCreateContent under the same keys, "data_tag" and "room_id".
     */
    public static LantaRenRankingFragment newInstance(String dataTag, int roomId) {
        Bundle args = new Bundle();
        args.putString("data_tag", dataTag);
        args.putInt("room_id", roomId);
        LantaRenRankingFragment fragment = new LantaRenRankingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the presenter lazily; within this class the field is assigned only here, yet
     * onCreateContent uses it without a null check.
     */
    @Override
    public RankingPresenter getPresenter() {
        if (presenter == null) presenter = new RankingPresenter(this);
        return presenter;
    }

    /**
     * A null or empty tag falls back to "fortune"; the dialog passes "charm" or "fortune" here
     * when the matching tab is shown.
     */
    public void loadRanking(String dataTag) {
        presenter.setDataTag(TextUtils.isEmpty(dataTag) ? "fortune" : dataTag);
        presenter.loadData();
    }

    @Override
    public void setListEmpty(boolean isEmpty) {
        // Shows tv_empty for an empty result and redraws the list; the adapter check covers a call
        // before onCreateContent has created it.
        setVisibility(R.id.tv_empty, isEmpty);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void addViewAction() {
        // Both null checks skip wiring when the views have not been bound yet.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
        if (tabViews != null) {
            for (AnsenTextView tv : tabViews) {
                tv.setOnClickListener(tabClickListener);
            }
        }
    }

    @Override
    public void onPeriodChanged(String period) {
        // Selection follows exact matches, so a period other than day, week or month selects none
        // of the three.
        dayText.setSelected(period.equals("day"));
        weekText.setSelected(period.equals("week"));
        monthText.setSelected(period.equals("month"));

        // All period texts go white, then the chosen one takes the accent: the fortune colour, the
        // charm colour, or black when the presenter is on neither ranking. Example: "week" on the
        // charm ranking leaves day and month white and colours week with the charm accent. Any
        // period other than day or week colours the month text.
        int color = Color.WHITE;
        int sel = Color.BLACK;
        if (presenter.isFortuneRanking())
            sel = Color.parseColor("#FF8346");
        else if (presenter.isCharmRanking())
            sel = Color.parseColor("#FF498F");

        dayText.setTextColor(color);
        weekText.setTextColor(color);
        monthText.setTextColor(color);
        if (period.equals("day")) dayText.setTextColor(sel);
        else if (period.equals("week")) weekText.setTextColor(sel);
        else monthText.setTextColor(sel);
    }

    public final View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Maps each period view's id to its period name; clicks on any other view do nothing.
            int vid = v.getId();
            if (vid == R.id.atv_day) {
                presenterOf(LantaRenRankingFragment.this).selectPeriod("day");
            } else if (vid == R.id.atv_week) {
                presenterOf(LantaRenRankingFragment.this).selectPeriod("week");
            } else if (vid == R.id.atv_month) {
                presenterOf(LantaRenRankingFragment.this).selectPeriod("month");
            }
        }
    };

    public static RankingPresenter presenterOf(LantaRenRankingFragment f) {
        return f.presenter;
    }

    public RankingPresenter presenter;
    public RankingAdapter adapter;

    public RecyclerView recyclerView;

    public AnsenTextView dayText;
    public AnsenTextView weekText;
    public AnsenTextView monthText;
    /**
     * Period views in day, week, month order; showTabs fills them by index from the tab menu.
     */
    public List<AnsenTextView> tabViews;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_voice_room_ranking);
        EventBus.getDefault().register(this);

        // The arguments must exist, so the fragment has to be created through newInstance.
        Bundle params = getArguments();
        String tag = params.getString("data_tag");
        int roomId = params.getInt("room_id");

        tabViews = new ArrayList<>();

        dayText = findViewById(R.id.atv_day);
        weekText = findViewById(R.id.atv_week);
        monthText = findViewById(R.id.atv_month);
        tabViews.add(dayText);
        tabViews.add(weekText);
        tabViews.add(monthText);

        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);

        // The adapter is built with the presenter, so getPresenter must already have set the field
        // at this point.
        adapter = new RankingAdapter(presenter);
        recyclerView.setAdapter(adapter);

        // Room and tag are set before loadData; the period restarts at day each time the content
        // is created.
        presenter.setRoomId(roomId);
        presenter.setDataTag(TextUtils.isEmpty(tag) ? "fortune" : tag);
        presenter.selectPeriod("day");
        presenter.loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEventMainThread(String event) {
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more and refresh both call the same loadData; any paging is left to the presenter.
        presenter.loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        presenter.loadData();
    }

    @Override
    public void showTabs(List<TabMenu> data) {
        // A null or empty menu leaves both the visible tabs and the presenter's tabs unchanged.
        if (data == null || data.isEmpty()) return;
        presenter.setTabs(data);

        for (AnsenTextView tv : tabViews) {
            // All tabs are hidden first (INVISIBLE keeps their space), then only as many as there
            // are menu entries are shown.
            setVisibility(tv, View.INVISIBLE);
        }

        // Example: two menu entries show day and week with their titles and leave month invisible;
        // entries past the third are skipped.
        for (int i = 0; i < data.size(); i++) {
            if (i >= tabViews.size()) continue;
            AnsenTextView atv = tabViews.get(i);
            if (atv == null) continue;
            setText(atv, data.get(i).getTitle());
            setVisibility(atv, View.VISIBLE);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Ends both the load-more and the refresh animation, whichever one started the request.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onUserClick(User user) {
        // The rank dialog subscribes to User and closes when this is posted.
        EventBus.getDefault().post(user);
    }
}
