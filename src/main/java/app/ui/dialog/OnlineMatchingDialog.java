/*
 * Shows a three-column grid of matched users above a voice recorder, and hands a finished
 * recording back to RecordCallback with its length in whole seconds. Callers must call updateData
 * before show. updateData sets hasData, configures the recorder with the matching's min and max
 * durations, and fills or refreshes the adapter. show only logs a stack trace if that call was
 * skipped. The close icon reports close_online_pairing and dismisses. Every dismissal releases the
 * voice view.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ServiceLocator;
import app.permission2.PermissionHelper;
import app.permission2.PermissionRequester;
import app.ui.adapter.OnlineMatchingAdapter;
import app.ui.NormalClickListener;
import app.voice.RecordHelper;
import app.voice.RecordListener;
import call.dialog.CallDialogManager;

import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.bean.OnlineMatching;
import com.app.model.protocol.bean.User;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.umeng.analytics.MobclickAgent;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.voice2.VoiceTmyhView;

import java.util.List;

public class OnlineMatchingDialog extends BaseDialog {
    public RecyclerView userList;
    public ImageView closeButton;
    public TextView titleView;
    public VoiceTmyhView voiceView;
    public OnlineMatchingAdapter adapter;
    public OnlineMatching matching;
    public RecordCallback callback;
    /**
     * Stays false until updateData runs; show uses it as its gate.
     */
    public boolean hasData;

    public interface RecordCallback {
        void onRecordFinish(String filePath, int duration);
    }

    public OnlineMatchingDialog(Context context, RecordCallback callback) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_online_matching);
        this.callback = callback;
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Back does not cancel, but a touch outside still closes the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        userList = findViewById(R.id.rv);
        closeButton = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        userList.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        voiceView = findViewById(R.id.vtv_voice);
        voiceView.setVoiceListener(voiceListener);
        closeButton.setOnClickListener(closeClickListener);
        hasData = false;
    }

    @Override
    public synchronized void dismiss() {
        if (voiceView != null) {
            // This release runs on every dismissal path, including the one inside updateData when
            // no user list arrives.
            voiceView.release();
        }
        super.dismiss();
    }

    public void updateData(OnlineMatching m) {
        hasData = true;
        this.matching = m;
        List<User> users = m.getUsers();
        // The recorder is configured before the null check, so it is set up even when the dialog
        // then dismisses itself.
        voiceView.init(FileUtil.getCachePath(), matching.getMin_duration(), matching.getMax_duration());
        // A null list closes the dialog at once; an empty list still fills the grid with nothing.
        if (users == null) {
            dismiss();
            return;
        }
        // An empty title leaves whatever text the layout already has.
        if (!TextUtils.isEmpty(m.getTitle())) {
            titleView.setText(m.getTitle());
        }
        // One adapter is reused across calls, and later data only swaps its list.
        if (adapter == null) {
            adapter = new OnlineMatchingAdapter(users);
        } else {
            adapter.setUsers(users);
        }
        // The adapter is attached only once; later calls just notify it of the change.
        if (userList.getAdapter() == null) {
            userList.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public synchronized void show() {
        if (hasData) {
            super.show();
        } else {
            try {
                // The exception is thrown and caught here only to print a trace. The dialog stays
                // hidden and the caller sees nothing.
                throw new Exception("Before you show dialog, You must call ->updateData()<- to init function");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public NormalClickListener closeClickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.iv_close) {
                // Only the close icon sends this request; other dismissals do not.
                ServiceLocator.getInstance().requestLegacy("close_online_pairing", 0, null);
                dismiss();
            }
        }
    };

    public RecordListener voiceListener = new RecordListener() {
        @Override
        public void onVoiceStart() {
            MLog.i("zalbert", "voiceStart");
        }

        @Override
        public void onMessage(String text) {
            showToast(text);
        }

        @Override
        public void onTick(long timesMills) {
            // Each tick is handed to RecordHelper along with this listener.
            RecordHelper.onTick(this, timesMills);
        }

        @Override
        public void onTooShort() {
            // The toast quotes the minimum duration in seconds, and nothing is shown while
            // matching is unset.
            if (matching != null)
                showToast("语音需要录制" + matching.getMin_duration() + "S以上");
        }

        @Override
        public void onRecordError(String msg) {
            MLog.i("ansen", "录音出错啦! " + msg);
            // The error report joins the user id with the message, or with a generic text when the
            // message is empty.
            String content = "uid:" + RuntimeData.getInstance().getUserId() + "\n\r" + (TextUtils.isEmpty(msg) ? "录音出错了" : msg);
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), content);
            showToast(R.string.record_error);
        }

        @Override
        public void onRecordComplete(String fileName, long length) {
            MLog.i("ansen", "录音完成");
            // The length in milliseconds is truncated to seconds, so 5999 becomes 5.
            callback.onRecordFinish(fileName, (int) (length / 1000));
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onNormal() {
            MLog.i("zalbert", "normal");
        }

        @Override
        public boolean checkPermission() {
            // Returns false when RECORD_AUDIO is already granted; otherwise it starts an audio
            // permission request and returns true.
            if (PermissionRequester.getInstance().hasPermissions("android.permission.RECORD_AUDIO")) {
                return false;
            }
            PermissionHelper.getInstance().requestAudio(null, true);
            return true;
        }

        @Override
        public void onRecording() {
            MLog.i("zalbert", "recording");
        }

        @Override
        public void onIdle() {

        }

        @Override
        public boolean checkAllowed() {
            // Recording is allowed only while CallDialogManager reports it is not busy.
            return !CallDialogManager.getInstance().isBusyWithToast();
        }
    };
}
