package com.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.CoreActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.mvp.BaseView;
import fl.Presenter;

/**
 * A screen's content as one view. The activity (or fragment) that holds it calls start(this):
 * the widget makes its presenter, loads its layout (onCreateContent), wires its views
 * (addViewAction) and fills them (onAfterCreate). The holder then hands on its lifecycle, results
 * and keys. The prompts of BaseView go to the holder, which shows them.
 */
public class CoreWidget extends FrameLayout implements BaseView, OnRefreshLoadMoreListener {

    /** The activity the widget is shown in, once started. */
    public CoreActivity mActivity = null;
    /** Who shows this widget's prompts: the activity or fragment that started it. */
    public BaseView mView = null;
    /** The pull-to-refresh layout of a list screen, when the subclass has one. */
    public SmartRefreshLayout smartRefreshLayout = null;
    private boolean started = false;

    public CoreWidget(Context context) {
        super(context);
    }

    public CoreWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoreWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts the widget inside the given holder.
     */
    public void start(BaseView view) {
        setWidgetView(view);
        start();
    }

    /**
     * Makes the presenter first (onCreateContent may read it), then the content, the view
     * actions and the data. Runs once.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (mActivity == null) {
            mActivity = findActivity(getContext());
        }
        getPresenter();
        onCreateContent();
        addViewAction();
        onAfterCreate();
    }

    public void setWidgetView(BaseView view) {
        this.mView = view;
        if (view instanceof CoreActivity) {
            mActivity = (CoreActivity) view;
        } else if (view instanceof androidx.fragment.app.Fragment) {
            Activity activity = ((androidx.fragment.app.Fragment) view).getActivity();
            if (activity instanceof CoreActivity) {
                mActivity = (CoreActivity) activity;
            }
        }
        if (mActivity == null) {
            mActivity = findActivity(getContext());
        }
    }

    private static CoreActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof CoreActivity) {
                return (CoreActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public Presenter getPresenter() {
        return null;
    }

    /** Loads the layout; subclasses call loadLayout and look up their views here. */
    public void onCreateContent() {
    }

    public void addViewAction() {
        // A list screen that set its smartRefreshLayout gets its pulls and end-of-list loads.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    public void onAfterCreate() {
    }

    public void onStart() {
    }

    public void onResume() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    public void onPause() {
    }

    public void onStop() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public void onDestroy() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.release();
        }
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Answers true when the widget used the key; the activity then stops there. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Inflates the layout into this widget. */
    public void loadLayout(int layoutId) {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    public CoreActivity getActivity() {
        if (mActivity == null) {
            mActivity = findActivity(getContext());
        }
        return mActivity;
    }

    /** Closes the screen the widget is shown in. */
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public Object getParam() {
        CoreActivity activity = getActivity();
        return activity == null ? null : activity.getParam();
    }

    public String getParamStr() {
        CoreActivity activity = getActivity();
        return activity == null ? null : activity.getParamStr();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    public String getString(int resId, Object... formatArgs) {
        return getResources().getString(resId, formatArgs);
    }

    public void setViewOnClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setViewOnClick(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setVisibility(int id, int visibility) {
        setVisibility(findViewById(id), visibility);
    }

    public void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /** VISIBLE when visible, GONE otherwise. */
    public void setVisibility(int id, boolean visible) {
        setVisibility(id, visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibility(View view, boolean visible) {
        setVisibility(view, visible ? View.VISIBLE : View.GONE);
    }

    public void setText(int id, CharSequence text) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setText(int id, int textId) {
        setText(id, getString(textId));
    }

    public void setTextColor(int id, int color) {
        View view = findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    public void setSelected(int id, boolean selected) {
        setSelected(findViewById(id), selected);
    }

    public void setSelected(View view, boolean selected) {
        if (view != null) {
            view.setSelected(selected);
        }
    }

    public void setImageResource(int id, int resId) {
        View view = findViewById(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    public void setImageResource(ImageView view, int resId) {
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    @Override
    public void startRequestData() {
        if (mView != null) {
            mView.startRequestData();
        }
    }

    /** Ends the refresh and load-more of the list, and the holder's progress. */
    @Override
    public void requestDataFinish() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
        if (mView != null) {
            mView.requestDataFinish();
        }
    }

    /**
     * Ends the list's refresh and load-more; on the last page the list stops offering to load
     * more. Subclasses call it from their requestDataFinish(), so it doesn't call that back.
     */
    public void requestDataFinish(boolean lastPage) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            if (lastPage) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                smartRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void requestDataFail(String failReason) {
        if (mView != null) {
            mView.requestDataFail(failReason);
        }
    }

    @Override
    public void showProgress() {
        if (mView != null) {
            mView.showProgress();
        }
    }

    @Override
    public void showProgress(int msgId, boolean back, boolean touch) {
        if (mView != null) {
            mView.showProgress(msgId, back, touch);
        }
    }

    public void showProgress(boolean cancelable) {
        showProgress(com.app.base.R.string.loading, false, cancelable);
    }

    public void showProgress(int msgId, boolean cancelable) {
        showProgress(msgId, false, cancelable);
    }

    @Override
    public void hideProgress() {
        if (mView != null) {
            mView.hideProgress();
        }
    }

    @Override
    public void showToast(String s) {
        if (mView != null) {
            mView.showToast(s);
        }
    }

    @Override
    public void showToast(int msgId) {
        if (mView != null) {
            mView.showToast(msgId);
        }
    }

    @Override
    public void netUnable() {
        if (mView != null) {
            mView.netUnable();
        }
    }

    @Override
    public void netUnablePrompt() {
        if (mView != null) {
            mView.netUnablePrompt();
        }
    }

    /**
     * Pull to refresh on the list screen; a subclass with a smartRefreshLayout reloads its data.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * Scrolled to the end of the list screen; a subclass with a smartRefreshLayout loads the next
     * page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
