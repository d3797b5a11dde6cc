/*
 * ViewPager adapter over a fixed array of GridView pages. Each page view is itself the key object:
 * it is added to or removed from the pager by position. notifyAllAdapters tells every page's
 * adapter to refresh.
 */
package chat.input;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import androidx.viewpager.widget.ViewPager;

import pager.BasePagerAdapter;

public class ImagePagerAdapter extends BasePagerAdapter {

    public final GridView[] pages;

    public ImagePagerAdapter(GridView[] pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.length;
    }

    /**
     * 通知所有adapter刷新data
     */
    public void notifyAllAdapters() {
        if (pages == null || pages.length <= 0) {
            return;
        }
        for (int i = 0; i < pages.length; i++) {
            ListAdapter adapter = pages[i].getAdapter();
            // Only adapters based on BaseAdapter can be told to refresh; other ListAdapters are
            // skipped.
            if (adapter != null && adapter instanceof BaseAdapter) {
                BaseAdapter baseAdapter = (BaseAdapter) adapter;
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages[position]);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages[position]);
        // Returning the page lets isViewFromObject match it by identity.
        return pages[position];
    }

    public GridView getGridView(int position) {
        return pages[position];
    }
}
