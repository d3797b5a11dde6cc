package friendlist;

/**
 * 好友列表: the list screen redraws when a page arrived or a row's follow state changed.
 */
public interface FriendsView extends app.user.fans.FansView {

    void onDataLoaded(boolean isEmpty);

    @Override
    default void onFollowStateChanged(boolean isEmpty, int position) {
        onDataLoaded(isEmpty);
    }
}
