/*
 * Records voice while the button is held. A long press takes transient audio focus and asks the
 * shared AudioRecorder to prepare. When the recorder reports a file path through onPrepareFinish,
 * the handler starts a timer thread that posts volume, countdown and end messages back to it.
 * Finger moves switch the state between RECORD_FINISH (inside) and RECORD_CANCEL (dragged out),
 * and on release that state decides whether the listener gets a success or a cancel. initWithType
 * must run first: until then touches are consumed and voiceHelper, recorder and audioManager are
 * null.
 */
package com.braletia.chatinputau.voice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.braletia.chatinputau.R;

import app.voice.VoiceHelper;
import app.voice.VoiceListener;

/**
 * 封装一个长按可录音的按钮
 */

public class VoiceButton extends AppCompatButton implements AudioRecorder.RecordListener {


    /**
     * State codes: RECORD_ING is the idle label, RECORD_FINISH is shown while pressed inside the
     * button and RECORD_CANCEL while the finger is outside it.
     */
    private static final int RECORD_ING = 100001;
    private static final int RECORD_CANCEL = 100003;
    private static final int RECORD_FINISH = 100002;

    /**
     * 准备开始录音
     */
    private static final int START_VOICE = 100004;
    /**
     * 实时更新音量
     */
    private static final int WRITE_STATE = 100005;
    /**
     * 显示ui 结束
     */
    private static final int UI_FINSH = 100006;
    /**
     * 录音结束 -- 1分钟
     */
    private static final int END_VOICE_SECOND = 100007;

    /**
     * 录音结束 -- 10秒
     */
    private static final int END_VOICE_SECOND_ING = 100008;

    /**
     * 请求录音权限
     */
    private static final int VOICE_REQUEST_PREMISSION = 100009;


    /**
     * 一分钟
     */
    private static final int RECORD_DURATION_END = 60000;
    /**
     * Starts idle so the first ACTION_DOWN's changeState(RECORD_FINISH) is a real change and
     * updates the label.
     */
    public int state = RECORD_ING;
    /**
     * A value of 1 selects the first set of label strings and any other value the second; it is
     * also passed to VoiceHelper.
     */
    public int type = 1;
    public VoiceHelper voiceHelper;
    public AudioManager audioManager;
    /**
     * Set only when focus is granted; on release, false means no recording attempt ever began.
     */
    public boolean audioFocusHeld = false;
    public String saveDir;
    public VoiceListener voiceListener;
    /**
     * Filled by onPrepareFinish and handed to onRecordSuccess.
     */
    public String audioPath;
    /**
     * 录音时长
     */
    public volatile long recordDuration;

    public AudioRecorder recorder;

    /**
     * True from START_VOICE until reset; the timer loop runs while it holds, so reset is what ends
     * the thread.
     */
    public volatile boolean recording = false;

    private static final String VOICE_PRE_FERENCE = "VoiceButton";


    public boolean enabled = false;


    public VoiceButton(Context context) {
        this(context, null);
    }

    public VoiceButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The default background and idle label are set here, so the button looks idle even before
     * initialisation.
     */
    public VoiceButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(R.drawable.shape_voice_button_bg);
        setText(R.string.press_record);
    }


    //判断是否需要请求权限,这个可以根据手机品牌单独处理,例如锤子手机
    public final boolean needsRecordPermission() {
        // The flag is written at START_VOICE, so this returns true only on a "smartisan" device
        // and only until one prepare has finished.
        boolean recordRequestPermission = getBooleanPreference("record_Request_Permission");
        return Build.MANUFACTURER.equals("smartisan") && !recordRequestPermission;
    }

    //SharedPreferences 读取数据boolean
    public boolean getBooleanPreference(String key) {
        SharedPreferences perf = getContext().getSharedPreferences(VOICE_PRE_FERENCE, Context.MODE_PRIVATE);
        if (perf != null) {
            return perf.getBoolean(key, false);
        }
        return false;
    }

    //SharedPreferences 写入数据
    public void putBooleanPreference(String key, boolean value) {
        SharedPreferences.Editor editor = getContext().getSharedPreferences(VOICE_PRE_FERENCE, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putBoolean(key, value);
            // commit writes synchronously, so the flag is stored before START_VOICE continues.
            editor.commit();
        }
    }


    public final boolean isOutOfBounds(int x, int y) {
        // Horizontal bounds are exact, but vertically there is a 50 px margin. With a height of
        // 100, y = -40 still counts as inside and y = 160 as outside.
        if (x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50) {
            return true;
        }
        return false;
    }

    /**
     * Work happens only on an actual change, so repeated ACTION_MOVE events in the same region do
     * not reapply the label or re-show tips. Tips are shown only while recording.
     */
    public final void changeState(int newState) {
        Log.i("ansen", "changeState 当前类型 type:" + type + " state:" + newState);
        if (state != newState) {
            state = newState;
            if (state == RECORD_ING) {
                setText(type == 1 ? R.string.press_record : R.string.press_recording);
                setBackgroundResource(R.drawable.shape_voice_button_bg);
            } else if (state == RECORD_FINISH) {
                setText(type == 1 ? R.string.release_end : R.string.release_finsh_recording);
                setBackgroundResource(R.drawable.shape_voice_button_select);
                if (recording) {
                    voiceHelper.showRecordingTip();
                }
            } else if (state == RECORD_CANCEL) {
                if (type == 1) {
                    setText(R.string.release_cancel);
                } else {
                    setText(R.string.release_cancel_recording);
                }
                setBackgroundResource(R.drawable.shape_voice_button_select);
                if (recording) {
                    voiceHelper.showCancelTip();
                }
            }
        }
    }

    public String getVoiceSaveDir() {
        return saveDir;
    }

    // 处理录音过程中的界面更新消息
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (handler == null)
                return;

            switch (msg.what) {
                //开始录制语音pcm
                case START_VOICE:
                    Log.i("ansen", "准备录音");

                    // Set before the thread starts so the loop condition already holds when it
                    // runs.
                    recording = true;
                    Log.i("ansen", "hasRecordPermission:" + needsRecordPermission());

                    // On the permission path the recording overlay is not shown.
                    if (!needsRecordPermission()) {
                        Log.i("ansen", "isRecording:" + recording);
                        voiceHelper.show();
                    }
                    putBooleanPreference("record_Request_Permission", true);
                    // A new timer thread is started for each START_VOICE message.
                    new Thread(durationRunnable).start();
                    break;
                //实时更新音量
                case WRITE_STATE:
                    if (voiceHelper != null && recorder != null) {
                        voiceHelper.setVoiceLevel(recorder.getVoiceLevel(7));
                    } else {
                        return;
                    }
                    break;

                //UI结束
                case UI_FINSH:
                    voiceHelper.dismiss();
                    break;

                //录音即将结束提示
                case END_VOICE_SECOND_ING:
                    voiceHelper.showTimeCountdown();
                    break;
                //结束保存录制语音
                case END_VOICE_SECOND:
                    // The end message only completes while the finger is inside. In the cancel
                    // state it is ignored, and the loop keeps posting it every 100 ms until
                    // release.
                    if (state == RECORD_FINISH) {
                        voiceHelper.dismiss();
                        recorder.release();
                        if (voiceListener != null) {
                            voiceListener.onRecordSuccess(audioPath, recordDuration);
                        }
                        // reset clears recording, which stops the timer loop.
                        reset();
                    }
                    break;

                //请求权限后结束本次录音
                case VOICE_REQUEST_PREMISSION:
                    // Permission path: prepares and immediately cancels the recorder, shows the
                    // too-short tip, hides the overlay a second later and resets.
                    recorder.prepare();
                    voiceHelper.showToShortTip();
                    recorder.cancel();
                    handler.sendEmptyMessageDelayed(UI_FINSH, 1000);
                    reset();
                    break;

                default:
                    break;
            }

        }
    };

    //请求音频焦点并开始录音
    public final void startRecording() {
        recordDuration = 0;
        // Focus is requested with a null listener, matching the null passed to abandonAudioFocus
        // in reset.
        int audioFocus = audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            audioFocusHeld = true;
            if (needsRecordPermission()) {
                if (voiceListener != null) {
                    voiceListener.onRecordWarning(getResources().getString(R.string.record_request_permission));
                }
                // The 2 s delay gives the warning time to show before the attempt is ended.
                handler.sendEmptyMessageDelayed(VOICE_REQUEST_PREMISSION, 2000);
            } else {
                Log.i("ansen", "开始录音");
                if (voiceListener != null) {
                    voiceListener.onRecordStart();
                }
                recorder.prepare();
            }
        } else if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            Log.i("ansen", "111 录音出错");
            if (voiceListener != null) {
                voiceListener.onRecordFailed("AUDIO_FOCUS_REQUEST_FAILED");
            }
        }
    }

    public Runnable durationRunnable = new Runnable() {

        @Override
        public void run() {
            // Each 100 ms tick adds 100. Up to 50000 it updates volume, from 50100 to 59900 it
            // shows the countdown, and from 60000 on it posts the end message each tick. So tick
            // 501 is the first countdown and tick 600 ends the recording.
            while (recording) {
                try {
                    Thread.sleep(100);
                    if (handler == null) {
                        return;
                    }
                    recordDuration += 100;
                    if (recordDuration <= 50000) {
                        handler.sendEmptyMessage(WRITE_STATE);
                    } else if (recordDuration > 50000 && recordDuration < 60000) {
                        handler.sendEmptyMessage(END_VOICE_SECOND_ING);
                    } else if (recordDuration >= RECORD_DURATION_END) {
                        handler.sendEmptyMessage(END_VOICE_SECOND);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    //根据类型初始化录音按钮
    public void initWithType(Activity activity, String path, int type) {
        this.type = type;
        setText(type == 1 ? R.string.press_record : R.string.press_recording);

        saveDir = path;
        voiceHelper = new VoiceHelper(activity, type);
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The recorder comes from AudioRecorder.getInstance, and this button registers as its
        // listener so prepare and error callbacks arrive here.
        recorder = AudioRecorder.getInstance(saveDir);
        recorder.setRecordListener(this);
        // Recording begins on long press, not on ACTION_DOWN.
        setOnLongClickListener(longClickListener);
        enabled = true;
    }

    public void init(Activity activity, String path) {
        initWithType(activity, path, 1);
    }

    /**
     * Clearing recording stops the timer thread, changeState restores the idle label, and focus is
     * released.
     */
    public final void reset() {
        audioFocusHeld = false;
        recording = false;
        recordDuration = 0;
        changeState(RECORD_ING);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        Log.i("ansen", "onTouchEvent action:" + event.getAction());
        // Returning true without calling super consumes the event, so no long click can fire
        // before init.
        if (!enabled) {
            return true;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The release label appears at once; recording is still false, so no tip is shown.
                changeState(RECORD_FINISH);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Released before the long press fired, or focus was refused: reset and let the
                // default handling run.
                if (!audioFocusHeld) {
                    reset();
                    return super.onTouchEvent(event);
                }
                // Recordings under 500 ms are discarded; for example, a release at 400 ms takes
                // the too-short branch. The permission path also lands there, because recording is
                // still false.
                if (recording && recordDuration >= 500) {
                    if (state == RECORD_FINISH) {
                        voiceHelper.dismiss();
                        recorder.release();
                        if (voiceListener != null) {
                            voiceListener.onRecordSuccess(audioPath, recordDuration);
                        }
                    } else if (state == RECORD_CANCEL) {
                        voiceHelper.dismiss();
                        recorder.cancel();
                        if (voiceListener != null) {
                            voiceListener.onRecordCancel();
                        }
                    }
                } else {
                    Log.i("ansen", "长按了  但是录音时间太短");
                    voiceHelper.showToShortTip();
                    recorder.cancel();
                    // The overlay stays up for one second so the too-short tip can be seen.
                    handler.sendEmptyMessageDelayed(UI_FINSH, 1000);
                    if (voiceListener != null) {
                        voiceListener.onRecordCancel();
                    }
                }
                reset();
                break;

            case MotionEvent.ACTION_MOVE:
                // The finger position is tracked only once recording has started.
                if (recording) {

                    //在区域外
                    if (isOutOfBounds(x, y)) {
                        changeState(RECORD_CANCEL);
                    }
                    //在区域内
                    else {
                        changeState(RECORD_FINISH);
                    }
                }

                break;
            default:
                break;
        }
        // Calling super keeps the default handling, including the long-press detection that starts
        // recording.
        return super.onTouchEvent(event);
    }

    public void setVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            Log.i("ansen", "长按录音 是否需要请求权限");
            // Starts only if there is no listener, or the listener is not already recording and
            // reports ready.
            if (voiceListener == null || !voiceListener.isRecording()) {
                if (voiceListener == null || voiceListener.isRecordReady()) {
                    startRecording();
                }
            }
            // Returning true consumes the long press, so no click follows.
            return true;
        }
    };

    @Override
    public void onPrepareFinish(String filePath) {
        Log.i("ansen", "VoiceButton prepareFinish 录音完成:" + filePath);
        audioPath = filePath;
        // Stores the path, then lets the handler start the UI and the timer thread.
        handler.sendEmptyMessage(START_VOICE);
    }

    @Override
    public void onError(String error) {
        // Errors are forwarded to the listener, and the button state is not reset here.
        Log.i("ansen", "111 录音出错");
        if (voiceListener != null) {
            voiceListener.onRecordFailed(error);
        }
    }
}
