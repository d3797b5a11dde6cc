package chatinput;

import android.view.View;

import com.app.model.protocol.bean.EmoticonImage;
import com.app.model.protocol.bean.QuickReply;
import com.braletia.chatinput.ChatInput2;

/**
 * What ChatInput2.InputCallback does by default for the steps a screen does not care about:
 * nothing. Screens forward those steps here so the callback stays complete; the callback
 * argument is not used.
 */
public final class ChatInputDefaults {

    private ChatInputDefaults() {
    }

    public static void onReady(ChatInput2.InputCallback callback) {
    }

    public static void onKeyboardShown(ChatInput2.InputCallback callback) {
    }

    public static void onKeyboardHidden(ChatInput2.InputCallback callback) {
    }

    public static void onTextChanged2(ChatInput2.InputCallback callback, CharSequence text) {
    }

    public static void onPanelShown(ChatInput2.InputCallback callback, View panel) {
    }

    public static void onPanelHidden(ChatInput2.InputCallback callback) {
    }

    public static void onAssistantClick(ChatInput2.InputCallback callback) {
    }

    public static void onCommonWordsClick(ChatInput2.InputCallback callback) {
    }

    public static void onEmoticonSelected(ChatInput2.InputCallback callback, EmoticonImage emoticon) {
    }

    public static void onQuickReplySelected(ChatInput2.InputCallback callback, QuickReply quickReply) {
    }

    public static void onQuickReplyViewClick(ChatInput2.InputCallback callback, View view) {
    }

    public static void onQuickReplyMore(ChatInput2.InputCallback callback) {
    }

    public static void onVideoClick(ChatInput2.InputCallback callback) {
    }

    public static void onContactClick(ChatInput2.InputCallback callback) {
    }

    public static void onFileClick(ChatInput2.InputCallback callback) {
    }

    public static void onRecordClick(ChatInput2.InputCallback callback) {
    }

    public static void onCallClick(ChatInput2.InputCallback callback) {
    }

    public static void onShareClick(ChatInput2.InputCallback callback) {
    }

    public static void onAudioCallClick(ChatInput2.InputCallback callback) {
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
