/*
 * Supplies the adapter's current menuItems to the popup and forwards the chosen entry's tag
 * (recall, copy or report) with the chat and its bind-time position to the presenter. Both a click
 * and a dismiss tell the loading listener false, balancing the true sent when the menu opened.
 */
package app.family.chat;

import android.view.View;

import app.pair.KeyValuePair;

import com.app.util.PopupTipList;

import java.util.List;

public class TipMenuListener implements PopupTipList.PopupListListener {

    public final TipMenuCallback callback;

    public TipMenuListener(TipMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public List<KeyValuePair> getTipMenuList() {
        return FamilyChatAdapter.getMenuItems(callback.adapter);
    }

    @Override
    public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
        return true;
    }

    @Override
    public void onPopupListClick(View contextView, int contextPosition, int position, String tag) {
        callback.adapter.chatData.onChatMenuClick(tag, callback.chat, callback.position);
        if (callback.adapter.listener != null) {
            callback.adapter.listener.onLoadingStateChanged(false);
        }
    }

    @Override
    public void onPopupListDismiss() {
        if (callback.adapter.listener != null) {
            callback.adapter.listener.onLoadingStateChanged(false);
        }
    }

}
