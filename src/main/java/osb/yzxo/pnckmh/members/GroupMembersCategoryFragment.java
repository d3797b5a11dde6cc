/*
 * Shows one tab of a group's members, filtered by a sex value, in a vertical RecyclerView whose
 * adapter reads rows and selection from the same presenter that loads the pages. The group id and
 * sex travel from newInstance through the fragment arguments to the presenter in onAfterCreate.
 * Selection state lives in the presenter; the fragment exposes it to its owning widget and
 * forwards the presenter's selection-cleared and gift-text callbacks to the GroupMembersListener
 * given by setListener. First load, becoming visible and pull-to-refresh all request the first
 * page, load-more requests the next one, and onDataLoaded ends the loading state and shows or
 * hides the empty view.
 */
package osb.yzxo.pnckmh.members;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;

import com.app.activity.BaseFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import osb.yzxo.pnckmh.R;


import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class GroupMembersCategoryFragment extends BaseFragment
        implements GroupMembersCategoryView {

    public RecyclerView recyclerView;
    public GroupMembersCategoryPresenter presenter;
    public GroupMembersAdapter adapter;
    public GroupMembersListener listener;

    /**
     * The argument keys "group_id" and "sex" are read back in onAfterCreate, so the two places
     * must use the same names.
     */
    public static GroupMembersCategoryFragment newInstance(int id, String sex) {
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", id);
        bundle.putString("sex", sex);
        GroupMembersCategoryFragment groupMembersCategoryFragment =
                new GroupMembersCategoryFragment();
        groupMembersCategoryFragment.setArguments(bundle);
        return groupMembersCategoryFragment;
    }

    public boolean isAllSelected() {
        return presenter.isAllSelected();
    }

    public List<String> getSelectedIds() {
        return presenter.getSelectedIds();
    }

    /**
     * 设置监听
     */
    public GroupMembersCategoryFragment setListener(GroupMembersListener listener) {
        // Returns this so the call can be chained onto newInstance, as the widget does when it
        // builds its list.
        this.listener = listener;
        return this;
    }

    public int getSelectedCount() {
        return presenter.getSelectedCount();
    }

    public String getSex() {
        return presenter.getSex();
    }

    @Override
    public void onSelectionCleared() {
        // Requires setListener to have been called before the presenter reports a cleared
        // selection.
        listener.onSelectionCleared();
    }

    /**
     * Switches the adapter's select mode rather than selecting items, then rebinds every row
     * because each row's look depends on that mode.
     */
    public void setSelectAll(boolean selectMode) {
        adapter.setSelectMode(selectMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * When everything is selected, this clears the id list returned by the presenter; otherwise it
     * asks the presenter to select all. Either way the flag is then flipped, so a first tap goes
     * false to true and a second tap empties the ids and goes back to false.
     */
    public void toggleSelectAll() {
        if (presenter.isAllSelected()) {
            presenter.getSelectedIds().clear();
        } else {
            presenter.selectAll();
        }
        presenter.setAllSelected(!presenter.isAllSelected());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
    }

    @Override
    public void updateGiftText() {
        listener.updateGiftText();
    }

    /**
     * Creates the presenter lazily on first request; loadData relies on this when the presenter is
     * still null.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GroupMembersCategoryPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        Bundle bundle = getArguments(); //获取Bundle，自带的
        // If the key is absent, getInt falls back to 0.
        int id = bundle.getInt("group_id");
        String sex = bundle.getString("sex");
        presenter.setGroupAndSex(id, sex);
        presenter.loadFirstPage();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_members_category_scxn);
        super.onCreateContent(savedInstanceState);
        recyclerView = findViewById(R.id.recyclerview);
        // With no animator, changes applied by notifyDataSetChanged show at once without item
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true); // 设置item高度固定，优化性能
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Rows are built from the presenter, so selection changes made there appear after the next
        // notifyDataSetChanged.
        adapter = new GroupMembersAdapter(presenter);
        recyclerView.setAdapter(adapter);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        setShowAd(false);
    }

    @Override
    public void onFirstLoad() {
        super.onFirstLoad();
        loadData();
    }

    @Override
    public void onFragmentVisibleChange(boolean visible) {
        super.onFragmentVisibleChange(visible);
        if (visible) {
            loadData();
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadNextPage();
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadFirstPage();
    }

    /**
     * Makes sure the presenter exists, then restarts from page one, so coming back to a tab
     * reloads its list.
     */
    public final void loadData() {
        if (presenter == null) {
            getPresenter();
        }
        presenter.loadFirstPage();
    }

    @Override
    public void onDataLoaded(boolean isEmpty) {
        // Tells the base class whether the presenter's page info marks the last page when it
        // finishes the request.
        requestDataFinish(presenter.getPageInfo().isLastPaged());
        setVisibility(R.id.tv_empty, isEmpty);
        adapter.notifyDataSetChanged();
    }
}
