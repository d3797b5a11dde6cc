/*
 * Shows a topic picker dialog drawn under a transparent status bar, with a vertical list of topics
 * fed by a TopicProvider held in the field named adapter. The constructor sets up the window, the
 * list and its TopicAdapter, then starts loading through reload. The provider calls back:
 * onRefreshState redraws the list, and onTopicSelected closes the dialog and passes the chosen
 * topic's text to the TopicCallback. The add controls are hidden for users whose sex value is 1.
 */
package com.bravatro.cyretor.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.TopicView;

import com.app.util.SpaceItemDecoration;
import com.app.util.Util;
import com.app.views.WLinearLayoutManager;
import com.bravatro.cyretor.R;

import app.presenter.TopicProvider;
import app.ui.adapter.TopicAdapter;
import com.app.model.protocol.bean.TopicTab;

import listener.OnViewClickListener;

import java.lang.reflect.Field;
import java.util.List;

import com.app.dialog.BaseDialog;


public class TopicDialog extends BaseDialog implements TopicView {

    public TopicProvider adapter;
    public RecyclerView recyclerView;
    public TopicCallback callback;
    public WLinearLayoutManager layoutManager;
    public TopicAdapter decorAdapter;

    public TopicDialog(Context context) {
        this(context, R.style.dialog);
    }

    public TopicDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_topic);

        // The translucent-status flags and a transparent status bar color let the dialog's content
        // show behind the status bar; none of this runs when there is no window.
        if (getWindow() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Clear the semi-transparent tint the system draws behind the status bar
                try {
                    // The field is set through reflection on an internal class, and any exception
                    // is swallowed, so when the lookup fails the system tint simply stays.
                    Class decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);

                } catch (Exception e) {

                }
            }
        }

        recyclerView = findViewById(R.id.recyclerview);
        // Turns off item animations, so each refresh redraws rows without any change animation.
        recyclerView.setItemAnimator(null);

        layoutManager = new WLinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(Util.dip2px(10), 0, SpaceItemDecoration.TYPE_LIST);
        recyclerView.addItemDecoration(itemDecoration);
        // The TopicAdapter takes the provider, not a list, so refreshing it is all onRefreshState
        // needs to do.
        decorAdapter = new TopicAdapter(adapter);
        recyclerView.setAdapter(decorAdapter);
        reload();
        findViewById(R.id.view_all).setOnClickListener(addClickListener);
        findViewById(R.id.view_add).setOnClickListener(addClickListener);
        // A sex value of 1 hides both the add label and its tap area; any other value shows them.
        setViewVisibility(findViewById(R.id.tv_add), adapter.getCurrentUser().getSex() == 1 ? View.GONE : View.VISIBLE);
        setViewVisibility(findViewById(R.id.view_add), adapter.getCurrentUser().getSex() == 1 ? View.GONE : View.VISIBLE);
    }

    public void setCallback(TopicCallback callback) {
        this.callback = callback;
    }

    public void reload() {
        // Asks the provider to load topics with the argument 1; the list is redrawn later through
        // onRefreshState.
        adapter.loadTopics(1);
    }

    @Override
    public TopicProvider getReleasable() {
        if (adapter == null) {
            adapter = new TopicProvider(this);
        }
        return adapter;
    }

    @Override
    public void onTopicSelected(int position) {
        // Closes first, then gives the callback the content text of the topic at that position in
        // the provider's list.
        dismiss();
        if (callback != null) {
            callback.onTopicSelected(adapter.getTopic(position).getContent());
        }
    }

    @Override
    public void onTopicTabsLoaded(List<TopicTab> tabs) {
        // The picker shows one list without tabs.
    }

    @Override
    public void onRefreshState(boolean isRefreshing) {
        // Leaves the list untouched while the provider has no topics, and redraws it otherwise;
        // the isRefreshing flag does not change this.
        if (adapter.getTopics().isEmpty()) {
            return;
        }
        decorAdapter.notifyDataSetChanged();
    }

    public OnViewClickListener addClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View view) {
            // Both the view_all and view_add areas use this listener, but only view_add leads
            // anywhere: it opens the common-words screen through the provider's router.
            if (view.getId() == R.id.view_add) {
                adapter.getRouter().getRouter().openCommonWords();
            }
        }
    };

    public interface TopicCallback {
        void onTopicSelected(String topic);
    }

}
