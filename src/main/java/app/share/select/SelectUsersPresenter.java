/*
 * Loads a paged user list from a set URL, keeps the users and a map of selected users by id, and
 * sends invitations for the selection. refresh and loadMore request pages through the shared
 * userListCallback, which replaces or extends users and reports the empty state to the view.
 * submit chooses the live or family invite from the ShareParam type and joins the selected ids
 * into one string. refresh and loadMore need setApiUrl first, and submit needs setShareParam.
 */
package app.share.select;

import android.os.Handler;
import android.text.TextUtils;

import app.api.ApiFactory;
import app.api.ConfigApi;
import app.api.DynamicApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectUsersPresenter extends BasePresenter2 {

	/**
	 * Holds paging state; each request is given it and each successful reply replaces it, so the
	 * next loadMore continues after the last page received.
	 */
	public UserListP userListProtocol;
	public DynamicApi userApi;
	public ConfigApi roomApi;
	public String apiUrl;
	public SelectUsersView view;
	public List<User> users;
	/**
	 * Keyed by user id, so selecting the same user twice keeps one entry.
	 */
	public HashMap<Integer, User> selectedUsers;
	public ShareParam shareParam;

	public SelectUsersPresenter(SelectUsersView view) {
		this.view = view;
		users = new ArrayList<User>();
		selectedUsers = new HashMap<Integer, User>();
		userListProtocol = new UserListP();
		userApi = ApiFactory.getDynamicApi();
		roomApi  =ApiFactory.getConfigApi();
	}

	public List<User> getUsers() {
		return users;
	}

	/**
	 * Returns null for any index outside the list, including -1.
	 */
	public User getUser(int index) {
		if (users == null || index < 0 || index >= users.size()) {
			return null;
		}
		return users.get(index);
	}

	public void inviteFamilyUsers() {
		roomApi.inviteToFamily(joinSelectedIds(), new RequestDataCallback<BaseProtocol>() {
			@Override
			public void dataCallback(BaseProtocol baseProtocol) {
				// The reply's reason is shown as a toast only when handleProtocol accepts the
				// reply, and onActionSuccess follows only on success.
				if (handleProtocol(baseProtocol,true)){
					getView().showToast(baseProtocol.getError_reason());
					if (baseProtocol.isSuccess()){
						view.onActionSuccess();
					}
				}
			}
		});
	}

	/**
	 * Each id is followed by a comma, the last one too: ids 5 and 9 give "5,9," in HashMap order
	 * rather than selection order, and an empty selection gives "".
	 */
	public final String joinSelectedIds() {
		StringBuilder sb = new StringBuilder("");
		//遍历map;
		for (Map.Entry<Integer, User> entry : selectedUsers.entrySet()) {
			sb.append(entry.getKey());
			sb.append(",");
		}
		return sb.toString();
	}

	public void inviteLiveUsers() {
		// Nothing is sent unless a share parameter exists with a positive room owner id.
		if (shareParam==null||shareParam.getRoom_user_id()<1){
			return;
		}
		// the host id is left empty when the current user is the room owner
		String strHostId  = getCurrentUser().getId() == shareParam.getRoom_user_id()?"":String.valueOf(shareParam.getRoom_user_id());
		roomApi.inviteToLive(joinSelectedIds(),strHostId,"",new RequestDataCallback<BaseProtocol>() {
			@Override
			public void dataCallback(BaseProtocol baseProtocol) {
				if (handleProtocol(baseProtocol,true)){
					getView().showToast(baseProtocol.getError_reason());
					if (baseProtocol.isSuccess()){
						view.onActionSuccess();
					}
				}
			}
		});
	}


	//取消选择或者选择
	public void toggleSelect(User user) {
		if (selectedUsers == null || user == null) {
			return;
		}
		// Adds or removes by the user's current flag, so callers set the flag first; the view is
		// told after either change.
		if (user.isSelect()) {
			selectedUsers.put(user.getId(), user);
		} else {
			selectedUsers.remove(user.getId());
		}
		view.notifySelectionChanged();
	}

	//清楚选择
	public void clearSelection(boolean all) {
		for (User user : users) {
			user.setSelect(false);
		}
		if (selectedUsers != null) {
			selectedUsers.clear();
		}
	}

	//选择 的数量
	public int getSelectedCount() {
		int count = 0;
		if (selectedUsers != null) {
			count = selectedUsers.keySet().size();
		}
		return count;
	}

	/**
	 * Any other type, or a null share parameter, sends nothing.
	 */
	public void submit() {
		if (shareParam != null) {
			if ("live".equals(shareParam.getType())) {
				inviteLiveUsers();
			} else if ("family".equals(shareParam.getType())) {
				inviteFamilyUsers();
			}
		}
	}

	//刷新列表
	public void refresh() {
		if (TextUtils.isEmpty(apiUrl)) {
			MLog.e("SelectUsersPresenter", " apiUrl 为空");
			return;
		}
		userListProtocol.setUsers(null);
		// Progress is shown before the request; userListCallback ends it through
		// requestDataFinish.
		view.showProgress();
		userApi.requestUserList(apiUrl, userListProtocol, userListCallback);
	}
	public void loadMore() {
		// On the last page no request is made, but requestDataFinish still runs 200 ms later so
		// the view stops its loading indicator.
		if (userListProtocol.isLastPaged()) {
			finishRefreshDelayed();
			return;
		}
		if (TextUtils.isEmpty(apiUrl)) {
			MLog.e("SelectUsersPresenter", " apiUrl 为空");
			return;
		}
		userApi.requestUserList(apiUrl, userListProtocol, userListCallback);
	}


	public void setApiUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	public void setShareParam(ShareParam dataObject) {
		shareParam = dataObject;
	}

	public void finishRefreshDelayed() {
		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				getView().requestDataFinish();
			}
		}, 200);
	}
	public RequestDataCallback<UserListP> userListCallback = new RequestDataCallback<UserListP>(false, true) {
		@Override
		public void dataCallback(UserListP p) {
			// Loading is ended before the reply is checked, so the indicator stops on errors too.
			getView().requestDataFinish();
			if (handleProtocol(p, true)) {
				if (p.getError() == 0) {
					// A refresh asks for the first page: its answer replaces the list, also when
					// an earlier refresh's answer has already replaced the protocol.
					if (p.getCurrent_page() <= 1) {
						users.clear();
					}
					userListProtocol = p;
					if (p.getUsers() != null) {
						users.addAll(p.getUsers());
					}
					// Sent after every successful page, e.g. true when the first page brings no
					// users.
					view.updateEmptyState(users.isEmpty());
				} else {
					getView().showToast(p.getError_reason());
				}
			}
		}
	};

	@Override
	public BaseView getView() {
		return view;
	}
}
