/*
 * Plain holder pairing a row's display text with a value; the adapter only shows the text.
 */
package app.popup.list;

public class PopupItem {

    public String text;
    public String value;

    public PopupItem() {
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public PopupItem(String text, String value) {
        super();
        this.text = text;
        this.value = value;
    }


}
