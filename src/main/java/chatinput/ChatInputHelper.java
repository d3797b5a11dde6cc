/*
 * Static helper whose consume method takes a chat input callback and ignores it.
 */
package chatinput;

import com.braletia.chatinput.ChatInput;

public final class ChatInputHelper {
    // No-op.
    public static void consume(ChatInput.ChatInputCallback listener){
    }

}
