/*
 * Hosts a group's member list as two tabs, one GroupMembersCategoryFragment for sex "0" and one
 * for sex "1", and lets the user pick members and send them a gift through a GiftView. The
 * GroupChat param supplies the group id used by both fragments and by the gift options, and the
 * current user's sex picks the starting tab. Each click acts on the fragment of the current page:
 * select-all toggles its selection and updates the send-gift label, and send-gift sets the
 * GiftView up either for everyone of that tab's sex or for a comma-joined list of chosen ids
 * before showing it. The fragments call back through GroupMembersListener to keep the select-all
 * view and label in step, and the views found in onCreateContent are used by addViewAction and
 * onAfterCreate.
 */
package osb.yzxo.pnckmh.members;

import app.base.BasePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.adapter.FragmentTabAdapter;
import app.gift.ui.GiftViewUtils;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.giftview.GiftView;

import java.util.ArrayList;
import java.util.List;

import osb.yzxo.pnckmh.R;


import app.ui.NormalClickListener;

public class GroupMembersWidget extends BaseWidget
        implements GroupMembersListener {

    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public GroupMembersWidgetPresenter presenter;
    public AnsenTextView selectAllView;
    public GiftView giftView;
    /**
     * Index 0 holds the sex "0" tab and index 1 the sex "1" tab, matching the ViewPager positions
     * used with getCurrentItem.
     */
    public List<GroupMembersCategoryFragment> fragments;

    public GroupMembersWidget(Context context) {
        super(context);
    }

    public GroupMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMembersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelectionCleared() {
        // A fragment reports that its selection was emptied, so the select-all control is shown as
        // unselected.
        selectAllView.setSelected(false);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_all_select, clickListener);
        setViewOnClick(R.id.rl_send_gift, clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        giftView.setCallback(giftCallback);
    }

    @Override
    public void updateGiftText() {
        GroupMembersCategoryFragment fragment = fragments.get(viewPager.getCurrentItem());
        // The count in parentheses appears only when it is non-zero: with 3 selected the label is
        // the send_gift string plus "(3)", and with none it is the plain string.
        setText(R.id.tv_gift, getString(R.string.send_gift) + (fragment.getSelectedCount() == 0 ? ""
                : "(" + fragment.getSelectedCount() + ")"));
    }

    @Override
    public BasePresenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new GroupMembersWidgetPresenter(this);
        }
        return this.presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        GroupChat groupChat = (GroupChat) getParam();
        // Without a GroupChat param, the method returns before any tab or gift option is set up.
        if (groupChat == null) {
            return;
        }
        User myProfile = presenter.getCurrentUser();
        fragments = new ArrayList<>();
        fragments.add(GroupMembersCategoryFragment.newInstance(groupChat.getId(), "0").setListener(this));
        fragments.add(GroupMembersCategoryFragment.newInstance(groupChat.getId(), "1").setListener(this));
        pagerAdapter.addFragment(fragments.get(0), "女神");
        pagerAdapter.addFragment(fragments.get(1), "男神");
        viewPager.setAdapter(pagerAdapter);
        // Keeps both pages attached while switching tabs, so each fragment's views and presenter
        // stay in place.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
        // Any sex other than 0 opens on the second tab, and sex 0 stays on the first.
        if (myProfile.getSex() != 0 ) {
            viewPager.setCurrentItem(1);
        }
        giftView.init(mActivity, -1, "groupmember", false);
        // The gift view is tied to this group through its id as the option id, with a batch option
        // type.
        giftView.setOptionId(String.valueOf(groupChat.getId()));
        giftView.setOptionType("groupmember_batch");
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_members_pqql);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
        selectAllView = findViewById(R.id.tv_all_select);
        giftView = findViewById(R.id.giftview);

    }

    @Override
    public void onDestroy() {
        // Nulling the field after release keeps a second onDestroy from releasing it again.
        if (giftView != null) {
            giftView.release();
            giftView = null;
        }
        super.onDestroy();
    }

    /**
     * Joins the ids with commas and no trailing comma: ["5","8","13"] gives "5,8,13", a single id
     * gives "5", and an empty list gives "".
     */
    public String joinIds(List<String> ids) {
        String joinId = "";
        for (int i = 0; i < ids.size(); i++) {
            joinId += ids.get(i) + (i == ids.size() - 1 ? "" : ",");
        }
        return joinId;
    }

    /**
     * Shows or hides the gift controls and puts every tab's list into or out of select mode to
     * match.
     */
    public void setGiftVisible(boolean visible) {
        setVisibility(R.id.ll_gift, visible);
        setVisibility(R.id.view_send_gift, visible);
        for (int i = 0; i < fragments.size(); i++) {
            fragments.get(i).setSelectAll(visible);
        }
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            GroupMembersCategoryFragment fragment = fragments.get(viewPager.getCurrentItem());
            if (v.getId() == R.id.tv_all_select) {
                fragment.toggleSelectAll();
                // Unlike updateGiftText, this always shows the count in parentheses, so clearing
                // the selection gives "(0)".
                setText(R.id.tv_gift, getString(R.string.send_gift) + "(" + fragment.getSelectedCount() + ")");
                selectAllView.setSelected(fragment.isAllSelected());
            } else if (v.getId() == R.id.rl_send_gift) {
                List<String> ids = fragment.getSelectedIds();
                String joinIds = joinIds(ids);
                // With everything selected, recipients are described by user id 0, the all flag
                // and the tab's sex instead of an id list. Otherwise at least one id is required,
                // and an empty join shows a toast and returns without opening the gift view.
                if (fragment.isAllSelected()) {
                    giftView.setUserId(0);
                    giftView.setAll(true);
                    giftView.setLeftBottomTip(ids.size() + "个人");
                    giftView.setSex(fragment.getSex());
                } else {
                    if (TextUtils.isEmpty(joinIds)) {
                        showToast("请选择送礼物对象");
                        return;
                    }
                    giftView.setSex("");
                    giftView.setAll(false);
                    giftView.setSelectIds(joinIds);
                }
                // The bottom tip is the selected count followed by a fixed suffix.
                giftView.setLeftBottomTip(fragment.getSelectedCount() + "个人");
                giftView.loadUsers();
                giftView.show();
            }
        }
    };
    public GiftView.GiftCallback giftCallback = new GiftView.GiftCallback() {
        @Override
        public void onGiftSent(Gift gift) {
            // After a successful send, the gift view is hidden, a toast confirms it and the host
            // is finished.
            giftView.setVisibility(View.GONE);
            showToast("赠送成功");
            finish();
        }

        @Override
        public void onClose() {
            GiftViewUtils.resetGiftView(this);
        }

        @Override
        public void onGiftSentToIds(Gift gift, String senttoids) {
            GiftViewUtils.showGiftEffect(this, gift, senttoids);
        }
    };
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each tab keeps its own selection, so on a tab change the select-all state and label
            // are refreshed from the newly shown fragment.
            selectAllView.setSelected(fragments.get(position).isAllSelected());
            updateGiftText();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
