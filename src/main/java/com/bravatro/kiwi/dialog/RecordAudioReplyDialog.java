/*
 * Bottom sheet that shows a list of audio templates above a voice recorder and sends the recorded
 * reply. The recorder reports through voiceListener, which stores the file path and length in
 * seconds. finishRecording checks that length against minDuration and, when canSend agrees, opens
 * a RemarkDialog whose callback passes the text, file and length to the presenter. The presenter
 * answers through the QuickReplyView methods: a loaded list sets the recorder's length limits, a
 * sent reply closes both dialogs, and an error shows a delayed toast.
 */
package com.bravatro.kiwi.dialog;

import app.base.BasePresenter;

import app.presenter.AudioTemplateProvider;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.QuickReplyView;

import app.ui.adapter.AudioTemplateAdapter;

import call.dialog.CallDialogManager;

import com.app.dialog.BaseDialog;
import com.app.model.dao.bean.ChatMsgDM;
import com.app.model.protocol.QuickReplyListP;
import com.app.model.protocol.bean.QuickReply;
import com.bravatro.kiwi.R;
import com.bravatro.kiwi.view.VoiceRecordView;

import voice.VoiceRecordListener;

/**
 * 录播回复
 */
public class RecordAudioReplyDialog extends BaseDialog implements QuickReplyView {
    public RecyclerView replyList;
    public ImageView dismissButton;
    /**
     * Only getReleasable assigns this field. The constructor already uses it for the adapter and
     * the first load, so it must be set by then.
     */
    public AudioTemplateProvider presenter;
    public AudioTemplateAdapter replyAdapter;
    public OnSentListener sentListener;
    public VoiceRecordView voiceRecordView;

    public String recordFilePath;
    /**
     * recordDuration holds whole seconds while minDuration holds milliseconds, which is why the
     * comparisons divide minDuration by 1000.
     */
    public long recordDuration;
    public long minDuration;

    public RecordAudioReplyDialog(Context context) {
        super(context, R.style.bottom_dialog);
        setContentView(R.layout.dialog_record_audio_replies);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Back presses and outside touches do not close the sheet. It closes through the dismiss
        // button or after a successful send.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


        replyList = findViewById(R.id.recyclerview);
        voiceRecordView = findViewById(R.id.voice_record_view);

        dismissButton = findViewById(R.id.iv_dismiss);
        dismissButton.setOnClickListener(clickListener);
        voiceRecordView.setVoiceListener(voiceListener);
        findViewById(R.id.tv_record_tip).setOnClickListener(clickListener);

        replyList.setLayoutManager(new LinearLayoutManager(RecordAudioReplyDialog.this.getContext()));
        // The adapter shares the presenter. The list is refreshed by onQuickReplyListLoaded once a
        // load finishes.
        replyList.setAdapter(replyAdapter = new AudioTemplateAdapter(getContext(), presenter));
        presenter.loadQuickReplies();
        voiceRecordView.setBottomTipText("点击开始朗读或者自由说一句让男用户心动的话");
        voiceRecordView.setBottomTipTextColor(Color.parseColor("#999999"));
        voiceRecordView.setBottomTipTextSize(12);
        voiceRecordView.setTipStyle(true, false, true);

    }

    /**
     * 录音回调
     */
    public VoiceRecordListener voiceListener = new VoiceRecordListener() {
        @Override
        public void onPrepareFinish(String filePath, long duration) {//录音完成
            // The path and length are saved first, so finishRecording's checks see the recorder's
            // result.
            recordFilePath = filePath;
            recordDuration = duration;
            finishRecording();
        }

        @Override
        public void onRecordError(String message) {
        }

        @Override
        public void onRecordCleared() {
            // Clearing empties both the path and the length, so canSend can only pass again
            // through the recording view's own state.
            recordFilePath = "";
            recordDuration = 0;
        }

        @Override
        public void onRecordCancelled() {
            // Cancel zeroes only the length. The old path stays, but canSend's first branch then
            // fails because the length is 0.
            recordDuration = 0;
        }

        @Override
        public boolean canStartRecord() {
            // Recording is refused while CallDialogManager.isBusyWithToast returns true.
            return !CallDialogManager.getInstance().isBusyWithToast();
        }

        @Override
        public void onRecordTooShort(int seconds) {
            showToast("请录制" + seconds + "秒以上的语音");
            // Zeroing the length keeps the short clip from passing canSend's path-and-length
            // check.
            recordDuration = 0;
        }
    };

    public void setSentListener(OnSentListener sentListener) {
        this.sentListener = sentListener;
    }

    /**
     * 完成录音
     */
    public void finishRecording() {

        if (voiceRecordView != null) {
            // Send was pressed mid-recording, so the recording is stopped and its time is taken in
            // whole seconds. Example: with minDuration 3000 ms, a 2500 ms recording gives 2 s,
            // which is below 3 s, so the method returns without sending.
            if (voiceRecordView.isRecording()) {//录音中点了 发送
                voiceRecordView.stopRecording();
                recordDuration = voiceRecordView.getRecordingTime() / 1000;
                if (recordDuration < (minDuration / 1000)) {//录音过短
                    return;
                }
            }
            // A stored clip shorter than the minimum is discarded. Otherwise the path and length
            // are read again from the view, so they reflect its latest recording.
            if (recordDuration < (minDuration / 1000) && !TextUtils.isEmpty(recordFilePath)) {
                recordDuration = 0;
                recordFilePath = "";
            } else {
                recordFilePath = voiceRecordView.getRecordingFilePath();
                recordDuration = voiceRecordView.getRecordingTime() / 1000;
            }
        }
        if (canSend()) {
            // The remark dialog takes its hint and length limits from the presenter's current
            // template, and sendCallback handles its result.
            sendDialog = new RemarkDialog(getContext(), sendCallback);
            sendDialog.setRemarkLimits(presenter.getTemplate().getRemark_tip(), presenter.getTemplate().getMax_length(), presenter.getTemplate().getMin_length());
            sendDialog.show();
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_dismiss) {
                dismiss();
            } else if (v.getId() == R.id.tv_record_tip) {//加载新的录播回复
                // Tapping the record tip text reloads the quick replies.
                presenter.loadQuickReplies();
            }
        }
    };

    @Override
    public void onQuickReplyListLoaded(QuickReplyListP p) {
        // The server durations are scaled to milliseconds. Example: a min of 5 and a max of 60
        // become 5000 and 60000. minDuration keeps the same millisecond minimum that the recorder
        // enforces.
        minDuration = (int) p.getMin_duration() * 1000;
        voiceRecordView.setMaxAudioTime((int) p.getMax_duration() * 1000);
        voiceRecordView.setMinAudioTime((int) (p.getMin_duration() * 1000L));
        replyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuickReplyError() {
        // The failure toast is posted 200 ms later through the recorder view.
        voiceRecordView.postDelayed(() -> {
            showSendFailed();
        }, 200);
    }

    @Override
    public void onQuickReplySent(String message) {
        // The listener is told first, then the remark dialog closes, then this sheet closes.
        showToast(message);
        if (sentListener != null) {
            sentListener.onSent();
        }
        // sendDialog is non-null here only because sending goes through RemarkDialog, which
        // finishRecording creates.
        sendDialog.dismiss();
        this.dismiss();
    }

    public RemarkDialog sendDialog;
    public RemarkDialog.OnRemarkListener sendCallback = new RemarkDialog.OnRemarkListener() {
        @Override
        public void onRemark(String content, ChatMsgDM voiceMessage, QuickReply quickReply) {
            // Only the remark text is used; the voice message and quick reply arguments are
            // ignored. The stored file path and length in seconds are sent with the text.
            presenter.sendVoiceReply(content, recordFilePath, recordDuration);
        }
    };

    private void showSendFailed() {
        showToast("呀！网络不稳定，发布失败了呢！稍后再试试吧～");
    }

    @Override
    public synchronized void dismiss() {
        if (voiceRecordView != null) {
            // Resets the recorder view before the window closes.
            voiceRecordView.resetView();
        }
        super.dismiss();
    }

    @Override
    public BasePresenter getReleasable() {
        if (presenter == null) {
            presenter = new AudioTemplateProvider(this);
        }
        return presenter;
    }

    @Override
    public synchronized void show() {
        super.show();
    }

    public void stopRecording() {
        if (voiceRecordView != null) {
            // Releases the recorder view. finishRecording is the method that stops a running
            // recording.
            voiceRecordView.release();
        }
    }

    public interface OnSentListener {
        void onSent();
    }

    /**
     * 是否有可发送的录音
     */
    public final boolean canSend() {
        // && binds tighter than ||, so this is true when a path is stored with a non-zero length,
        // or when the view exists and is recording or finished. Example: a set path with length 0
        // and an idle view gives false.
        return !TextUtils.isEmpty(recordFilePath) && recordDuration != 0 || (voiceRecordView != null && (voiceRecordView.isRecording() || voiceRecordView.isFinished()));
    }
}
