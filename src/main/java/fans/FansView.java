package fans;

/**
 * 粉丝列表: the list screen hears of a new page (the whole list) or of one row whose follow
 * state changed.
 */
public interface FansView extends app.user.fans.FansView {

    void onDataChanged(boolean isEmpty);

    void onFollowUpdated(int position);

    void onFollowChanged(int position);

    /**
     * Position -1 means the whole list changed; otherwise the follow state of that row did.
     */
    @Override
    default void onFollowStateChanged(boolean isEmpty, int position) {
        if (position < 0) {
            onDataChanged(isEmpty);
        } else {
            onFollowChanged(position);
        }
    }
}
