package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.GroupChat;

import app.api.ApiFactory;

/**
 * Shows the rules of a group chat, which are the group's system notice. The dialog opens at once
 * and the text is filled in when the group's details arrive.
 */
public class GroupRulesDialog extends AlertDialog {

    public GroupRulesDialog(Context context, int groupId) {
        super(context);
        setMessage("");
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
        ApiFactory.getGroupChatApi().getGroup(String.valueOf(groupId), "", new RequestDataCallback<GroupChat>() {
            @Override
            public void dataCallback(GroupChat group) {
                if (group != null && group.isSuccess()) {
                    setMessage(group.getSystem_notice());
                }
            }
        });
    }
}
