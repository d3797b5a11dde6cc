/*
 * Holds the audio quick-reply list and the last list response, loads the list from the chat API,
 * and relays remark edits and deletions between the server and a QuickReplyView. loadQuickReplies
 * nulls the stored response's list so that the shared callback clears the local list before adding
 * the new results. deleteReply removes the reply locally, then reloads. The adapter reads
 * getQuickReplies directly, so this list is state shared with it.
 */
package app.quickreply;

import app.api.ApiFactory;
import app.api.ChatApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.QuickReply;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyPresenter extends BasePresenter2 {



	/**
	 * Shared by every load; it ends the view's loading state first, then on success fills the list
	 * or shows the error reason.
	 */
	private RequestDataCallback<QuickReplyListP> quickReplyCallback = new RequestDataCallback<QuickReplyListP>(false,true,this) {
		@Override
		public void dataCallback(QuickReplyListP object) {
			view.requestDataFinish();
			if (handleProtocol(object, true)) {
				if (object.isSuccess()) {
					// Clears only when the previous response has no list, which loadQuickReplies
					// arranges; otherwise results are appended. Example: 3 replies listed, a
					// reload returns 3, so the list is cleared and holds 3, not 6.
					if (replyListP.getQuick_replies() == null) {
						quickReplies.clear();
					}
					replyListP = object;
					if (object.getQuick_replies() != null) {
						quickReplies.addAll(object.getQuick_replies());
					}
					view.setEmptyState(quickReplies.isEmpty());
				}else{
					view.showToast(object.getError_reason());
				}
			}
		}
	};

	private QuickReplyView  view;
	private ChatApi         model;
	private List<QuickReply> quickReplies;//语音回复列表
	private QuickReplyListP replyListP;//语音回复协议

	public QuickReplyPresenter(QuickReplyView view) {
		this.view = view;
		model = ApiFactory.getChatApi();
		this.quickReplies = new ArrayList<>();
		replyListP = new QuickReplyListP();
	}

	/**
	 * Returns null for an out-of-range position, such as -1 or the list size, instead of throwing.
	 */
	public QuickReply getQuickReply(int position){
		if (position < quickReplies.size() && position >= 0) {
			return quickReplies.get(position);
		}
		return null;
	}

	/**
	 * On success the response's error_reason text goes to showSuccess; otherwise it is shown as a
	 * toast.
	 */
	public void updateRemark(int replyId, String remark){
		model.updateQuickReplyRemark(String.valueOf(replyId), remark, new RequestDataCallback<BaseProtocol>() {
			@Override
			public void dataCallback(BaseProtocol baseProtocol) {
				if (handleProtocol(baseProtocol, true)) {
					if (baseProtocol.isSuccess()) {
						view.showSuccess(baseProtocol.getError_reason());
					}else {
						view.showToast(baseProtocol.getError_reason());
					}
				}
			}
		});
	}

	public QuickReplyListP getReplyList() {
		return replyListP;
	}

	/**
	 * Only forwards to the view; the server request is made in deleteReply.
	 */
	public void notifyDeleted(int replyId, int position){
		view.onDeleted(replyId,position);
	}

	/**
	 * 获取语音回复列表
	 */
	public void loadQuickReplies() {
		// Nulling this list before the request makes the callback clear quickReplies instead of
		// appending to it.
		replyListP.setQuick_replies(null);
		model.loadQuickRepliesByType("audio", quickReplyCallback);
	}

	public List<QuickReply> getQuickReplies(){
		return quickReplies;
	}

	public void deleteReply(int replyId, int position){
		// The reply is captured before the request, so removal targets the same object even if
		// positions shift meanwhile.
		final QuickReply reply = getQuickReply(position);
		model.deleteQuickReply(String.valueOf(replyId), new RequestDataCallback<BaseProtocol>() {
			@Override
			public void dataCallback(BaseProtocol baseProtocol) {
				if (handleProtocol(baseProtocol, true)) {
					if (baseProtocol.isSuccess()) {
						// Removes the reply captured at click time, if still listed, and then
						// reloads the whole list from the server.
						quickReplies.remove(reply);
						view.setEmptyState(quickReplies.isEmpty());
						loadQuickReplies();
					}
					// Shown on both success and failure whenever handleProtocol passes.
					view.showToast(baseProtocol.getError_reason());
				}
			}
		});
	}

	public void openRemarkDialog(QuickReply quickReply){
		view.showRemarkDialog(quickReply);
	}

	@Override
	public BaseView getView() {
		return view;
	}

}
