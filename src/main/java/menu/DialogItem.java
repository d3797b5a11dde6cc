package menu;

/**
 * Row of an action menu (ActionMenuDialog); same fields as a CategoryItem, with the title also
 * readable as its text.
 */
public class DialogItem extends CategoryItem {

    public DialogItem(String title) {
        super(title);
    }

    public DialogItem(String title, int textColorRes) {
        super(title, textColorRes);
    }

    public DialogItem(String title, int textColorRes, String tip) {
        super(title, textColorRes, tip);
    }

    public DialogItem(String title, String key, int textColorRes) {
        super(title, key, textColorRes);
    }

    public DialogItem(String title, String key, int textColorRes, Object data) {
        super(title, key, textColorRes, data);
    }

    public String getText() {
        return getTitle();
    }
}
