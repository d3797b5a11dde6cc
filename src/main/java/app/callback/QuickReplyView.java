/*
 * View callbacks for quick replies: the list loaded, a reply's content sent, or an error.
 */
package app.callback;

import com.app.model.protocol.QuickReplyListP;

import app.mvp.BaseView;

public interface QuickReplyView extends BaseView {

    void onQuickReplyListLoaded(QuickReplyListP result);

    void onQuickReplySent(String content);

    void onQuickReplyError();
}
