/*
 * Lists the room modes of one background tab in a two-column grid with pull-to-refresh and paging,
 * and lets the user select, preview, buy or confirm one. newInstance stores the tab's url, type
 * and room id in arguments, which onCreateContent copies to the presenter. The presenter loads
 * data on first load, whenever the fragment becomes visible and on refresh, then calls back
 * showModes and requestDataFinish. Preview requests go straight to the host activity's customBus.
 * Confirming sends the selected mode's id to the presenter, and finishDelayed closes the host
 * activity.
 */
package com.module.voiceroom.dialog.setting.setbackground;

import roombg.BgFragmentPresenter;
import roombg.BgFragmentView;

import lantaren.purchase.LantaRenBuyDialog;

import app.ui.NormalClickListener;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseActivity;
import com.app.activity.BaseFragment;
import com.app.model.protocol.bean.CustomBus;
import com.app.model.protocol.bean.RoomMode;
import com.app.util.BaseConst;
import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.module.voiceroom.R;
import com.module.voiceroom.adapter.VoiceRoomModeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class LantaRenSetBgFragment extends BaseFragment implements BgFragmentView {


    public RecyclerView recyclerView;
    public VoiceRoomModeAdapter adapter;
    public BgFragmentPresenter presenter;
    public String tabType;
    /**
     * The mode the confirm button submits; set by a tap or by showModes from the loaded data.
     */
    public RoomMode selectedMode;
    public TextView confirmButton;
    public VoiceRoomModeAdapter.ItemListener itemListener = new VoiceRoomModeAdapter.ItemListener() {

        @Override
        public void onSelect(RoomMode mode) {
            // Stores the tapped mode and redraws every row.
            selectedMode = mode;
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onPreview(RoomMode mode) {
            // Builds the preview event with an empty string and the mode as payload; the host
            // dialog's customBus casts that payload back to RoomMode.
            CustomBus event = new CustomBus(BaseConst.EventBus.VOICE_ROOM_PREVIEW_BG, "", mode);
            ((BaseActivity) getActivity()).customBus(event);
        }

        @Override
        public void onBuy(RoomMode mode) {
            // The buy dialog gets the room id held by the presenter and the tapped mode's id.
            LantaRenBuyDialog dialog = new LantaRenBuyDialog(getContext(), presenter.getLantaRenId(), mode.getId());
            dialog.show();
        }
    };

    public NormalClickListener confirmClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_confirm) {
                // Taps are ignored until a mode has been selected.
                if (selectedMode == null) {
                    return;
                }
                presenter.confirmRoomMode(selectedMode.getId());
            }
        }
    };

    /**
     * The keys written here are read back in onCreateContent, where a missing room id becomes 0.
     */
    public static LantaRenSetBgFragment newInstance(String url, String type, int lantaRenId) {
        LantaRenSetBgFragment fragment = new LantaRenSetBgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url_key", url);
        bundle.putString("tab_type", type);
        bundle.putInt("lantaren_id", lantaRenId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_voice_room_set_bg);
        if (getArguments() == null) {
            return;
        }
        presenter.setUrl(getArguments().getString("url_key"));
        tabType = getArguments().getString("tab_type");
        presenter.setLantaRenId(getArguments().getInt("lantaren_id", 0));
        confirmButton = findViewById(R.id.tv_confirm);
        recyclerView = findViewById(R.id.recyclerview);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        // The confirm button is shown only for the "available" tab type; for other types it keeps
        // the layout's visibility.
        if (TextUtils.equals("available", tabType)) {
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        // Two columns with 5 dp spacing, which dip2px converts to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(Util.dip2px(5.0F), 0, SpaceItemDecoration.TYPE_GRID));
        adapter = new VoiceRoomModeAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(itemListener);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        if (smartRefreshLayout != null) {
            // The fragment itself receives both the refresh and the load-more callbacks.
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setEnableRefresh(true);
        }
        confirmButton.setOnClickListener(confirmClickListener);
    }

    @Override
    public void showModes() {
        // If several modes are flagged selected, the last one wins; if none is, the previous
        // selection stays.
        for (RoomMode mode : presenter.getModes()) {
            if (mode.isIs_selected()) {
                selectedMode = mode;
            }
        }
        if (adapter != null) {
            adapter.setData(presenter.getModes(), tabType);
        }
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // On the last page the footer ends with no-more-data, which stops further load-more;
        // otherwise it ends normally and more pages can be requested.
        if (presenter.getPageInfo().isLastPaged()) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        presenter.loadData();
    }

    @Override
    public BgFragmentPresenter getPresenter() {
        if (presenter == null) {
            presenter = new BgFragmentPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (isVisible) {
            // Reloads each time the fragment becomes visible, so switching back to a tab fetches
            // its data again.
            presenter.loadData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page; onRefresh instead restarts with loadData.
        presenter.loadMore();
    }

    @Override
    public void finishDelayed() {
        // Waits 300 ms, posted on the confirm button's view, before closing the host activity; the
        // null check covers the activity being gone by then.
        confirmButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    activity.finish();
                }
            }
        }, 300L);
    }
}
