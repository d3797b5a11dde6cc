/*
 * Hosts two tabs in a ViewPager, the chat list first and the follow list second, linked to a
 * sliding tab strip. A clear button above the tabs is shown only while the chat tab is selected.
 * Once confirmed, it clears chats through the chat list fragment. Visibility changes of this
 * fragment are passed on to both child fragments.
 */
package t.m.chatauthlist;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;

import com.app.activity.BaseFragment;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.flyco.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;

import t.m.chatauthlist.myfollow.MyFollowFragmentAuCMM;

public class CmmMailboxAuthFragment extends BaseFragment implements View.OnClickListener {


    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public CmmAuthChatListFragment chatListFragment;
    public MyFollowFragmentAuCMM followFragment;

    @Override
    public void addViewAction() {
        setViewClickListener(R.id.tv_clear, clearClickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.cmm_fragment_mailbox_auth);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTabAdapter(getChildFragmentManager());
        // The child instances are kept in fields so the clear action and visibility forwarding
        // reach the same fragments the pager shows; tab index 0 is the chat list.
        pagerAdapter.addFragment(chatListFragment = new CmmAuthChatListFragment(), "信箱");
        pagerAdapter.addFragment(followFragment = new MyFollowFragmentAuCMM(), "关注");
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setViewPager(viewPager);

    }

    /**
     * Only page 0, the chat list, shows the clear button; INVISIBLE keeps its layout space so the
     * header does not shift when switching tabs.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == 0) {
                setVisibility(R.id.tv_clear, View.VISIBLE);
            } else {
                setVisibility(R.id.tv_clear, View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_clear) {
                // Before onCreateContent has built the children there is nothing to clear, so no
                // dialog is shown.
                if (chatListFragment == null) {
                    return;
                }
                GeneralDialog commonDialog = new GeneralDialog(getContext(), getResString(R.string.confirm_clear_message), "clear_message", new GeneralDialog.GeneralDialogListener() {
                    @Override
                    public void onConfirm(String tag, String content) {
                        // Clearing goes through the chat list fragment, which forwards to its
                        // presenter if one exists.
                        chatListFragment.clearChatList();
                    }

                    @Override
                    public void onCancel(String tag) {

                    }

                    @Override
                    public void onDismiss(String tag) {
                        DialogNotifier.notifyDismiss(this, tag);
                    }
                });
                commonDialog.show();
            }
        }
    };


    /**
     * Children inside the pager do not get this fragment's visibility changes on their own, so
     * both are told explicitly.
     */
    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if (chatListFragment != null) {
            chatListFragment.onFragmentVisibleChange(isVisible);
        }
        if (followFragment != null) {
            followFragment.onFragmentVisibleChange(isVisible);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
