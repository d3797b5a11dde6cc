package friendlist;

import app.user.fans.FansAdapter;

/**
 * 好友列表 rows: the same rows as the fans list (avatar, name, age, voice intro, follow button).
 */
public class FriendsAdapter extends FansAdapter {

    public FriendsAdapter(FriendsPresenter presenter) {
        super(presenter);
    }
}
