/*
 * Callbacks through which CallRecordPresenter shows the empty state and reports row and avatar
 * taps.
 */
package app.callrecord;

import app.mvp.BaseView;

public interface CallRecordView extends BaseView{

    void showEmpty(boolean isShow);

    void onAvatarClick(int position);

    void onItemClick(int position);
}
