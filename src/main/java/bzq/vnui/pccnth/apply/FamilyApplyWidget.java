/*
 * Screen with two tabs for one family: join applications and exit notices. onCreateContent
 * inflates the layout and creates the fragment pager adapter. onAfterCreate then reads the family
 * ID passed as the screen parameter and, only if it is not empty, adds both list fragments, each
 * with its own type key, and links the pager to the tab bar. The presenter is created lazily on
 * the first request.
 */
package bzq.vnui.pccnth.apply;

import app.base.BasePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import bzq.vnui.pccnth.R;
import bzq.vnui.pccnth.exit.FamilyExitNotifyFragment;
import bzq.vnui.pccnth.joinapply.FamilyApplyListFragment;

import com.app.activity.BaseWidget;
import com.flyco.tablayout.SlidingTabLayout;

import app.adapter.FragmentTabAdapter;

import familyapply.FamilyApplyPresenter;
import familyapply.FamilyApplyView;

public class FamilyApplyWidget extends BaseWidget implements FamilyApplyView {

    public FragmentTabAdapter pagerAdapter;
    public SlidingTabLayout tabLayout;
    public ViewPager viewPager;
    public FamilyApplyPresenter presenter;

    public FamilyApplyWidget(Context context) {
        super(context);
    }

    public FamilyApplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FamilyApplyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_apply_vfrb);
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // Uses the host activity's fragment manager, so mActivity must be set before
        // onCreateContent runs.
        pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FamilyApplyPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        final String familyId = getParamStr();
        // With no family ID the pager gets no adapter and the tabs stay empty.
        if (TextUtils.isEmpty(familyId)) {
            return;
        }
        pagerAdapter.addFragment(new FamilyApplyListFragment("auth", familyId), "加入申请");
        pagerAdapter.addFragment(new FamilyExitNotifyFragment("exit_notify", familyId), "退出通知");

        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setViewPager(viewPager);
    }

}
