package adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import chat.input.EmoticonPreviewAdapter;

/**
 * Horizontal row of useful expressions (short phrases) above the chat input.
 */
public class UsefulExpressionsAdapter extends EmoticonPreviewAdapter {

    public UsefulExpressionsAdapter(List<String> items, Context context) {
        super(items, context);
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        setItemClickListener(clickListener);
    }
}
