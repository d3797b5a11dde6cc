/*
 * Lets the user pick an occupation from two linked lists, main jobs and sub jobs. onAfterCreate
 * takes the user options from the data manager's temp store and hands them to the presenter. It
 * then builds both adapters around that same presenter, which serves as their shared data source.
 * The refresh callbacks redraw a list wholesale. onOccupationSelected returns the chosen
 * occupation as the activity result unless it is empty.
 */
package c.m.subinfo.occupation;

import app.base.BasePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.editinfo.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;

import occupation.SubJobAdapter;
import occupation.OccupationView;
import occupation.OccupationPresenter;
import occupation.MainJobAdapter;

public class CMMOccupationWidget extends BaseWidget implements OccupationView {

    public RecyclerView mainJobList, subJobList;
    public OccupationPresenter presenter;

    public MainJobAdapter mainJobAdapter;
    public SubJobAdapter subJobAdapter;

    public CMMOccupationWidget(Context context) {
        super(context);
    }

    @Override
    public void addViewAction() {
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new OccupationPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        // Reads the options stored under "edituser_occupation_tmp"; if none are found, the widget
        // finishes before any adapter exists.
        UserOptionP userOption = (UserOptionP) presenter.getDataManager().getTempData("edituser_occupation_tmp", true);

        if (userOption == null) {
            finish();
            return;
        }
        // The presenter must hold the options before the adapters are built, because both adapters
        // read from the presenter.
        presenter.setUserOption(userOption);

        mainJobAdapter = new MainJobAdapter(presenter);
        mainJobList.setAdapter(mainJobAdapter);

        subJobAdapter = new SubJobAdapter(presenter);
        subJobList.setAdapter(subJobAdapter);
    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_occupation);
        mainJobList = findViewById(R.id.recyclerview_mainjob);
        // Each RecyclerView gets a vertical LinearLayoutManager here, before adapters are attached
        // in onAfterCreate.
        mainJobList.setLayoutManager(new LinearLayoutManager(getContext()));
        subJobList = findViewById(R.id.recyclerview_subjob);
        subJobList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void refreshMainJobs(int position) {
        if (mainJobAdapter != null) {
            mainJobAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshSubJobs() {
        // subJobAdapter is null if the temp options were missing, so a refresh then does nothing.
        if (subJobAdapter != null) {
            subJobAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onOccupationSelected(int position) {
        // The presenter maps the list position to the occupation text; an empty result leaves the
        // activity result unset.
        String occupation = presenter.getOccupation(position);
        // 为空时不设置结果
        if (TextUtils.isEmpty(occupation)) return;
        mActivity.setResult(occupation);
    }

    public CMMOccupationWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMOccupationWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
