package app.family.chat;

import android.view.View;

import com.app.model.protocol.bean.Chat;
import com.app.model.protocol.bean.User;
import com.app.util.PopupTipList;

public class TipMenuCallback implements FamilyChatAdapter2.UserCallback {

    public final FamilyChatAdapter2 adapter;
    public final View view;
    public final Chat chat;
    public final int position;

    public TipMenuCallback(FamilyChatAdapter2 adapter, View view, Chat chat, int position) {
        this.adapter = adapter;
        this.view = view;
        this.chat = chat;
        this.position = position;
    }

    @Override
    public void onUserLoaded(User user) {
        int[] location = new int[2];
        // The screen location is taken before the menu is built, and the popup is anchored at the
        // view's top centre.
        view.getLocationOnScreen(location);
        // A fresh popup replaces the adapter's popup each time.
        FamilyChatAdapter2.setPopupList(adapter, new PopupTipList(FamilyChatAdapter2.getChatContext(adapter)));
        adapter.buildMenu(chat, user);
        // An empty menu shows nothing and leaves the loading state unchanged.
        if (FamilyChatAdapter2.getMenuItems(adapter) == null || FamilyChatAdapter2.getMenuItems(adapter).isEmpty()) {
            return;
        }
        if (adapter.listener != null) {
            // The loading flag is raised only when a popup will actually show; the listener clears
            // it on click or dismiss.
            adapter.listener.onLoadingStateChanged(true);
        }
        FamilyChatAdapter2.getPopupList(adapter).showPopupListWindow(
                view,
                location[0] + view.getWidth() / 2,
                location[1],
                new TipMenuListener(this)
        );
    }

}
