/*
 * Shows the fortune ranking as a list. getPresenter creates one RankPresenter bound to this view,
 * and onCreateContent inflates the layout and finds the RecyclerView. onAfterCreate then attaches
 * a layout manager and an adapter built on the presenter, and asks the presenter to load the
 * "fortune" list. onRankListLoaded, the RankView callback, refreshes the list once data is ready.
 */
package com.cyretor.level;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.BaseRuntimeData;
import com.app.views.WLinearLayoutManager;
import com.cyretor.userdetail.R;

import dl.RankAdapter;
import dl.RankPresenter;
import dl.RankView;

import fl.Presenter;

/**
 * 财富排行榜
 */
public class FortuneWidget extends BaseWidget implements RankView {

    public RecyclerView recyclerView;
    public RankPresenter presenter;
    public WLinearLayoutManager layoutManager;
    public RankAdapter adapter;

    public FortuneWidget(Context context) {
        super(context);
    }

    public FortuneWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FortuneWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Lazily creates the presenter once and reuses it afterwards; the presenter field is assigned
     * nowhere else.
     */
    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new RankPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        layoutManager = new WLinearLayoutManager(BaseRuntimeData.getInstance().getContext());
        recyclerView.setLayoutManager(layoutManager);
        // presenter must already exist here, since it is set only in getPresenter and both the
        // adapter and the load request use it.
        adapter = new RankAdapter(presenter);
        recyclerView.setAdapter(adapter);
        presenter.loadRankList("fortune");
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_fortune);
        recyclerView = findViewById(R.id.recyclerview);

    }


    @Override
    public void onRankListLoaded(boolean isNew) {
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
