/*
 * Shows a paged list of topic squares with pull-to-refresh and a title bar whose left button
 * closes the page. A ChatPresenter from the topics package loads the data. The widget creates it
 * lazily, hands it to TopicSquareAdapter, and starts a first refresh once the views exist. Each
 * load reports back through onDataChanged, which ends the refresh state, toggles the empty label
 * and redraws the list.
 */
package c.m.topicSquare;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.module.dynamiclist.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.NormalClickListener;

import topics.ChatPresenter;
import topics.TopicSquareAdapter;
import topics.TopicSquareListView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
public class TopicSquareListWidget extends BaseWidget implements TopicSquareListView {

    public RecyclerView recyclerView;

    public TopicSquareAdapter adapter;

    public ChatPresenter presenter;

    public TopicSquareListWidget(Context context) {
        super(context);
    }

    public TopicSquareListWidget(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public TopicSquareListWidget(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and reused, so the adapter and every refresh call share one data source.
        if (null == presenter) {
            presenter = new ChatPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // recyclerView is assigned in onCreateContent, which must have run before this point.
        adapter = new TopicSquareAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.refresh();
        // 设置标题栏
        setText(R.id.txt_top_center, "话题广场");
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        setViewOnClick(R.id.view_top_left, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_topic_square_list);
        // Stored in the inherited smartRefreshLayout field of the base widget.
        smartRefreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerview);
        // Without an item animator, rows change without change animations when the whole set is
        // redrawn.
        recyclerView.setItemAnimator(null);
        // A fixed size lets RecyclerView skip re-measuring itself when its content changes.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.refresh();
    }

    @Override
    public void onDataChanged(boolean isRefresh) {
        // The isLastPaged flag tells the base widget whether more pages can still be loaded.
        requestDataFinish(presenter.getDataPage().isLastPaged());
        // Shows tv_empty only when the list has no rows.
        setVisibility(R.id.tv_empty, adapter.getItemCount() == 0);
        adapter.notifyDataSetChanged();
    }

}
