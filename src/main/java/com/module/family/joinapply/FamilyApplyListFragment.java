/*
 * Lists join applications for a family in pages, each selectable, with a select-all toggle and
 * bulk agree and ignore buttons. Selection is held by FamilyAuthPresenter, and selectAllIcon
 * mirrors the select-all state. onListReset clears both. Agree and ignore send the codes "1" and
 * "2" to submitAuth. When the fragment becomes visible with expired data, it scrolls to the top,
 * resets the selection and reloads. setEmptyState, called back by the presenter, ends the refresh
 * state and redraws the list.
 */
package com.module.family.joinapply;

import family.auth.FamilyAuthAdapter;
import family.auth.FamilyAuthPresenter;
import family.auth.FamilyAuthView;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import com.module.family.R;

import com.braletia.shape.AnsenImageView;
import com.app.activity.BaseFragment;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class FamilyApplyListFragment extends BaseFragment implements FamilyAuthView {

    public RecyclerView recyclerView;
    public FamilyAuthAdapter adapter;

    public FamilyAuthPresenter presenter;

    public LinearLayout selectAllLayout;
    public AnsenImageView selectAllIcon;
    public TextView ignoreButton;
    public TextView agreeButton;
    public String familyId;
    public String keyword;

    public FamilyApplyListFragment(String familyId, String keyword) {
        this.familyId = familyId;
        this.keyword = keyword;
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyAuthPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The adapter shares the presenter, so rows and selection come from the same state that
        // submitAuth and toggleSelectAll use.
        recyclerView.setAdapter(adapter = new FamilyAuthAdapter(presenter));
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        setContentView(R.layout.fragment_family_apply_lber);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        selectAllLayout = findViewById(R.id.ll_select_all);
        selectAllIcon = findViewById(R.id.iv_select_all);
        ignoreButton = findViewById(R.id.tv_ignore);
        agreeButton = findViewById(R.id.tv_agree);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // These views are bound in onCreateContent, which therefore has to run first, or these
        // calls hit null.
        agreeButton.setOnClickListener(clickListener);
        ignoreButton.setOnClickListener(clickListener);
        selectAllLayout.setOnClickListener(clickListener);
    }


    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (null != presenter && presenter.isExpired() && isVisible) {
            // Scrolls only when the old list has members, then resets before reloading so stale
            // selections never carry over to the new page.
            if (recyclerView != null && adapter != null && presenter.getMemberList().size() > 0) {
                recyclerView.scrollToPosition(0);
            }
            onListReset();
            loadData();
        }
    }

    /*
    重置选择状态
     */
    @Override
    public void onListReset() {
        // The null check lets a reset run even before onCreateContent has bound the icon; the
        // presenter's selection is cleared either way.
        if (null != selectAllIcon) {
            selectAllIcon.setSelected(false);//全部选择情况 复位
        }
        presenter.clearSelection();
    }

    //加载数据
    public final void loadData() {
        getPresenter();
        // This presenter takes keyword first and family id second.
        presenter.setQuery(keyword, familyId);
        presenter.refresh();
    }

    public app.ui.NormalClickListener clickListener = new app.ui.NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            int vid = v.getId();
            // Bulk actions send a status code: "1" agrees and "2" ignores, applied through the
            // presenter's current selection.
            if (vid == R.id.tv_agree) {
                // 同意
                presenter.submitAuth( "1");
            } else if (vid == R.id.tv_ignore) {
                // 忽略
                presenter.submitAuth("2");
            } else if (vid == R.id.ll_select_all) {
                // The icon and the presenter's select-all state flip together on each tap, which
                // keeps them in step as long as nothing else changes one without the other.
                if (selectAllIcon.isSelected()) {
                    selectAllIcon.setSelected(false);
                } else {
                    selectAllIcon.setSelected(true);
                }
                presenter.toggleSelectAll();
            }
        }
    };


    @Override
    public void setEmptyState(boolean show) {
        setVisibility(R.id.tv_empty, show);
        // Passes the presenter's last-page flag so the refresh layout stops offering load-more
        // once every page is in.
        requestDataFinish(presenter.getFamilyData().isLastPaged());
        if (adapter != null) adapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh and load-more keep the query set by loadData. A pull does not clear the
        // selection the way onListReset does.
        presenter.refresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        presenter.loadMore();
    }

}
