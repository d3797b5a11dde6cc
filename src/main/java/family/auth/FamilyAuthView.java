/*
 * Callbacks the member review presenter uses to reset the list and show or hide the empty state.
 */
package family.auth;

import app.mvp.BaseView;

public interface FamilyAuthView extends BaseView {
    //列表重置回调
    void onListReset();

    //设置空态
    void setEmptyState(boolean show);
}
