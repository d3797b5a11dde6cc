/*
 * Builds the messages screen as a two-tab pager, with the chat list at index 0 and
 * LorraRaFragmentCMM at index 1. Toolbar buttons lead to the dear-friend screen or open a
 * clear-unread dialog. Integer EventBus events switch tabs and toggle the new-fans tip, and the
 * unread count is shown in the first tab title. onCreateContent builds the views and registers for
 * events, and onAfterCreate then selects tab 0. Events are unregistered in onDestroyView, and
 * visibility changes are passed on to both child fragments.
 */
package com.fenmevio.msblkn;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import c.m.m.module.lorrara.LorraRaFragmentCMM;

import app.adapter.FragmentTabAdapter;
import app.api.ApiFactory;
import app.api.ServiceLocator;

import com.app.activity.BaseFragment;
import com.app.model.BaseRuntimeData;
import com.app.util.BaseConst;
import com.app.util.DisplayHelper;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.kiwi.dialog.ClearUnReadDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息
 */
public class MailboxFragment extends BaseFragment implements View.OnClickListener {
    public SlidingTabLayout tabLayout;
    public ChatListFragment chatListFragment;
    public LorraRaFragmentCMM lorraRaFragment;//亲密关系
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    public ClearUnReadDialog clearUnReadDialog;



    public void refreshChatList() {
        // Acts only while the chat tab is current; viewPager is null until onCreateContent has
        // run.
        if (viewPager != null && viewPager.getCurrentItem() == 0) {
            chatListFragment.jumpToUnread();
        }
    }

    /**
     * 更新消息 tab
     */
    public void updateMessageTabTitle(final int num) {
        // Uses the title view of tab 0, the chat tab, and does nothing if it is not there.
        final TextView tv = tabLayout.getTitleView(0);
        if (tv == null) {
            return;
        }
        // Posted to the view so the text change runs on its thread after any pending layout.
        tv.post(new Runnable() {
            @Override
            public void run() {
                // Counts of 0 or less show nothing, 5 shows "(5)", and 150 shows "(99+)".
                String value = num > 0 ? (num > 99 ? "(99+)" : "(" + num + ")") : "";
                SpannableString spannableString = new SpannableString(getResString(R.string.message) + value);
                // The 12sp span starts at the length of the R.string.dynamic text and runs to the
                // end of the title.
                spannableString.setSpan(new AbsoluteSizeSpan(DisplayHelper.sp2Px(12)), getResString(R.string.dynamic).length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv.setText(spannableString);
            }
        });
    }

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.iv_contact_person, this);
        setViewClickListener(R.id.iv_clear_unread, this);
    }

    @Override
    public void onAfterCreate(Bundle savedInstance) {
        super.onAfterCreate(savedInstance);
        // Always opens on the chat tab and syncs the tab indicator with it.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        // Shows the fans tip when the cached user has at least one new follower.
        if (ApiFactory.getUserApi().getCachedUser().getNew_follow_me_num() > 0) {
            setVisibility(R.id.tv_fans_tip, View.VISIBLE);
        }
        // The clear-unread button appears only when isMan() is true.
        if (BaseRuntimeData.getInstance().getUser().isMan()) {
            setVisibility(R.id.iv_clear_unread, View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_contact_person) {
            // 跳转到亲密关系
            ServiceLocator.getInstance().getRouter().navigateTo("dear_friend_fragment");
        } else if (v.getId() == R.id.iv_clear_unread) {
            // The dialog is created lazily on first tap and reused after that.
            if (clearUnReadDialog == null) {
                clearUnReadDialog = new ClearUnReadDialog(getContext());
            }
            clearUnReadDialog.show();
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstance) {
        // The layout is set first because the findViewById lookups below depend on it.
        setContentView(R.layout.fragment_mailbox_taj);
        super.onCreateContent(savedInstance);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        LinearLayout ll_network_connecting = findViewById(R.id.ll_network_connecting);
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        chatListFragment = new ChatListFragment();

        // Tab order matters: refreshChatList and updateMessageTabTitle assume the chat list is at
        // index 0.
        pagerAdapter.addFragment(chatListFragment, getResString(R.string.message));
        // Gives the chat list a reference back to this screen.
        chatListFragment.setMailboxFragment(this);
        lorraRaFragment = new LorraRaFragmentCMM();
        pagerAdapter.addFragment(lorraRaFragment, "亲密关系");
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        setNeedStatistical(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(Integer object) {
        // Integer events: EVENT_CHANGE_TAB_CHAT returns to the chat tab, SHOW_NEW_FANS_TIP shows
        // the fans tip, HIDE_NEW_FANS_TIP hides it.
        if (object == BaseConst.EventBus.EVENT_CHANGE_TAB_CHAT) {
            // Smooth-scrolls back to the chat tab and updates the indicator to match.
            viewPager.setCurrentItem(0, true);
            tabLayout.onPageSelected(0);
        } else if (object == BaseConst.EventBus.SHOW_NEW_FANS_TIP) {
            setVisibility(R.id.tv_fans_tip, View.VISIBLE);
        } else if (object == BaseConst.EventBus.HIDE_NEW_FANS_TIP) {
            setVisibility(R.id.tv_fans_tip, View.INVISIBLE);
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean om) {
        super.onFragmentVisibleChange(om);
        // Both children receive every change, whichever tab is showing.
        if (chatListFragment != null) {
            chatListFragment.onFragmentVisibleChange(om);
        }
        if (lorraRaFragment != null) {
            lorraRaFragment.onFragmentVisibleChange(om);
        }
    }



}
