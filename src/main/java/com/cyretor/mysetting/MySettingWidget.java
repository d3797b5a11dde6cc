/*
 * Shows the settings screen: a menu list supplied by MySettingPresenter and a logout button that
 * asks for confirmation. onCreateContent finds the list view, onAfterCreate builds the adapter and
 * asks the presenter to load, and the presenter then calls refreshAdapter to rebind. A menu tap
 * opens that item's URL, and a confirmed logout calls presenter.logout.
 */
package com.cyretor.mysetting;

import android.content.Context;
import android.view.View;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Menu;
import com.app.dialog.ExitLoginDialog;
import com.app.views.WLinearLayoutManager;

import fl.Presenter;

import listener.OnViewClickListener;

import setting.MySettingAdapter;
import setting.MySettingPresenter;
import setting.MySettingView;

import config.ConfigManager;

public class MySettingWidget extends BaseWidget implements MySettingView {

    public RecyclerView menuRecyclerView;
    public MySettingPresenter presenter;
    public MySettingAdapter adapter;

    public MySettingWidget(Context context) {
        super(context);
    }

    public MySettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_Log_out,clickListener);
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
        if (view.getId() == R.id.tv_Log_out) {
            // Taps on logout are ignored while ConfigManager reports busy.
            if (ConfigManager.getInstance().isBusy()) {
                return;
            }
            ExitLoginDialog exitLoginDialog = new ExitLoginDialog(getActivity());
            // Logout runs only when the dialog's confirm listener fires.
            exitLoginDialog.setListener(() -> presenter.logout());
            exitLoginDialog.show();
        }
        }
    };

    @Override
    public Presenter getPresenter() {
        if(presenter==null){
            presenter=new MySettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Runs after onCreateContent has set menuRecyclerView. loadData comes last so the adapter
        // already exists when refreshAdapter is called back.
        adapter=new MySettingAdapter(presenter);
        menuRecyclerView.setLayoutManager(new WLinearLayoutManager(getContext()));
        menuRecyclerView.setAdapter(adapter);
        presenter.loadData();
    }



    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_setting);
        menuRecyclerView=findViewById(R.id.rv_menu);
    }

    @Override
    public void refreshAdapter() {
        // Does nothing if called before onAfterCreate has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void handleMenuClick(Menu menu) {
        presenter.getNavigator().openUrl(menu.getUrl());
    }
}
