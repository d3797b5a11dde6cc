/*
 * Callbacks through which the quick-reply presenter reports deletions, remark updates, remark
 * dialogs and empty-list state.
 */
package app.quickreply;

import app.mvp.BaseView;

import com.app.model.protocol.bean.QuickReply;

public interface QuickReplyView extends BaseView {

	void onDeleted(int replyId, int position);

	void showSuccess(String tips);

	void showRemarkDialog(QuickReply quickReply);

	void setEmptyState(boolean isEmpty);

}
