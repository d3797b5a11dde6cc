package app.ui.dynamiclist;

import com.app.model.protocol.DynamicListP;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import app.mvp.BaseView;

/**
 * Contract for the dynamic list screen on top of the shared progress and finish hooks.
 */
public interface DynamicListView extends BaseView {
    void showList(DynamicListP dynamicListP);

    /** The index of the tab page shown now. */
    int getCurrentFragmentIndex();

    /** Builds the tab pages again from the server's menus. */
    void reInitFragments(List<TabMenu> tabMenus);
}
