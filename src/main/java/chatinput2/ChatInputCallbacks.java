/*
 * Each of the twelve static methods takes the input callback plus any event argument and returns
 * without reading or calling anything. A call site therefore gets no behavior and no side effects,
 * whatever it passes.
 */
package chatinput2;

import android.view.View;

import com.braletia.chatinput.ChatInput2;
import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;

/**
 * Empty default bodies for methods taking a ChatInput2.InputCallback.
 */
public final class ChatInputCallbacks {

    public static void onEmoticonPanelOpened(ChatInput2.InputCallback callback) {
    }

    public static void onKeyboardOpened(ChatInput2.InputCallback callback) {
    }

    public static void onPanelClosed(ChatInput2.InputCallback callback) {
    }

    /**
     * The view is never touched, so null is accepted for it and for the callback.
     */
    public static void onEmoticonClicked(ChatInput2.InputCallback callback, View v) {
    }

    public static void onEmoticonImageSelected(ChatInput2.InputCallback callback, EmoticonImage image) {
    }

    public static void onQuickReplySelected(ChatInput2.InputCallback callback, QuickReply reply) {
    }

    /**
     * The text is not read; any CharSequence, including null, has no effect.
     */
    public static void onTextChanged(ChatInput2.InputCallback callback, CharSequence s) {
    }

    public static void onAddClicked(ChatInput2.InputCallback callback, View v) {
    }

    public static void onSendClicked(ChatInput2.InputCallback callback) {
    }

    public static void onVoiceStart(ChatInput2.InputCallback callback) {
    }

    public static void onRecordStart(ChatInput2.InputCallback callback) {
    }

    /**
     * No recording state is kept, so calling this without an earlier onVoiceStart or onRecordStart
     * does nothing as well.
     */
    public static void onVoiceCancel(ChatInput2.InputCallback callback) {
    }
}
