/*
 * Page adapter backed by parallel fragment and title lists, filled in order by addFragment, that
 * also records each instantiated page's fragment-manager tag under the fragment's simple class
 * name.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();
    /**
     * Keyed by simple class name, so two pages of the same fragment class share one entry and the
     * last one instantiated wins.
     */
    public Map<String,String> fragmentTags = new HashMap<>();

    public FragmentTabAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        String name = fragment.getClass().getSimpleName();
        long itemId = getItemId(position);
        String tag = makeFragmentTag(container.getId(), itemId);
        fragmentTags.put(name,tag);
        return fragment;
    }

    public static String makeFragmentTag(int containerViewId, long id) {
        // Mirrors the tag format FragmentPagerAdapter gives its fragments; getItemId returns the
        // position unless overridden, so page 2 in a container with id 7 gets
        // "android:switcher:7:2".
        return "android:switcher:" + containerViewId + ":" + id;
    }


    @Override
    public Fragment getItem(int position) {
        if(fragments==null||fragments.size()==0){
            return null;
        }
        return fragments.get(position) ;
    }

    public String getFragmentTag(String fragmentName){
      return  fragmentTags.get(fragmentName);
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as moved on notifyDataSetChanged, so
        // pages are rebuilt after the lists change.
        return POSITION_NONE;
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
