/*
 * View contract that adds showing a loaded DynamicListP to BaseView.
 */
package app.dynamiclist.album;

import com.app.model.protocol.DynamicListP;

import app.mvp.BaseView;

public interface DynamicListView extends BaseView {
    void showDynamicList(DynamicListP data);
}
