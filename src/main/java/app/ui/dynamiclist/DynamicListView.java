package app.ui.dynamiclist;

import com.app.model.protocol.DynamicListP;

import app.mvp.BaseView;

/**
 * Contract for the dynamic list screen on top of the shared progress and finish hooks.
 */
public interface DynamicListView extends BaseView {
    void showList(DynamicListP dynamicListP);
}
