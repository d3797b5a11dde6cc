package com.app.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fragment.SimpleCoreFragment;
import com.bumptech.glide.Glide;
import com.app.model.RuntimeData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.base.ImagePresenter;
import app.mvp.ActivityResultListener;
import app.mvp.BaseView;
import fl.Presenter;

/**
 * A page of the app shown as a fragment (mostly one tab of a pager). Its view is made like an
 * activity's: onBeforeCreate, onCreateContent (the subclass calls setContentView, then the base
 * calls addViewAction once onCreateContent returns) and onAfterCreate. onFirstLoad runs the first time the page is shown,
 * onFragmentVisibleChange each time it is shown or hidden. Its prompts go to the activity.
 */
public class BaseFragment extends SimpleCoreFragment implements BaseView, OnRefreshLoadMoreListener,
        ActivityResultListener {

    public View rootView = null;
    public ImagePresenter imagePresenter = null;
    /** The pull-to-refresh layout of a list page, when the subclass has one. */
    public SmartRefreshLayout smartRefreshLayout = null;
    private LayoutInflater inflater = null;
    private ViewGroup container = null;
    private boolean firstLoaded = false;
    private boolean shownToUser = false;
    private boolean showAd = true;
    private boolean needStatistical = true;
    /** The page's name in statistics; the subclass sets it, by default the class's simple name. */
    public String className = getClass().getSimpleName();
    /** True between onPageStart and onPageEnd, i.e. while the counted page is shown. */
    public boolean isPageStart = false;
    /**
     * For list pages: pauses image loading while the list scrolls and resumes it once the list
     * stops, so a fling does not start a request for every row it passes.
     */
    public RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (!isAdded() || getContext() == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                Glide.with(getContext()).resumeRequests();
            } else {
                Glide.with(getContext()).pauseRequests();
            }
        }
    };

    /** The activity the page is attached to, when it is one of the app's; null before attach. */
    public SimpleCoreActivity activity = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SimpleCoreActivity) {
            activity = (SimpleCoreActivity) context;
        }
        Presenter presenter = getPresenter();
        if (presenter instanceof app.base.BasePresenter) {
            ((app.base.BasePresenter) presenter).onAttach(context);
        }
        if (context instanceof SimpleCoreActivity) {
            onRegisterActivityResult((SimpleCoreActivity) context);
        }
    }

    /** A page that wants the activity's results registers for them here. */
    public void onRegisterActivityResult(SimpleCoreActivity activity) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.container = container;
        if (rootView == null) {
            onBeforeCreate(savedInstanceState);
            onCreateContent(savedInstanceState);
            addViewAction();
            if (rootView == null) {
                rootView = new FrameLayout(inflater.getContext());
            }
            onAfterCreate(savedInstanceState);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void onBeforeCreate(Bundle savedInstanceState) {
    }

    /** Subclasses call setContentView here; addViewAction runs once this returns. */
    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void addViewAction() {
        // A list screen that set its smartRefreshLayout gets its pulls and end-of-list loads.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        }
    }

    public void onAfterCreate(Bundle savedInstanceState) {
    }

    public void setContentView(int layoutId) {
        LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(getActivity());
        rootView = layoutInflater.inflate(layoutId, container, false);
    }

    public void setContentView(View view) {
        rootView = view;
    }

    /** The view with this id in the page's content, typed as the caller expects. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    public Presenter getPresenter() {
        return null;
    }

    /** Runs once, the first time the page is shown. */
    public void onFirstLoad() {
    }

    /** Runs each time the page is shown (true) or hidden (false). */
    public void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        updateShown();
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateShown();
    }

    private void updateShown() {
        boolean shown = isResumed() && !isHidden() && getUserVisibleHint() && rootView != null;
        if (shown == shownToUser) {
            return;
        }
        shownToUser = shown;
        if (shown && !firstLoaded) {
            firstLoaded = true;
            onFirstLoad();
        }
        onFragmentVisibleChange(shown);
        if (needStatistical) {
            if (shown) {
                onPageStart();
            } else {
                onPageEnd();
            }
        }
    }

    /**
     * A tapped banner; a page that handles ad banners itself returns true, otherwise the banner's
     * link is opened.
     */
    public boolean adSliderClick(slider.BaseSlider slider) {
        return false;
    }

    /** The counted page became shown. */
    public void onPageStart() {
        isPageStart = true;
    }

    /** The counted page was hidden. */
    public void onPageEnd() {
        isPageStart = false;
    }

    public boolean isShownToUser() {
        return shownToUser;
    }

    @Override
    public void onDestroy() {
        Presenter presenter = getPresenter();
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    /** Takes a bus event; pages that listen for one override this. */
    public void customBus(Object event) {
    }

    public void setShowAd(boolean showAd) {
        this.showAd = showAd;
    }

    public void setNeedStatistical(boolean needStatistical) {
        this.needStatistical = needStatistical;
    }

    public AppCompatActivity getCurrentActivity() {
        Activity activity = getActivity();
        if (activity instanceof AppCompatActivity) {
            return (AppCompatActivity) activity;
        }
        return RuntimeData.getInstance().getCurrentActivity();
    }

    public String getResString(int resId) {
        return isAdded() ? getString(resId) : RuntimeData.getInstance().getContext().getString(resId);
    }

    /** The string with its format arguments filled in. */
    public String getResString(int resId, Object... formatArgs) {
        return isAdded() ? getString(resId, formatArgs)
                : RuntimeData.getInstance().getContext().getString(resId, formatArgs);
    }

    public void setViewClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setViewClickListener(int id, View.OnClickListener listener) {
        View view = findViewById(id);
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

    /** Shows the view, or hides it (GONE). */
    public void setVisibility(int id, boolean visible) {
        setVisibility(findViewById(id), visible ? View.VISIBLE : View.GONE);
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

    public void setText(int id, int textId) {
        setText(id, getResString(textId));
    }

    public void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public void setSelected(int id, boolean selected) {
        View view = findViewById(id);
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

    /**
     * Loads the picture at url into the image view with that id; with no url the placeholder
     * (a drawable id, -1 for none) is shown.
     */
    public void displayImageWithCacheable(int id, String url, int placeholder) {
        View view = findViewById(id);
        if (!(view instanceof ImageView)) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            if (placeholder > 0) {
                ((ImageView) view).setImageResource(placeholder);
            }
            return;
        }
        if (imagePresenter == null) {
            imagePresenter = new ImagePresenter(-1);
        }
        imagePresenter.loadImage(url, (ImageView) view);
    }

    private BaseView activityView() {
        Activity activity = getActivity();
        return activity instanceof BaseView ? (BaseView) activity : null;
    }

    @Override
    public void startRequestData() {
        BaseView view = activityView();
        if (view != null) {
            view.startRequestData();
        }
    }

    /** Ends the list's refresh and load-more. */
    public void onFinishRefresh() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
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
    public void requestDataFinish() {
        onFinishRefresh();
        BaseView view = activityView();
        if (view != null) {
            view.requestDataFinish();
        }
    }

    @Override
    public void requestDataFail(String failReason) {
        BaseView view = activityView();
        if (view != null) {
            view.requestDataFail(failReason);
        }
    }

    @Override
    public void showProgress() {
        BaseView view = activityView();
        if (view != null) {
            view.showProgress();
        }
    }

    @Override
    public void showProgress(int msgId, boolean back, boolean touch) {
        BaseView view = activityView();
        if (view != null) {
            view.showProgress(msgId, back, touch);
        }
    }

    @Override
    public void hideProgress() {
        BaseView view = activityView();
        if (view != null) {
            view.hideProgress();
        }
    }

    @Override
    public void showToast(String s) {
        BaseView view = activityView();
        if (view != null) {
            view.showToast(s);
        }
    }

    @Override
    public void showToast(int msgId) {
        BaseView view = activityView();
        if (view != null) {
            view.showToast(msgId);
        }
    }

    @Override
    public void netUnable() {
        BaseView view = activityView();
        if (view != null) {
            view.netUnable();
        }
    }

    @Override
    public void netUnablePrompt() {
        BaseView view = activityView();
        if (view != null) {
            view.netUnablePrompt();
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
