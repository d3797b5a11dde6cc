/*
 * Shows a two-tab screen in which one of two list fragments is visible at a time inside one shared
 * container. onCreateContent finds the two tab labels and builds both fragments. onAfterCreate
 * picks the starting tab from the string parameter, adds both fragments and shows the matching
 * one. The click listener then swaps the visible fragment and the selected label together, so each
 * branch keeps the two in step.
 */
package com.cyretor.follow;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import ap.FollowPresenter;
import ap.FollowView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.cyretor.friendship.R;

import fl.Presenter;

import listener.OnViewClickListener;

import fz.FollowMeFragment;
import nu.MeFollowFragment;

public class FollowWidget extends BaseWidget implements FollowView {

    /**
     * Created lazily by getPresenter, so repeated calls return the same instance.
     */
    public FollowPresenter presenter;
    public AnsenTextView meFollowView;
    public AnsenTextView followMeView;
    public MeFollowFragment meFollowFragment;
    public FollowMeFragment followMeFragment;
    public FragmentManager fragmentManager;

    /**
     * Each branch shows one fragment and hides the other in a single transaction, so both stay
     * attached and keep their state across switches. Clicks from views with other ids are ignored.
     */
    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.tv_follow_me) {
                fragmentManager.beginTransaction().show(followMeFragment).hide(meFollowFragment).commit();
                followMeView.setSelected(true);
                meFollowView.setSelected(false);
            } else if (viewId == R.id.tv_me_follow) {
                fragmentManager.beginTransaction().show(meFollowFragment).hide(followMeFragment).commit();
                meFollowView.setSelected(true);
                followMeView.setSelected(false);
            }
        }
    };

    public void addViewAction() {
        super.addViewAction();
        // Both tab labels share one listener, which tells them apart by view id.
        followMeView.setOnClickListener(clickListener);
        meFollowView.setOnClickListener(clickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new FollowPresenter(this);
        }
        return presenter;
    }

    public FollowWidget(Context context) {
        super(context);
    }

    public FollowWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_setting_follow);
        meFollowView = findViewById(R.id.tv_me_follow);
        followMeView = findViewById(R.id.tv_follow_me);
        meFollowFragment = new MeFollowFragment();
        followMeFragment = new FollowMeFragment();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // "like" starts on the me-follow tab, "like_me" on the follow-me tab, and an empty or null
        // parameter on me-follow. Any other value selects neither label, so the check below falls
        // to its else branch and shows follow-me.
        String which = getParamStr();
        if (!TextUtils.isEmpty(which)) {
            if (TextUtils.equals(which, "like")) {
                meFollowView.setSelected(true);
            } else if (TextUtils.equals(which, "like_me")) {
                followMeView.setSelected(true);
            }
        } else {
            meFollowView.setSelected(true);
        }
        // fragmentManager is first assigned here, so the click listener relies on this method
        // having run before any tab is tapped.
        fragmentManager = getActivity().getSupportFragmentManager();
        // Both fragments are added to fl_fragment once, and later switching only hides and shows
        // them.
        fragmentManager.beginTransaction().add(R.id.fl_fragment, meFollowFragment).add(R.id.fl_fragment, followMeFragment).commit();
        if (meFollowView.isSelected()) {
            fragmentManager.beginTransaction().hide(followMeFragment).show(meFollowFragment).commit();
        } else {
            fragmentManager.beginTransaction().hide(meFollowFragment).show(followMeFragment).commit();
        }
    }
}
