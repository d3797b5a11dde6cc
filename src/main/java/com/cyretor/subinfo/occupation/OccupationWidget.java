/*
 * Shows a two-list occupation picker and returns the chosen occupation as the host activity's
 * result. onCreateContent inflates the layout and gives both RecyclerViews vertical linear
 * layouts. onAfterCreate takes the option data from the presenter's data manager and hands it to
 * the presenter. Only then does it build the main and sub adapters around that presenter. The view
 * callbacks below redraw the lists or report a pick.
 */
package com.cyretor.subinfo.occupation;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import occupation.MainJobAdapter;
import occupation.OccupationPresenter;
import occupation.OccupationView;
import occupation.SubJobAdapter;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;
import com.cyretor.editinfo.R;

import fl.Presenter;

/**
 * 职业选择界面
 */
public class OccupationWidget extends BaseWidget implements OccupationView {

    public OccupationPresenter presenter;
    public MainJobAdapter mainJobAdapter;
    public SubJobAdapter subJobAdapter;
    public RecyclerView mainJobList;
    public RecyclerView subJobList;

    public OccupationWidget(Context context) {
        super(context);
    }

    public OccupationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OccupationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public Presenter getPresenter() {
        return presenter == null ? presenter = new OccupationPresenter(this) : presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        UserOptionP userOption = (UserOptionP) presenter.getDataManager().getTempData("edituser_occupation_tmp", true);
        // Without the option data there is nothing to list, so the widget finishes before any
        // adapter is created.
        if (userOption == null) {
            finish();
            return;
        }
        presenter.setUserOption(userOption);

        // Both adapters are built after setUserOption, so the presenter already holds the option
        // data when they are attached.
        mainJobAdapter = new MainJobAdapter(presenter);
        mainJobList.setAdapter(mainJobAdapter);

        subJobAdapter = new SubJobAdapter(presenter);
        subJobList.setAdapter(subJobAdapter);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_occupation);
        mainJobList = findViewById(R.id.recyclerview_mainjob);
        mainJobList.setLayoutManager(new LinearLayoutManager(getContext()));

        subJobList = findViewById(R.id.recyclerview_subjob);
        subJobList.setLayoutManager(new LinearLayoutManager(getContext()));

    }

    @Override
    public void refreshMainJobs(int position) {
        // The adapters stay null until onAfterCreate gets past its early finish, so a refresh
        // before then does nothing; otherwise the whole main list is redrawn.
        if (null != mainJobAdapter)
            mainJobAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSubJobs() {
        // Same null guard as refreshMainJobs; redraws the whole sub list.
        if (null != subJobAdapter)
            subJobAdapter.notifyDataSetChanged();
    }

    @Override
    public void onOccupationSelected(int position) {
        String occupation = presenter.getOccupation(position);
        // A null or empty occupation for the position is ignored and no result is set.
        if (!TextUtils.isEmpty(occupation))
            mActivity.setResult(occupation);
    }
}
