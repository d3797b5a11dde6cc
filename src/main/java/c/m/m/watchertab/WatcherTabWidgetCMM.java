/*
 * Shows a tab strip bound to a ViewPager holding two list fragments. onCreateContent inflates the
 * layout, fills the adapter, and then wires pager and strip together. onAfterCreate opens the
 * first page, and the back icon closes the widget.
 */
package c.m.m.watchertab;

import app.adapter.FragmentTabAdapter;
import app.base.BasePresenter;
import app.mvp.model.ModelHolder;
import app.mvp.model.ModelHost;
import app.ui.NormalClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.m.m.nortanex.NortaNexFragmentCMM;
import c.m.m.wholookme.R;
import c.m.m.wholookme.WhoLookMeFragmentCMM;

import com.app.activity.BaseWidget;
import com.flyco.tablayout.SlidingTabLayout;

public class WatcherTabWidgetCMM extends BaseWidget implements ModelHost {


	public FragmentTabAdapter pagerAdapter;
	public ViewPager viewPager;
	public SlidingTabLayout tabLayout;


	public WatcherTabWidgetCMM(Context context) {
		super(context);

	}

	public WatcherTabWidgetCMM(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public WatcherTabWidgetCMM(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}


	public NormalClickListener backClickListener = new NormalClickListener() {
		@Override
		public void onNormalClick(View v) {
			finish();
		}
	};

	@Override
	public void addViewAction() {
		setViewOnClick(R.id.iv_back, backClickListener);
	}

	public ModelHolder presenter;

	/**
	 * Builds the ModelHolder on the first call and returns the same instance after that.
	 */
	@Override
	public BasePresenter getPresenter() {
		if (null == presenter) {
			presenter = new ModelHolder(this);
		}
		return presenter;
	}

	@Override
	public void onAfterCreate() {
		super.onAfterCreate();
		// viewPager and tabLayout are assigned in onCreateContent, so that method must already
		// have run.
		viewPager.setCurrentItem(0, true);
		tabLayout.onPageSelected(0);
	}

	@Override
	public void onCreateContent() {
		loadLayout(R.layout.widget_watcher_tab_cmm);
		tabLayout = findViewById(R.id.stl_main_top);
		viewPager = findViewById(R.id.vp_container_main);
		pagerAdapter = new FragmentTabAdapter(mActivity.getSupportFragmentManager());
		// Pages are added before setAdapter, so the pager sees both of them at its first bind.
		addTabPages();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOffscreenPageLimit(4);
		// The strip takes its tabs from the pager's adapter, so the adapter must be set first.
		tabLayout.setViewPager(viewPager);
	}

	/**
	 * The add order fixes the tab indices: index 0 is the WhoLookMe list, which onAfterCreate
	 * selects, and index 1 is the NortaNex list.
	 */
	public final void addTabPages() {
		pagerAdapter.addFragment(new WhoLookMeFragmentCMM(), "谁看过我");
		pagerAdapter.addFragment(new NortaNexFragmentCMM(), "我看过谁");
	}
}
