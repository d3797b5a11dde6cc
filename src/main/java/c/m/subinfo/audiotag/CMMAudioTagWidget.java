/*
 * Lets the user record a voice clip for an audio tag. After creation the presenter fetches its
 * configuration, and getOptionSuccess shows the tag text and applies the configured minimum and
 * maximum recording lengths to the record view. The recording callbacks either clear or store
 * audioPath and duration, and a finished recording goes straight to presenter.submitAudio. The
 * change button re-runs getOptionSuccess, the back key closes the widget, and onDestroy releases
 * the recorder.
 */
package c.m.subinfo.audiotag;

import app.ui.NormalClickListener;

import app.base.BasePresenter;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import c.m.editinfo.R;

import call.dialog.CallDialogManager;

import com.app.activity.BaseWidget;
import com.bravatro.kiwi.view.VoiceRecordView;

import audiotag.AudioTagView;
import audiotag.AudioTagPresenter;

import voice.VoiceRecordListener;

public class CMMAudioTagWidget extends BaseWidget implements AudioTagView {

    public TextView changeView, contentView;
    public VoiceRecordView recordView;
    public AudioTagPresenter presenter;
    /**
     * Path and length of the last finished recording. They are reset to an empty string and 0 when
     * a recording starts, is cancelled or is too short, so they only hold real values after
     * onRecordFinish.
     */
    public String audioPath;
    public long duration;

    public CMMAudioTagWidget(Context context) {
        super(context);
    }


    public void closeWidget() {
        finish();
    }

    /**
     * Back closes the widget and consumes the event by returning true, so the base key handling
     * never sees it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWidget();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recordView is null if onCreateContent never ran or the layout lacks the view, hence the
        // check before release.
        if (recordView != null) recordView.release();
    }


    //点击监听
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Tapping the change view reloads the tag text from the presenter and reapplies the
            // duration limits.
            if (v.getId() == R.id.tv_change) {
                getOptionSuccess();
            }
        }
    };

    //录制监听
    public VoiceRecordListener voiceListener = new VoiceRecordListener() {
        @Override
        public void onRecordStart() {
            audioPath = "";
            duration = 0;
        }

        //过滤 默认可以录制
        @Override
        public boolean canRecord() {
            // Recording is refused whenever the call dialog manager reports that it is busy.
            return !CallDialogManager.getInstance().isBusyWithToast();
        }

        @Override
        public void onRecordFinish(String path, long duration) {
            audioPath = path;
            // Qualified with the outer class because the parameter named duration shadows the
            // field; an unqualified assignment would only change the parameter.
            CMMAudioTagWidget.this.duration = duration;
            presenter.submitAudio(audioPath,duration);

        }

        @Override
        public void onRecordCancel() {
            audioPath = "";
            duration = 0;
        }

        @Override
        public void onRecordError(String error) {

        }

        //录制时间太短
        @Override
        public void onRecordTooShort(int minAudioTime) {
            showToast(getString(R.string.audio_tag_too_short, minAudioTime));
            audioPath = "";
            duration = 0;
        }
    };

    @Override
    public void addViewAction() {
        changeView.setOnClickListener(clickListener);
        recordView.setVoiceListener(voiceListener);
    }


    @Override
    public BasePresenter getPresenter() {
        // Created once on first call; later calls return the same instance, which the other
        // methods here dereference directly.
        if (presenter == null)
            presenter = new AudioTagPresenter(this);

        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // 获取配置
        presenter.fetchOption();
    }


    @Override
    public void showMessageAndFinish(final String message) {
        // 延时显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showToast(message);
            }
        }, 300);
        finish();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_audio_tag);
        recordView = findViewById(R.id.voice_record_view);
        contentView = findViewById(R.id.tv_content);
        changeView = findViewById(R.id.tv_change);
    }

    @Override
    public void getOptionSuccess() {
        String content = presenter.getTagContent();
        contentView.setText(content);
        // The tag text is set before this check, so it still shows when no option has been loaded.
        if (presenter.getOption() == null) return;
        // Option durations are in seconds and the record view takes milliseconds, e.g. 3 becomes
        // 3000; a zero or negative value leaves the view's own limit unchanged.
        if (presenter.getOption().getMin_duration() > 0)
            recordView.setMinAudioTime(presenter.getOption().getMin_duration() * 1000);

        if (presenter.getOption().getMax_duration() > 0)
            recordView.setMaxAudioTime(presenter.getOption().getMax_duration() * 1000);
    }


    public CMMAudioTagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMAudioTagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
