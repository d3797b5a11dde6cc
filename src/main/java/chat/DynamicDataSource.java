package chat;

import android.content.Context;

import com.app.dialog.MenuDialog;
import com.app.model.dao.bean.ChatMsgDM;
import com.syvenex.auchat.R;
import com.syvenex.auchat.SystemChatAuWidget;

import java.util.ArrayList;
import java.util.List;

import menu.CategoryItem;

/**
 * The long-press menu of a message in the system chat: copy (text), recall (own message) and
 * report; the chosen action goes to ChatPresenter.onMenuAction.
 */
public class DynamicDataSource {

    public static void showLongClickMenu(final SystemChatAuWidget widget, final ChatMsgDM chatMsg) {
        if (widget == null || chatMsg == null || widget.chatPresenter == null) {
            return;
        }
        Context context = widget.getContext();
        List<CategoryItem> items = new ArrayList<>();
        if (chatMsg.isText()) {
            items.add(new CategoryItem("复制", "copy", R.color.black_color));
        }
        if (chatMsg.isSelfSend()) {
            items.add(new CategoryItem("撤回", "recall", R.color.black_color));
        } else {
            items.add(new CategoryItem("举报", "report", R.color.black_color));
        }
        MenuDialog dialog = new MenuDialog(context, items);
        dialog.setListener(new MenuDialog.MenuDialogListener() {
            @Override
            public void onItemClick(int position, CategoryItem item) {
                if (item.getKey() != null) {
                    widget.chatPresenter.onMenuAction(item.getKey(), chatMsg);
                }
            }
        });
        dialog.show();
    }
}
