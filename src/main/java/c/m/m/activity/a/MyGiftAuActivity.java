/*
 * Shows gifts on two swipeable tabs, one for gifts received and one for gifts sent. Each tab is a
 * fragment in a ViewPager, and a sliding tab strip is bound to that pager. The left icon closes
 * the page.
 */
package c.m.m.activity.a;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import c.m.m.m.mygiftau.ReceiveGiftAuthCmmFragment;
import c.m.m.m.mygiftau.SendGiftAuthCmmFragment;

import com.app.activity.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.bravatro.assemble.R;

import app.ui.NormalClickListener;

import app.adapter.FragmentTabAdapter;

public class MyGiftAuActivity extends BaseActivity {

    public SlidingTabLayout slidingTabLayout;
    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mygift_au);
        super.onCreateContent(savedInstanceState);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(R.id.viewpager);
        // The order of the addFragment calls sets the tab order: index 0 holds the received gifts
        // and index 1 the sent gifts.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(new ReceiveGiftAuthCmmFragment(), "我收到的");
        pagerAdapter.addFragment(new SendGiftAuthCmmFragment(), "我送出的");
        viewPager.setAdapter(pagerAdapter);
        // This must come after setAdapter, because the strip reads its tab titles from the pager's
        // adapter.
        slidingTabLayout.setViewPager(viewPager);
    }

    @Override
    public void addViewAction() {
        findViewById(R.id.iv_left).setOnClickListener(backClickListener);
    }

    public NormalClickListener backClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // The listener finishes the page only for the left icon.
            if (v.getId() == R.id.iv_left) {
                finish();
            }
        }
    };

}
