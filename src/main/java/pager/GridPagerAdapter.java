package pager;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Pages of grids, one GridView a page, as the gift panel shows its gifts.
 */
public class GridPagerAdapter extends BasePagerAdapter {

    public GridView[] gridViews;

    public GridPagerAdapter(GridView[] gridViews) {
        this.gridViews = gridViews == null ? new GridView[0] : gridViews;
    }

    @Override
    public int getCount() {
        return gridViews.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gridView = gridViews[position];
        // A page that is still attached elsewhere is taken off first.
        if (gridView.getParent() instanceof ViewGroup) {
            ((ViewGroup) gridView.getParent()).removeView(gridView);
        }
        container.addView(gridView);
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Redraws the cells of every page, e.g. after the selected item changed.
     */
    public void notifyGridsChanged() {
        for (GridView gridView : gridViews) {
            if (gridView == null) {
                continue;
            }
            ListAdapter adapter = gridView.getAdapter();
            if (adapter instanceof BaseAdapter) {
                ((BaseAdapter) adapter).notifyDataSetChanged();
            }
        }
    }
}
