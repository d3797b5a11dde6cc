/*
 * Callbacks the notice presenter drives: empty state, reply box, sent comment and ring marking.
 */
package app.dynamic.notice;

import app.mvp.BaseView;

public interface NotifyView extends BaseView {

    void showEmpty(boolean isShow);

    //发送完成评论
    void onCommentSent();

    void showReply();

    void setRinged(boolean is_ringed, int posion);
}
