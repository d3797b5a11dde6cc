package chatinput;

import android.view.View;

import com.app.model.protocol.bean.QuickReply;
import com.braletia.chatinput.ChatInput2;

/**
 * What ChatInput2.InputCallback does by default for the input steps a screen does not care
 * about: nothing. Screens forward those steps here; the callback argument is not used.
 */
public final class ChatInputCallbackDefaults {

    private ChatInputCallbackDefaults() {
    }

    public static void onInputClick(ChatInput2.InputCallback callback) {
    }

    public static void onToolClick(ChatInput2.InputCallback callback, View view) {
    }

    public static void onQuickReplyClick(ChatInput2.InputCallback callback, QuickReply reply) {
    }

    public static void onPanelShown(ChatInput2.InputCallback callback) {
    }

    public static void onInputCleared(ChatInput2.InputCallback callback) {
    }

    public static void onVoiceClick(ChatInput2.InputCallback callback) {
    }

    public static void onMoreClick(ChatInput2.InputCallback callback, View view) {
    }

    public static void onKeyboardClick(ChatInput2.InputCallback callback) {
    }

    public static void onSwitchClick(ChatInput2.InputCallback callback) {
    }
}
