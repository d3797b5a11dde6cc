/*
 * Shows the long-press menu for a chat row once the sender's member record has loaded. A new
 * PopupTipList replaces the adapter's popup and buildMenu fills menuItems. If any entries exist,
 * the loading listener is told true and the popup is anchored at the horizontal center of the
 * pressed view's top edge on screen, with TipMenuListener handling the outcome.
 */
package app.family.chat;

import android.view.View;

import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.User;
import com.app.util.PopupTipList;

public class TipMenuCallback implements FamilyChatAdapter.UserCallback {

    public final FamilyChatAdapter adapter;
    public final View view;
    public final Chat chat;
    public final int position;

    public TipMenuCallback(FamilyChatAdapter adapter, View view, Chat chat, int position) {
        this.adapter = adapter;
        this.view = view;
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void onUserLoaded(User user) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        FamilyChatAdapter.setPopupList(adapter, new PopupTipList(FamilyChatAdapter.getChatContext(adapter)));
        adapter.buildMenu(chat, user);
        // An empty menu shows nothing and never sends true, so no matching false is needed.
        if (FamilyChatAdapter.getMenuItems(adapter) == null || FamilyChatAdapter.getMenuItems(adapter).isEmpty()) {
            return;
        }
        if (adapter.listener != null) {
            adapter.listener.onLoadingStateChanged(true);
        }
        FamilyChatAdapter.getPopupList(adapter).showPopupListWindow(
                view,
                location[0] + view.getWidth() / 2,
                location[1],
                new TipMenuListener(this)
        );
    }

}
