package m.o.l.i.a.o.night;

import com.app.model.protocol.bean.TabMenu;

import c.m.nearby.CMMNearbyFragment;

/**
 * The night chat tab of the main screen: the tab's users, loaded from the menu's list URL as the
 * nearby tab loads its own. Its own class lets the parent tab give it the night colours.
 */
public class CMMNightFragment extends CMMNearbyFragment {

    public static CMMNightFragment newInstance(TabMenu menu) {
        CMMNightFragment fragment = new CMMNightFragment();
        fragment.setParams(menu);
        fragment.menu = menu;
        return fragment;
    }
}
