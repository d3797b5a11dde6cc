/*
 * Shows a paged, pull-to-refresh list of stock phrases in a swipeable recycler view, where
 * non-system entries get a swipe-out delete button. onCreateContent builds the views and adapter,
 * addViewAction wires the title-bar clicks and the refresh and load-more callbacks, and
 * onAfterCreate fills the title bar and asks the presenter for the first page. The presenter holds
 * the word list and paging state and reports back through onWordsLoaded or onEmptyList, which
 * redraw the adapter and end the refresh state. A chosen phrase is posted on the event bus and
 * also set as the host activity's result.
 */
package com.cyretor.commond_words;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.activity.BaseWidget;
import com.app.model.protocol.CommondWordP;
import com.app.model.protocol.bean.CommendWordEventBus;
import com.app.model.protocol.bean.CommondWordsInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import fl.Presenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import listener.OnViewClickListener;

import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;

import org.greenrobot.eventbus.EventBus;

import words.CommondWordsPresenter;
import words.CommondWordsAdapter;
import words.CommondWordsView;

/**
 * 常用语页面
 */
public class CommondWordsWidget extends BaseWidget implements CommondWordsView {

    public CommondWordsAdapter adapter;
    public CommondWordsPresenter presenter;

    public ImageView backButton;
    public TextView titleView;
    public TextView rightButton;
    public SwipeRecyclerView recyclerView;

    public CommondWordsWidget(Context context) {
        super(context);
    }

    public CommondWordsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommondWordsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.btn_top_right, clickListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void finishWithResult(String words) {
        // Broadcasts the chosen phrase with the code 30 to event-bus subscribers, then hands the
        // same string to the host activity as its result.
        EventBus.getDefault().post(new CommendWordEventBus(words, 30));
        getActivity().setResult(words);
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily on first call, so every later call returns the same presenter that the
        // adapter and listeners use.
        if (presenter == null) {
            presenter = new CommondWordsPresenter(this);
        }
        return presenter;
    }

    public final void initSwipeMenu() {
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setOnItemMenuClickListener(menuItemClickListener);
    }

    @Override
    public void onWordsLoaded(CommondWordP response) {
        // The empty label is shown only when the word list is null; a non-null but empty list
        // still hides it.
        boolean hasData = response.getFast_words() != null;
        setVisibility(R.id.tv_empty, !hasData);
        adapter.notifyDataSetChanged();
        requestDataFinish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only a successful result for request code 30 reloads the list from page one; any other
        // request code is ignored.
        if (requestCode == 30) {
            presenter.getFirstPage();
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        titleView.setText(getString(R.string.common_words));
        rightButton.setText(getString(R.string.add));
        rightButton.setVisibility(VISIBLE);
        // Initial load; its answer arrives through onWordsLoaded, which ends the refresh state.
        presenter.getFirstPage();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_commond_words);
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        recyclerView = findViewById(R.id.recyclerview);
        // The swipe menu creator and its click listener are attached here, before setAdapter
        // below.
        initSwipeMenu();
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CommondWordsAdapter(presenter);
        recyclerView.setAdapter(adapter);

        backButton = (ImageView) (findViewById(R.id.iv_top_left));
        backButton.setBackgroundResource(R.mipmap.icon_back_black);
        titleView = findViewById(R.id.txt_top_center);
        rightButton = findViewById(R.id.btn_top_right);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        super.onLoadMore(refreshlayout);
        presenter.getNextPage();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        super.onRefresh(refreshlayout);
        presenter.getFirstPage();
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            } else if (id == R.id.btn_top_right) {
                presenter.getAppController().openAddCommondWords();
            }
        }
    };

    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {

        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // Uses viewType as an index into the presenter's word list, so it picks the right row
            // only if the adapter reports each row's position as its view type.
            CommondWordsInfo info = presenter.getWords().get(viewType);
            // System phrases get an empty right menu and so cannot be swiped to delete.
            if (info.isIs_system()) {
                return;
            }
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundColor(getResources().getColor(R.color.color_red))
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setTextSize(16)
                    .setWidth(200)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

            rightMenu.addMenuItem(deleteItem);
        }
    };
    /**
     * Swipe menu item click listener.
     */
    public OnItemMenuClickListener menuItemClickListener = new OnItemMenuClickListener() {

        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int viewType) {
            // Closes the open menu first, then deletes by the row's adapter position, which must
            // match its index in the presenter's list.
            menuBridge.closeMenu();
            presenter.deleteWord(menuBridge.getPosition());
        }
    };

    @Override
    public void onEmptyList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataFinish() {
        super.requestDataFinish();
        // Passes whether the last page has been reached to the base overload, which ends
        // refreshing or loading for the list.
        requestDataFinish(presenter.getCommondWordP().isLastPaged());
    }
}
