package com.bravatro.kiwi.dialog;

import android.content.Context;
import android.text.TextUtils;

import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.bean.QuickReply;

/**
 * The text that goes with a quick voice reply: the remark dialog, whose confirm saves the voice
 * as a quick reply with the entered text.
 */
public class MessageEditDialog extends RemarkDialog {

    public interface EditCallback {
        void onSend(String contentText, ChatMsgDM msg, QuickReply reply);
    }

    public MessageEditDialog(Context context, final EditCallback callback) {
        super(context, new OnRemarkListener() {
            @Override
            public void onRemark(String remark, ChatMsgDM msg, QuickReply reply) {
                if (callback != null) {
                    callback.onSend(remark, msg, reply);
                }
            }
        });
    }

    /**
     * The hint above the field and the accepted length of the text; 0 means no limit.
     */
    public void setLimits(String tip, int maxLength, int minLength) {
        setRemarkLimits(tip, maxLength, minLength);
    }

    /**
     * Sets the title when the layout has one; an empty title leaves it as the layout has it.
     */
    public void setTitleText(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title);
    }
}
