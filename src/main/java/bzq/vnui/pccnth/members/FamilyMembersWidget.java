/*
 * Hosts a family's member list as tabbed pages. onCreateContent inflates the layout and builds the
 * tab strip, pager and pager adapter. onAfterCreate then reads the Family passed as the screen
 * parameter, fills the adapter with one or two FamilyMemberListFragment pages, and binds the
 * adapter to the pager and tab strip. Each page gets a mode and the family before it is added, so
 * its own presenter knows which list to load. Without a Family parameter the screen closes at
 * once, and the title bar's left button also closes it.
 */
package bzq.vnui.pccnth.members;

import app.family.FamilyMemberView;
import app.family.FamilyMemberPresenter;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import bzq.vnui.pccnth.R;
import bzq.vnui.pccnth.members.list.FamilyMemberListFragment;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Family;
import com.flyco.tablayout.SlidingTabLayout;

import app.adapter.FragmentTabAdapter;

public class FamilyMembersWidget extends BaseWidget implements FamilyMemberView {

    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    public FamilyMemberPresenter presenter;
    public SlidingTabLayout tabLayout;
    public FamilyMemberListFragment memberFragment;
    public FamilyMemberListFragment guestFragment;

    public FamilyMembersWidget(Context context) {
        super(context);
    }

    public FamilyMembersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyMembersWidget(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // 点击事件
        setViewOnClick(R.id.view_top_left, topLeftClickListener);
    }

    /**
     * Creates the presenter on first request and returns the same instance afterwards.
     */
    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new FamilyMemberPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setImageResource(R.id.iv_top_left, R.mipmap.icon_title_back);
        // A missing or wrongly typed parameter is swallowed by the catch, which leaves family null
        // so the screen finishes instead of crashing.
        Family family = null;
        try {
            family = (Family) getParam();
        } catch (Exception e) {
        }
        if (null == family) {
            finish();
            return;
        }
        // Mode 1 loads the member list, and the tab title carries the family's user count, so 12
        // users gives "家族成员(12人)".
        memberFragment = new FamilyMemberListFragment();
        memberFragment.loadMembers(1, family);
        pagerAdapter.addFragment(memberFragment, "家族成员" + "(" + family.getUser_num() + "人)");

        //转让家族时只能转让给家族成员，不能给游客
        if (!TextUtils.isEmpty(family.getAction()) && TextUtils.equals("transfer", family.getAction())) {
            // In transfer mode only the member tab exists, so the indicator is hidden; the same
            // happens when the presenter reports no tourist support.
            tabLayout.setIndicatorHeight(0);
        } else {
            if (presenter.isSupportFamilyTourist()){
                guestFragment = new FamilyMemberListFragment();
                guestFragment.loadMembers(2, family);
                pagerAdapter.addFragment(guestFragment, "游客成员");
            } else {
                tabLayout.setIndicatorHeight(0);
            }
        }
        
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side alive, so switching between the tabs does not destroy
        // and reload a list.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

    @Override
    public void onCreateContent() {

        loadLayout(R.layout.widget_family_person_smur);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // onAfterCreate uses these three fields, so this must run before it.
        pagerAdapter = new FragmentTabAdapter(getActivity().getSupportFragmentManager());


    }

    /**
     * 标题左侧点击事件
     */
    public NormalClickListener topLeftClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                finish();
            }
        }
    };

    // The member rows live in the FamilyMemberListFragment tabs, which have their own
    // presenters; this screen's presenter only reads the settings, so it never calls these.
    @Override
    public void refreshItem(int position, boolean isEmpty) {
    }

    @Override
    public void openProfile(int position) {
    }

    @Override
    public void onMemberKicked() {
    }
}
