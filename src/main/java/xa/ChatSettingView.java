package xa;

import com.app.model.dao.bean.ChatListDM;

import app.mvp.BaseView;

public interface ChatSettingView extends BaseView {

    /** The pin-to-top state of the conversation changed. */
    void showChatListItem(ChatListDM chatListDM);

    /** The block state of the user changed. */
    void showBlackState();

    /** The follow state of the user changed. */
    void showFollowState();

    /** The remark was saved; empty means the nickname shows again. */
    void showNickname(String remark);
}
