package lorrara;

import com.app.model.dao.bean.ChatListDM;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.bean.User;

import java.util.List;

/**
 * 密友 list: the work is app.lorrara.LorraRaPresenter's, under the names the screen uses.
 */
public class LorraRaPresenter extends app.lorrara.LorraRaPresenter {

    public LorraRaPresenter(LorraRaView view) {
        super(view);
    }

    public User getUserAt(int position) {
        return getUser(position);
    }

    /** The last page received (paging state). */
    public UserListP getDataList() {
        return getUserListProtocol();
    }

    public List<User> getItems() {
        return getUsers();
    }

    /** Takes the friend at the position off the list. */
    public void removeFriend(int position) {
        removeUser(position);
    }

    /** The cached chat with the user, or null. */
    public ChatListDM getChatItem(int userId) {
        return getChatByUserId(userId);
    }
}
