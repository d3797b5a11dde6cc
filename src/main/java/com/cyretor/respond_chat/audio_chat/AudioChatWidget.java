/*
 * Edits one saved voice reply. The recorder view reports through voiceListener, which keeps the
 * current file path and length in content and duration and passes each finished take to
 * AudioChatPresenter for upload. onAfterCreate looks the reply up by position and restores an
 * earlier recording. reupload resets the recorder or hands the reply back to the app controller,
 * and a successful submit shows a toast and closes the widget.
 */
package com.cyretor.respond_chat.audio_chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Respond;
import com.cyretor.editinfo.R;
import com.cyretor.perfect.audiotag.PerfectAudioView;

import audiochat.AudioChatView;
import audiochat.AudioChatPresenter;

import fl.Presenter;

import voice.VoiceRecordListener;

import callback.ChatCallback;

import config.ConfigManager;

public class AudioChatWidget extends BaseWidget implements AudioChatView {
    public PerfectAudioView voiceView;
    public AudioChatPresenter presenter;
    public ChatCallback callBack;
    public String content;
    public long duration;

    public AudioChatWidget(Context context) {
        super(context);
    }

    public AudioChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        voiceView.setVoiceListener(voiceListener);
    }

    /**
     * Registered on voiceView in addViewAction. Start, cancel and a too-short take all clear
     * content and duration, so only a finished recording leaves a path and length behind.
     */
    public VoiceRecordListener voiceListener = new VoiceRecordListener() {

        @Override
        public void onTooShort(int mDeadtime) {
            showToast(getString(R.string.audio_tag_too_short, mDeadtime + ""));
            content = "";
            duration = 0;
        }

        @Override
        public void onRecordFinished(String url, long duration) {
            content = url;
            // The parameter duration shadows the field, hence the qualified name; the stored
            // values are what the presenter uploads.
            AudioChatWidget.this.duration = duration;
            presenter.uploadAudio(content, AudioChatWidget.this.duration);
        }

        @Override
        public void onRecordError(String errMsg) {
        }

        @Override
        public void onRecordStart() {
            content = "";
            duration = 0;
        }

        @Override
        public void onRecordCancel() {
            content = "";
            duration = 0;
        }

        @Override
        public boolean canRecord() {
            // Status 1 blocks recording with a toast; otherwise recording is refused while
            // ConfigManager reports busy.
            if (presenter.getRespond().getStatus() == 1) {
                showToast("该条常用回复语正在审核中，暂时无法重新上传");
                return false;
            }
            return !ConfigManager.getInstance().isBusy();
        }
    };

    @Override
    public Presenter getPresenter() {
        if (null == presenter)
            presenter = new AudioChatPresenter(this);
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The parameter is a 1-based position in the user's reply list, e.g. "3" selects element
        // 2. presenter is read directly, so getPresenter must already have created it, and
        // callBack must be set because it is used here without a null check.
        String param = getParamStr();
        presenter.setIndex(param);
        Respond data = presenter.getUser().getRespond_message().get(Integer.parseInt(param) - 1);
        presenter.setRespond(data);
        if (null != data) {
            // A saved recording is restored only if it has content and reupload has not set
            // resultUpload, so a reply handed back opens empty.
            if (data.getDetail() != null && !TextUtils.isEmpty(data.getDetail().getContent()) && !data.isResultUpload()) {
                voiceView.restoreRecord(data.getDetail().getAudio_duration(), data.getDetail().getContent(), true, data.getStatus() == 1);
                callBack.setActionText("重新录制");
            }
            callBack.setTitle(data.getContent());
        }


    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_audio_chat);
        voiceView = findViewById(R.id.voice_record_view);
    }

    @Override
    public void onSubmitSuccess() {
        presenter.getAppController().showToast("提交成功! 正在审核中");
        finish();
    }

    public void setCallBack(ChatCallback callBack) {
        this.callBack = callBack;
    }


    /**
     * 重新上传
     */
    public void reupload() {
        if (presenter.getRespond().getStatus() == 1) {
            showToast("该条常用回复语正在审核中，暂时无法重新上传");
            return;
        }
        // For fixed-type replies, loadRecord clears the view and the action label is cleared.
        // Other replies get resultUpload set, which stops the next onAfterCreate from restoring
        // the old recording, before the app controller takes over the index and this widget
        // closes.
        if (presenter.getRespond().isFixed_type()) {
            voiceView.loadRecord(0, "", false, false, true);
            if (callBack != null)
                callBack.setActionText("");
        } else {
            presenter.getUser().getRespond_message().get(Integer.parseInt(presenter.getIndex()) - 1).setResultUpload(true);
            presenter.getAppController().reuploadRespond(presenter.getIndex());
            finish();
        }
    }
}
