package filter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.dialog.GeneralDialog;
import com.app.util.SPManager;

/**
 * The fate tab's filter: whom the lists show (everyone, men or women). The choice is kept on the
 * device and handed to the listener as key "sex" with the chosen value.
 */
public class FilterDialog extends Dialog {
    public static final String KEY = "sex";
    private static final String[] NAMES = {"全部", "男", "女"};
    private static final String[] VALUES = {"", "1", "0"};

    private final GeneralDialog.GeneralDialogListener listener;

    public FilterDialog(Context context, GeneralDialog.GeneralDialogListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        String current = SPManager.getInstance().getString("filter_" + KEY, "");
        for (int i = 0; i < NAMES.length; i++) {
            final String value = VALUES[i];
            TextView item = new TextView(getContext());
            item.setText(NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, 36, 0, 36);
            item.setSelected(value.equals(current));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPManager.getInstance().putString("filter_" + KEY, value);
                    dismiss();
                    if (listener != null) {
                        listener.onConfirm(KEY, value);
                    }
                }
            });
            list.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        setContentView(list);
    }
}
