/*
 * Records a voice clip with a VoiceRecordView and sends it as soon as recording completes. It goes
 * as an update when a reply id was passed as the widget's parameter, or as a new upload otherwise.
 * Cancelled, too-short and failed recordings reset the stored path and duration, and recording is
 * refused while the shared config reports busy. A successful upload finishes the widget and shows
 * the returned message, and the record view is released on destroy.
 */
package com.cyretor.uploadvoice;

import voiceupload.VoicePresenter;
import voiceupload.VoiceView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.app.activity.BaseWidget;
import com.cyretor.newssteward.R;
import com.bravatro.kiwi.view.VoiceRecordView;

import fl.Presenter;

import voice.VoiceRecordListener;

import config.ConfigManager;

/*
 * 上传录音
 *
 * */
public class UpLoadWidget extends BaseWidget implements VoiceView {

    public VoiceRecordView voiceView;
    public VoicePresenter presenter;
    /**
     * Taken from the string parameter. When non-empty it must parse as an int, because
     * onRecordComplete converts it with Integer.parseInt.
     */
    public String replyId;

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_upload_voice);
        voiceView = findViewById(R.id.iv_upload_talk);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        voiceView.setVoiceListener(voiceListener);
    }

    /**
     * Length and file path of the last completed recording. Both reset to 0 and empty on cancel,
     * too-short or failure.
     */
    public long duration;
    public String voicePath;
    public VoiceRecordListener voiceListener = new VoiceRecordListener() {
        @Override
        public boolean canRecord() {
            return !ConfigManager.getInstance().isBusy();
        }

        @Override
        public void onRecordCancel() {
            voicePath = "";
            duration = 0;
        }

        @Override
        public void onRecordTooShort(int stayTime) {
            // stayTime is inserted into the too-short message format string.
            showToast(getString(R.string.audio_tag_too_short, stayTime));
            voicePath = "";
            duration = 0;
        }

        // Intermediate path reports are ignored; only onRecordComplete stores the path.
        @Override
        public void onVoicePath(String voicePath) {
        }

        @Override
        public void onRecordFailed() {
            voicePath = "";
            duration = 0;
        }

        @Override
        public void onRecordComplete(String voicePath, long duration) {
            UpLoadWidget.this.voicePath = voicePath;
            UpLoadWidget.this.duration = duration;
            if (!TextUtils.isEmpty(replyId)) {
                //说明是修改
                int id = Integer.parseInt(replyId);
                presenter.updateVoice(id, voicePath, duration);
            } else {
                presenter.uploadVoice(voicePath, duration);
            }
        }
    };

    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new VoicePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        replyId = getParamStr();
    }

    @Override
    public void onUploadSuccess(String msg) {
        finish();
        // The message is shown through the presenter's view after finish has been called.
        presenter.getIView().showToast(msg);
    }

    public UpLoadWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UpLoadWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpLoadWidget(Context context) {
        super(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // voiceView is null if the content was never created, so release is guarded.
        if (voiceView != null) {
            voiceView.release();
        }
    }
}
