/*
 * Three-tab relationship screen (follows, fans, friends) built from a ViewPager, a
 * SlidingTabLayout and a FragmentTabAdapter. onCreateContent binds the views and creates the
 * adapter, and addViewAction wires listeners onto them. onAfterCreate reuses fragments found by
 * their saved tags or creates new ones, fills the adapter, badges the fans tab when the cached
 * user has new followers, and picks the starting tab from the page parameter. onSaveInstanceState
 * stores each fragment's tag so the next creation can find the same instances.
 */
package c.m.m.activity;

import app.adapter.FragmentTabAdapter;
import app.api.ApiFactory;
import app.api.ServiceLocator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import c.m.m.module.fans.FansFragmentCMM;
import c.m.m.module.friends.FriendsFragmentCMM;
import c.m.m.module.myfollow.MyFollowFragmentCMM;

import com.app.activity.BaseActivity;
import com.app.util.BaseConst;
import com.app.util.MLog;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.assemble.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 关系链页面:关注，好友，粉丝
 *
 */
public class RelationshipActivityCMM extends BaseActivity {

    public FansFragmentCMM fansFragment;
    public MyFollowFragmentCMM myFollowFragment;
    public FriendsFragmentCMM friendsFragment;

    public FragmentTabAdapter tabAdapter;
    public ViewPager viewPager;
    public SlidingTabLayout tabLayout;
    public ImageView questionIcon;

    /**
     * Guards the index against the tab count. With three tabs, index 1 selects the fans tab and
     * hides its dot, while index 3 only logs an error.
     */
    public final void selectTabWithBadge(int index){
        if(tabLayout.getTabCount()>index){
            tabLayout.setCurrentTab(index);
            tabLayout.setDotVisibility(index,View.GONE);
        }else {
            MLog.e("xiaoming","数组下标越界，slidingTabLayout.getTabCount()<position");
        }
    }

    /**
     * Uses the same bounds check as selectTabWithBadge; a valid index gets a message badge with
     * count 0 and an adjusted margin.
     */
    public final void showTabBadge(int index){
        if(tabLayout.getTabCount()>index){
            tabLayout.showMsg(index,0);
            tabLayout.setMsgMargin(index,-12,0);
            tabLayout.setDotVisibility(index, 9);
        }else {
            MLog.e("xiaoming","数组下标越界，slidingTabLayout.getTabCount()<position");
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            // Page 1 is the fans tab: its new-follower count is cleared to 0, the tab badge is
            // updated, and event HIDE_NEW_FANS_TIP is posted.
            if(position==1) {
                //点击粉丝界面,消除红点
                ApiFactory.getUserApi().getCachedUser().setNew_follow_me_num(0);
                selectTabWithBadge(position);
                EventBus.getDefault().post(BaseConst.EventBus.HIDE_NEW_FANS_TIP);
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    };

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The top-left view finishes the activity, and the question icon opens the rules page
            // through the router.
            if (view.getId() == R.id.view_top_left) {
                finish();
            } else if (view.getId() == R.id.iv_question){
                ServiceLocator.getInstance().getRouter().openUrl("url://m/intimacy/rule");
            }
        }
    };

    /**
     * Uses questionIcon and viewPager, so it must run after onCreateContent has assigned them, or
     * it throws a NullPointerException.
     */
    @Override
    public void addViewAction() {
        findViewById(R.id.view_top_left).setOnClickListener(clickListener);
        questionIcon.setOnClickListener(clickListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        List<String> tagList = new ArrayList<>();
        // Saved tags are read back in the order friends, fans, follow, and the three lookups index
        // tagList in that same order. Any fragment not found leaves its field null, so a fresh
        // instance is created below.
        if (savedInstanceState != null) {
            tagList.add((String) savedInstanceState.getCharSequence("FriendsFragment"));
            tagList.add((String) savedInstanceState.getCharSequence("FansFragment"));
            tagList.add((String) savedInstanceState.getCharSequence("MyFollowFragment"));

            friendsFragment = (FriendsFragmentCMM) getSupportFragmentManager().findFragmentByTag(tagList.get(0));
            fansFragment = (FansFragmentCMM) getSupportFragmentManager().findFragmentByTag(tagList.get(1));
            myFollowFragment = (MyFollowFragmentCMM) getSupportFragmentManager().findFragmentByTag(tagList.get(2));
        }

        String [] titles = {"关注","粉丝","好友"};
        if (fansFragment == null) {
            fansFragment = new FansFragmentCMM();
        }

        if (friendsFragment == null) {
            friendsFragment = new FriendsFragmentCMM();
        }

        if (myFollowFragment == null) {
            myFollowFragment = new MyFollowFragmentCMM();
        }

        // Adapter positions follow this call order: tab 0 is follow, tab 1 is fans and tab 2 is
        // friends. The page listener and the badge code both depend on fans being at position 1.
        tabAdapter.addFragment(myFollowFragment, titles[0]);
        tabAdapter.addFragment(fansFragment,titles[1]);
        tabAdapter.addFragment(friendsFragment,titles[2]);

        viewPager.setAdapter(tabAdapter);
        // A limit of 3 with only three pages keeps every fragment alive while switching tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setViewPager(viewPager);
        // For example, a cached new_follow_me_num of 5 shows the badge on tab 1, while 0 leaves it
        // hidden.
        if (ApiFactory.getUserApi().getCachedUser().getNew_follow_me_num()>0) {
            showTabBadge(1);
        }
        // Tab 0 is selected first, and the page parameter may then move it. An unknown or null
        // name leaves tab 0 selected, and "follow_fragment" keeps it there.
        viewPager.setCurrentItem(0, true);
        tabLayout.onPageSelected(0);
        String tabName = getParamStr();
        if ("follow_fragment".equals(tabName)){
            viewPager.setCurrentItem(0);
        } else if ("fans_fragment".equals(tabName)){
            viewPager.setCurrentItem(1);
        } else if ("friends_fragment".equals(tabName)){
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_relationship_cmm);
        super.onCreateContent(savedInstanceState);
        setNeedStatistical(false);
        questionIcon = findViewById(R.id.iv_question);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        tabAdapter = new FragmentTabAdapter(getSupportFragmentManager());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Tags are stored before super so the restore code in onAfterCreate can look the fragments
        // up again under the same keys.
        outState.putCharSequence("FriendsFragment", tabAdapter.getFragmentTag("FriendsFragment"));
        outState.putCharSequence("MyFollowFragment", tabAdapter.getFragmentTag("MyFollowFragment"));
        outState.putCharSequence("FansFragment", tabAdapter.getFragmentTag("FansFragment"));
        super.onSaveInstanceState(outState);
    }
}
