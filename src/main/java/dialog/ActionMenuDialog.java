package dialog;

import android.content.Context;

import com.app.dialog.MenuDialog;

import java.util.List;

import menu.CategoryItem;
import menu.DialogItem;

/**
 * Bottom sheet of action rows (DialogItem); shows and behaves like MenuDialog and reports taps
 * with the DialogItem of the row.
 */
public class ActionMenuDialog extends MenuDialog {

    public ActionMenuListener actionMenuListener;

    /**
     * Click callback of a row. Callers override the one name they use; the others forward to it,
     * so the dialog reports through onItemClick only.
     */
    public interface ActionMenuListener {
        default void onItemClick(int position, DialogItem item) {
            onMenuItemClick(position, item);
        }

        default void onMenuItemClick(int position, DialogItem item) {
            onActionClick(position, item);
        }

        default void onActionClick(int position, DialogItem item) {
        }
    }

    public interface MenuListener extends ActionMenuListener {
    }

    public interface OnItemClickListener extends ActionMenuListener {
    }

    public ActionMenuDialog(Context context, List<DialogItem> items) {
        super(context, items, 0, null);
    }

    public void setActionMenuListener(ActionMenuListener listener) {
        this.actionMenuListener = listener;
    }

    public void setActionListener(ActionMenuListener listener) {
        this.actionMenuListener = listener;
    }

    public void setMenuListener(ActionMenuListener listener) {
        this.actionMenuListener = listener;
    }

    public void setOnItemClickListener(ActionMenuListener listener) {
        this.actionMenuListener = listener;
    }

    public void setListener(ActionMenuListener listener) {
        this.actionMenuListener = listener;
    }

    @Override
    public void onItemSelected(int position, CategoryItem item) {
        super.onItemSelected(position, item);
        if (actionMenuListener != null && item instanceof DialogItem) {
            actionMenuListener.onItemClick(position, (DialogItem) item);
        }
    }
}
