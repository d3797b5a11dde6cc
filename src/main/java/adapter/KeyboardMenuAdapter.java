package adapter;

import android.content.Context;

import com.app.model.ChatExtension;

import java.util.List;

import chat.input.MoreItemAdapter;

/**
 * Keyboard "more" menu grid adapter that can look an entry up by its type.
 */
public class KeyboardMenuAdapter extends MoreItemAdapter {

    public KeyboardMenuAdapter(Context context, List<ChatExtension> items) {
        super(context, items);
    }

    /** Position of the first entry of the given type, or -1. */
    public int indexOfType(String type) {
        if (items == null || type == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            ChatExtension item = items.get(i);
            if (item != null && type.equals(item.getType())) {
                return i;
            }
        }
        return -1;
    }

    public int getPositionByType(String type) {
        return indexOfType(type);
    }
}
