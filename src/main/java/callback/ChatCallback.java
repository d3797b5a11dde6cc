package callback;

/**
 * How a respond-chat page (text, image or audio) updates the title bar and the action button of
 * the screen that hosts it.
 */
public interface ChatCallback {

    void setTitle(String title);

    /**
     * Text of the action button in the title bar; an empty string hides the action.
     */
    void setActionText(String text);
}
