/*
 * Callbacks the rating presenter uses to refresh options, report results and show loaded data.
 */
package app.comment.evaluate;

import com.app.model.protocol.CommentOptionListP;

import app.mvp.BaseView;

public interface CommentEvaluateView  extends BaseView {
    void refreshOptions();
    void onCommentSubmitted();
    void onCallCancelled();
    void showOptions(CommentOptionListP p);
}
