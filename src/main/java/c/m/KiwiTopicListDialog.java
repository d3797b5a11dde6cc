/*
 * Shows a bottom-anchored dialog that lists topics in a vertical list and reports the one the user
 * taps. The constructor sizes the window and wires the adapter to topicSelectListener. That
 * listener forwards the choice to the caller's listener and then closes the dialog. showTopics
 * switches between the list and an empty message.
 */
package c.m;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.BaseDialog;
import com.app.model.protocol.bean.TopicSquare;
import com.app.util.DisplayHelper;
import com.module.dynamiclist.R;

import java.util.List;

public class KiwiTopicListDialog extends BaseDialog {
    public TextView cancelView;
    public TextView emptyView;
    public RecyclerView recyclerView;
    public TopicSquareAdapter adapter;
    /**
     * Set through setListener. It must be set before a row is tapped, because topicSelectListener
     * calls it without a null check.
     */
    public OnTopicSelectedListener listener;

    public View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int vId = view.getId();
            // Dismisses only for the cancel label. Clicks from any other view given this listener
            // are ignored.
            if (vId == R.id.tv_cancel) {
                dismiss();
            }
        }
    };

    public TopicSquareAdapter.TopicSelectListener topicSelectListener = new TopicSquareAdapter.TopicSelectListener() {
        @Override
        public void onTopicSelected(TopicSquare topic) {
            // The caller is notified before dismiss, so it receives the topic while the dialog is
            // still showing.
            listener.onTopicSelected(topic);
            dismiss();
        }
    };

    public KiwiTopicListDialog(Context context) {
        this(context, R.style.bottom_dialog);
    }

    public KiwiTopicListDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_topic_list);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Half of the real window height, truncated by the int cast: a height of 2341 px gives
        // 1170.5 and so 1170 px.
        lp.height = (int) (DisplayHelper.getWindowRealHeight(context) * 0.5);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        cancelView = findViewById(R.id.tv_cancel);
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.rv_topic);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new TopicSquareAdapter();
        recyclerView.setAdapter(adapter);
        // From here on, taps on adapter rows reach topicSelectListener.
        adapter.setSelectListener(topicSelectListener);

        cancelView.setOnClickListener(cancelClickListener);
    }

    public void showTopics(List<TopicSquare> topics) {
        // A null list and an empty list are treated alike. In that case the adapter keeps its
        // earlier topics, which are only hidden behind the empty message.
        if (topics == null || topics.size() <= 0) {
            setViewVisibility(emptyView, View.VISIBLE);
            setViewVisibility(recyclerView, View.GONE);
        } else {
            setViewVisibility(emptyView, View.GONE);
            setViewVisibility(recyclerView, View.VISIBLE);
            adapter.setTopics(topics);
        }
    }

    public void setListener(OnTopicSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTopicSelectedListener {
        void onTopicSelected(TopicSquare topicSquare);
    }
}
