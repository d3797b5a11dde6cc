/*
 * Static helper whose bindView takes a FamilyChatView and does nothing with it.
 */
package app.family.chat2;

public final class ChatRoomViewHelper{

    public static void bindView(FamilyChatView familyChatView) {
    }

}
