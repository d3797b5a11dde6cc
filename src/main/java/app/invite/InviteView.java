/*
 * Screen callbacks for the invite list: an invite was sent, and whether the list is empty.
 */
package app.invite;

import app.mvp.BaseView;

public interface InviteView extends BaseView {
    void onInviteSent();
    void showEmptyState(boolean isEmpty);
}
