package shareselect;

import com.app.model.protocol.UserListP;

import app.mvp.BaseView;

/**
 * 分享给好友: the screen builds one page per tab of the answer; null when loading failed.
 */
public interface ShareSelectView extends BaseView {

    void onUserListLoaded(UserListP p);
}
