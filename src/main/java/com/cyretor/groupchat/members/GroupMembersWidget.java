package com.cyretor.groupchat.members;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.User;
import com.app.model.form.UserForm;
import com.cyretor.groupchat.R;
import com.flyco.tablayout.SlidingTabLayout;

import fl.Presenter;

import listener.OnViewClickListener;

import pager.PerfectPagerAdapter;

import ui.GroupMembersFragment;
import ui.GroupMembersPresenter;
import ui.GroupMembersView;

/**
 * 群成员
 */
public class GroupMembersWidget extends BaseWidget implements GroupMembersView {
    /**
     * Member list split into a female tab and a male tab. A toggle can show a send-gift button on
     * the opposite-sex tab.
     */
    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public PerfectPagerAdapter mAdapter;
    public GroupMembersFragment femaleFragment;
    public GroupMembersFragment maleFragment;
    public AnsenTextView tv_send_gift;
    public GroupMembersPresenter presenter;

    public GroupMembersWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMembersWidget(Context context) {
        super(context);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.tv_top_send_gift, clickListener);
        setViewOnClick(R.id.tv_send_gift, clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public Presenter getPresenter() {
        if (this.presenter == null) {
            this.presenter = new GroupMembersPresenter(this);
        }
        return presenter;
    }

    /**
     * Flips the gift mode. isGift holds the next action: true means the next call shows the
     * button. It starts as true, so the first call shows the button. Only the fragment for the
     * opposite of the user's own sex gets setShowGift. For example, sex 1 updates femaleFragment.
     */
    public final void toggleGift() {
        User myUserInfo = presenter.getUser();
        if (isGift) {
            //打开赠送礼物按钮
            this.setVisibility(R.id.tv_send_gift, VISIBLE);
            // isGiftVisible is read by the page listener, so it must stay in step with the
            // button's visibility.
            isGiftVisible = true;
            isGift = false;

            if (myUserInfo.getSex() == 1) {
                femaleFragment.setShowGift(true);
            } else {
                maleFragment.setShowGift(true);
            }


        } else {
            this.setVisibility(R.id.tv_send_gift, GONE);
            isGiftVisible = false;
            isGift = true;
            if (myUserInfo.getSex() == 1) {
                femaleFragment.setShowGift(false);
            } else {
                maleFragment.setShowGift(false);
            }


        }
    }

    /**
     * Shows (true) or hides (false) the send-gift button and the fragments' gift buttons.
     */
    public void setGiftVisible(boolean visible) {
        isGift = visible;
        toggleGift();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Without a group param, no fragments are created. femaleFragment and maleFragment stay
        // null, and toggleGift would then fail on them. The fragments take the group's id as the form's user id.
        GroupChat groupChat = (GroupChat) getParam();
        if (groupChat == null) {
            return;
        }
        UserForm userForm = new UserForm();
        userForm.setUserid(groupChat.getId());
        //默认选中性别
        User myUserInfo = presenter.getUser();


        // The "0" argument goes with the female tab and "1" with the male tab. The tab index
        // matches the order the fragments are added: 0 is female, 1 is male.
        femaleFragment = GroupMembersFragment.newInstance(userForm, "0");
        maleFragment = GroupMembersFragment.newInstance(userForm, "1");


        mAdapter.addFragment(femaleFragment, "女神");
        mAdapter.addFragment(maleFragment, "男神");


        //设置viewpager的适配器
        viewPager.setAdapter(mAdapter);
        //设置viewpager预加载的页面数
        viewPager.setOffscreenPageLimit(2);
        //将viewpager和slidingtablayout关联
        slidingTabLayout.setViewPager(viewPager);


        // The user opens on the opposite-sex tab: sex 0 opens tab 1 (male) and any other value
        // opens tab 0 (female). The page listener uses this same 0/1 mapping to find the same-sex
        // tab.
        if (myUserInfo.getSex() == 0) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }




    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int offsetPixels) {

            User myUserInfo = presenter.getUser();
            // This runs on every scroll frame. position is the left page index, so the button is hidden
            // only while that page is the user's own-sex tab. For example, a sex-0 user on tab 0
            // sees no button.
            if (myUserInfo.getSex() == 0 && position == 0) {
                //看同性别列表时隐藏赠送礼物按钮
                tv_send_gift.setVisibility(View.GONE);

            } else if (myUserInfo.getSex() == 1 && position == 1) {
                //看同性别列表时隐藏赠送礼物按钮
                tv_send_gift.setVisibility(View.GONE);

            } else {
                //按赠送礼物状态显示或隐藏按钮
                if (GroupMembersWidget.this.isGiftVisible) {
                    tv_send_gift.setVisibility(View.VISIBLE);
                } else {
                    tv_send_gift.setVisibility(View.GONE);

                }
            }


        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_members);
        slidingTabLayout = this.findViewById(R.id.slidingTabLayout);
        viewPager = this.findViewById(R.id.viewpager);
        mAdapter = new PerfectPagerAdapter(this.mActivity.getSupportFragmentManager());
        tv_send_gift = findViewById(R.id.tv_send_gift);
    }

    /**
     * The button stays hidden until the first toggle, which shows it.
     */
    public boolean isGift = true;
    public boolean isGiftVisible = false;

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.view_top_left) {
                finish();
            } else if (id == R.id.tv_top_send_gift) {
                toggleGift();
            }

        }
    };
}
