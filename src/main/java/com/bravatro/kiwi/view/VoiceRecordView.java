/*
 * Drives a record-then-review voice control. A tap on the record image checks permission through
 * the listener, takes transient audio focus and starts MediaPlayerManager recording. Once the
 * recorder reports permission, a background thread counts elapsed time in 100 ms steps and posts
 * to a main-thread Handler, which updates the clock and stops recording at the maximum. Stopping
 * either discards a clip no longer than the minimum or keeps it for playback, send and reset. The
 * recording and elapsedTime fields are shared between the click listener, the Handler and the
 * timer thread, and elapsedTime changes under the view's monitor.
 */
package com.bravatro.kiwi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braletia.shape.AnsenRelativeLayout;
import com.app.svga.SVGAImageView;
import com.app.util.FileUtil;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.bravatro.kiwi.R;

import app.audio.MediaPlayerManager;
import app.audio.AudioRecorderManager;
import app.chat.ui.TimeFormat;
import audio.AudioPlayer;
import voice.VoiceRecordListener;

/**
 * Record button view with three flags: idle (not recording, not finished), recording, and finished
 * (playback and send or reset). Clip paths and timing come back through AudioRecorderManager.RecordingListener;
 * playback goes through AudioPlayer.
 */
public class VoiceRecordView extends LinearLayout implements AudioRecorderManager.RecordingListener{
    /**
     * Shortest clip kept, in milliseconds of elapsedTime. stopRecording discards a clip at or
     * below it, so with 5000 a stop at 5000 ms is discarded and a stop at 5100 ms is kept.
     */
    private int minAudioTime=5*1000;
    /**
     * Longest recording in milliseconds. With 180000, the timer posts STOP_RECORD on the pass
     * after its 1800th 100 ms increment.
     */
    private int maxAudioTime=180*1000;
    private TextView bottomTipView;
    private TextView sendButton;
    private TextView timeView;
    private TextView resetButton;
    private SVGAImageView svgaVoiceOne;
    private ImageView recordImage;
    private CircularProgressBar progressBar;
    private AnsenRelativeLayout svgaContainer;
    private TextView voiceTimeTip;
    private String voiceSaveDir;
    /**
     * Plays back the finished clip. It is created on the first playback tap with recordListener
     * and stopped and dropped in release().
     */
    private AudioPlayer voiceRecorder;
    private AudioManager audioManager;
    /**
     * Selects which icon recordImage shows, and setRecordState ignores a repeat of the current
     * value. Playback uses -1, which falls to the pause icon.
     */
    private int recordState = RECORD_STATE_INIT;
    private static final int RECORD_STATE_INIT = 100001;
    private static final int RECORD_STATE_START_RECORDING = 100002;
    /**
     * Posted when the recorder reports permission. Its handler is where recording becomes true and
     * the timer thread starts.
     */
    private static final int REQUEST_PERMISSION = 100004;
    private static final int PLAYING = 100010;
    private static final int TIMER = 100005;
    private static final int TIMER_TICK = 100008;
    private static final int PREPARE_FINFISH_RECORD = 100009;
    /**
     * Posted by the timer at the maximum length and by setRecordState when it enters PLAYING. Its
     * handler runs stopRecording.
     */
    private static final int STOP_RECORD = 100011;
    /**
     * Read by the timer thread's loop and written on the main thread, hence volatile. Clearing it
     * ends the loop after the current 100 ms sleep.
     */
    private volatile boolean recording=false;
    /**
     * Set once a clip longer than minAudioTime is kept. While recording is false, it turns a
     * record-image tap into playback instead of a new recording.
     */
    private boolean recordFinished=false;
    private boolean showTip = true;
    private boolean showTimeTip = false;
    /**
     * Recorded length in milliseconds. Only the timer thread advances it, in 100 ms steps, and it
     * is zeroed at the start of a recording and in resetRecord.
     */
    private volatile long elapsedTime=0;
    /**
     * Empty until onStarted or onStopped supplies the recorder's path. Send and playback both use
     * this value.
     */
    private String recordedFilePath ="";
    public VoiceRecordView(Context context) {
        this(context,null);
    }

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VoiceRecordView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,FileUtil.getCachePath());
    }

    private void initView(Context context, String voiceSaveDir){
        // Inflates the layout with attach set to true, so the views found below are children of
        // this LinearLayout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_voice_button, this, true);
        svgaVoiceOne = inflate.findViewById(R.id.svga_voice_one);
        timeView = inflate.findViewById(R.id.tv_voice_time);
        bottomTipView = inflate.findViewById(R.id.tv_start_record);
        sendButton = inflate.findViewById(R.id.tv_send);
        resetButton = inflate.findViewById(R.id.tv_reset);
        recordImage = inflate.findViewById(R.id.iv_record);
        progressBar = inflate.findViewById(R.id.progressbar);
        svgaContainer = inflate.findViewById(R.id.arl_svga_container);
        voiceTimeTip = inflate.findViewById(R.id.tv_voice_time_tip);
        this.voiceSaveDir = voiceSaveDir;
        audioManager = (AudioManager) getContext().getSystemService(
                Context.AUDIO_SERVICE);

        // All three clickable views share one listener that branches on the view id.
        recordImage.setOnClickListener(clickListener);
        resetButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);
        progressBar.setProgress(0.0f);
        progressBar.setProgressBarWidth(3.0f);
        progressBar.setBackgroundColor(Color.TRANSPARENT);
        progressBar.setProgressBarColor(0xFFFF3360);
    }


    /**
     * Hides the time tip and shows the animation container before the animation plays. Used both
     * when recording starts and when playback starts.
     */
    private void playRecordAnimation() {
        if (svgaContainer!=null&&svgaVoiceOne!=null){
            voiceTimeTip.setVisibility(GONE);
            svgaContainer.setVisibility(View.VISIBLE);
            svgaVoiceOne.playWithRange("svga_voice_record.svga",0,-1);
        }
    }

    /**
     * all switches send and reset between VISIBLE and GONE. visible switches the animation
     * container between VISIBLE and INVISIBLE, which keeps its space. Only when showTimeTip is set
     * does it also put the time tip in the opposite state to the container.
     */
    private void setButtonsVisibility(boolean all, boolean visible) {
        if (sendButton == null || resetButton == null||svgaContainer==null) {
            return;
        }
        if(showTimeTip){
            voiceTimeTip.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        svgaContainer.setVisibility(visible? View.VISIBLE : View.INVISIBLE);
        sendButton.setVisibility(all ? VISIBLE : GONE);
        resetButton.setVisibility(all ? VISIBLE : GONE);
    }

    /**
     * Writes one boolean to the private VoiceButton preferences file. commit writes synchronously
     * on the calling thread.
     */
    public void savePreference(String key, boolean bool){
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("VoiceButton", 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        if(edit != null){
            edit.putBoolean(key, bool);
            edit.commit();
        }
    }

    /**
     * Stops the recorder and picks the outcome from elapsedTime. At or below minAudioTime the clip
     * is discarded, the view is reset and the listener gets the minimum in seconds (5 for 5000
     * ms). Otherwise the clip is kept, the icon switches to play and send and reset appear.
     * Entering PLAYING posts STOP_RECORD, so this runs a second time. That second pass repeats the
     * same steps, and setRecordState then returns without posting again.
     */
    public void stopRecording() {
        MediaPlayerManager.getInstance().stop();
        if (elapsedTime <= minAudioTime) {
            setControlsVisible(false);
            resetRecord();
            bottomTipView.setVisibility(VISIBLE);
            if(voiceListener!=null){
                voiceListener.onFinish(minAudioTime/1000);
            }
        } else {
            recording = false;
            recordFinished = true;
            // recording was cleared just above, so the runnable's loop condition is already false
            // and this call returns at once on the calling thread.
            timerRunnable.run();
            setRecordState(PLAYING);

            if (audioManager != null) {
                audioManager.abandonAudioFocus(null);
            }
            setControlsVisible(true);
        }
    }

    public boolean isFinished() {
        return recordFinished;
    }

    /**
     * Returns the view to idle. The monitor pairs with the timer thread's increment, so any step
     * after this sees recording false and adds nothing, and the timer loop ends. It also stops
     * playback and gives up audio focus.
     */
    private void resetRecord() {
        synchronized (this) {
            recording = false;
            elapsedTime = 0;
        }
        recordFinished = false;
        setRecordState(RECORD_STATE_INIT);
        timeView.setText("00:00");
        progressBar.setProgress(0);
        stopSvgaAnimation();
        if(voiceRecorder != null){
            voiceRecorder.stop();
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }
    /**
     * Runs on the thread started from REQUEST_PERMISSION. Each pass sleeps 100 ms and then posts
     * either STOP_RECORD, once the count has reached maxAudioTime, or the clock updates. It adds
     * 100 only while recording is still on, so STOP_RECORD is posted every pass until the main
     * thread clears recording.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            while (recording) {
                try {
                    Thread.sleep(100);
                    if (elapsedTime >= maxAudioTime) {
                        handler.sendEmptyMessage(STOP_RECORD);
                    } else {
                        handler.sendEmptyMessage(TIMER);
                        handler.sendEmptyMessage(TIMER_TICK);
                    }
                    // Locks the view so the increment cannot interleave with resetRecord, and
                    // rechecks recording so no step is added after a stop or reset.
                    synchronized (VoiceRecordView.this) {
                        if (recording) {
                            elapsedTime += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Swaps the record image to match the state and returns early on a repeat. This guard stops
     * the cycle STOP_RECORD, stopRecording, setRecordState(PLAYING) from posting STOP_RECORD
     * forever.
     */
    private void setRecordState(int recordState) {
        if (this.recordState == recordState) {
            return;
        }
        this.recordState = recordState;
        if (recordState == RECORD_STATE_INIT) {
            recordImage.setImageResource(R.mipmap.icon_voice_start);
        } else if (recordState == RECORD_STATE_START_RECORDING) {
            recordImage.setImageResource(R.mipmap.icon_voice_stop);
        }else if(recordState == PLAYING){
            // Entering PLAYING from another state posts STOP_RECORD, including from -1 after
            // playback pauses or completes. stopRecording then runs once more and shows send and
            // reset again.
            handler.sendEmptyMessage(STOP_RECORD);
            recordImage.setImageResource(R.mipmap.icon_voice_play);
        }else {
            // Any other value, such as the -1 set when playback starts, shows the pause icon.
            recordImage.setImageResource(R.mipmap.icon_voice_pause);
        }
    }

    /**
     * Send hands the path and elapsedTime in milliseconds to the listener. The record image starts
     * recording, stops it, or plays the clip back, depending on recording and recordFinished.
     */
    private OnClickListener clickListener=new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.tv_reset){
                resetView();
            }else if(v.getId()==R.id.tv_send){
                if(voiceListener!=null){
                    voiceListener.onSend(recordedFilePath,elapsedTime);
                }
            }else if( v.getId() == R.id.iv_record){
                if(!recording&&!recordFinished){
                    // Recording starts only when a listener is set and its checkPermission returns
                    // true. Without a listener the tap does nothing.
                    if(voiceListener!=null&&voiceListener.checkPermission()){
                        startRecordingWithFocus();
                        playRecordAnimation();
                    }
                }else{
                    if(recording){
                        stopRecording();
                        stopSvgaAnimation();
                    }else{
                        // Because -1 differs from PLAYING, a later pause or completion can post
                        // STOP_RECORD again.
                        setRecordState(-1);
                        if(voiceRecorder==null){
                            voiceRecorder=new AudioPlayer(recordListener);
                        }
                        // If playback is already running, the progress is reset before play
                        // is called again.
                        if(voiceRecorder.isPlaying()){
                            if (recordListener != null) {
                                progressBar.setProgress(0);
                            }
                        }
                        voiceRecorder.play(getContext(), recordedFilePath, null, true);
                    }
                }
            }
        }
    };

    private void setControlsVisible(boolean visible) {
        setButtonsVisibility(visible, visible);
    }

    public void resetView() {
        setControlsVisible(false);
        resetRecord();
        if(voiceListener!=null){
            voiceListener.onCancel();
        }
        if (bottomTipView != null) {
            bottomTipView.setVisibility(VISIBLE);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case STOP_RECORD:
                    MediaPlayerManager.getInstance().stop();
                    stopSvgaAnimation();
                    stopRecording();
                    break;
                // recording becomes true here rather than on the tap, so the thread started below
                // counts only after the recorder has reported permission.
                case REQUEST_PERMISSION:
                    Log.i("rowan","准备录音");
                    recording = true;
                    recordFinished = false;
                    // showTip, set by setTipStyle, decides whether the bottom tip stays visible
                    // while recording.
                    bottomTipView.setVisibility(showTip ? VISIBLE : GONE);
                    savePreference("record_Request_Permission",true);
                    new Thread(timerRunnable).start();
                    break;
                case PREPARE_FINFISH_RECORD:
                    MediaPlayerManager.getInstance().startRecording(voiceSaveDir, VoiceRecordView.this);
                    handler.sendEmptyMessageDelayed(100006,1000);
                    resetRecord();
                    break;
                case TIMER_TICK:
                    // Integer division truncates to whole seconds: 65300 ms is passed as 65.
                    timeView.setText(TimeFormat.formatDuration(elapsedTime / 1000));
                    break;
            }
        }
    };


    @Override
    public void onStarted(String recordFilePath) {
        Log.i("rowan", "开始录音 " + recordFilePath);
        if (voiceListener != null) {
            voiceListener.onStart();
        }
        recordedFilePath = recordFilePath;
        setRecordState(RECORD_STATE_START_RECORDING);
    }

    @Override
    public void onStopped(String filePath, long time) {
        Log.i("rowan", "VoiceButton prepareFinish 录音准备完成:"+filePath);
        recordedFilePath = filePath;
    }

    @Override
    public void onError(String errorCode) {
        if(voiceListener!=null){
            voiceListener.onError(errorCode);
        }
    }

    @Override
    public void onTick(long elapsedTime) {

    }

    @Override
    public void onVolumeChanged(long durationMs, int amplitude) {
        // The volume isn't shown by this view.
    }

    @Override
    public void onStartResult(boolean hasPermission) {
        if(hasPermission){
            handler.sendEmptyMessage(REQUEST_PERMISSION);
        }
    }

    /**
     * onPlay runs the animation and hides send and reset. onPause and onComplete stop the
     * animation and return to PLAYING, which brings send and reset back through STOP_RECORD.
     */
    private AudioPlayer.PlayListener recordListener = new AudioPlayer.PlayListener() {
        @Override
        public void onError(String path) {

        }
        @Override
        public void onPause() {
            stopSvgaAnimation();
            setRecordState(PLAYING);
        }

        @Override
        public void onPlay() {
            playRecordAnimation();
            setButtonsVisibility(false,true);
        }

        @Override
        public void onProgress(final int progress) {
            // post runs the bar update on the view's UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setProgressMax(1);
                        // Draws progress as a fraction of a maximum of 1: 3000 against a 6000 ms
                        // clip gives 0.5. A kept clip is longer than minAudioTime, so elapsedTime
                        // is above zero here.
                        progressBar.setProgress((float)progress / elapsedTime);
                    }
                }
            });
        }

        @Override
        public void onComplete() {
            stopSvgaAnimation();
            progressBar.setProgress(0);
            setRecordState(PLAYING);
            setControlsVisible(true);
        }
    };
    private void stopSvgaAnimation() {
        if (svgaVoiceOne != null) {
            svgaVoiceOne.stopAnimation();
        }
    }

    public void setVoiceListener(VoiceRecordListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    /**
     * In milliseconds. getShortTime returns this value, and stopRecording reports it divided by
     * 1000.
     */
    public void setMinAudioTime(int time) {
        minAudioTime=time;
    }

    /**
     * In milliseconds, compared with elapsedTime by the timer thread on each pass.
     */
    public void setMaxAudioTime(int time){
        this.maxAudioTime=time;
    }

    public void setBottomTipTextSize(int size){
        if (bottomTipView!=null){
            bottomTipView.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
    }

    public void setBottomTipText(String text){
        if (bottomTipView!=null){
            bottomTipView.setText(text);
        }
    }

    public void setBottomTipTextColor(int color){
        if (bottomTipView!=null){
            bottomTipView.setTextColor(color);
        }
    }

    /**
     * equalsRoom picks bold or normal sans-serif for the bottom tip. A true showTimeTip shows the
     * time tip now and lets setButtonsVisibility toggle it; false does not hide a tip already
     * shown.
     */
    public void setTipStyle(boolean show, boolean equalsRoom, boolean showTimeTip){
        showTip = show;
        this.showTimeTip = showTimeTip;
        if(bottomTipView != null){
            bottomTipView.setTypeface(Typeface.SANS_SERIF,equalsRoom?Typeface.BOLD:Typeface.NORMAL);
        }
        if(showTimeTip && voiceTimeTip != null){
            voiceTimeTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the view's use. Clearing recording stops the timer loop.
     * removeCallbacksAndMessages(null) drops every pending message, so no STOP_RECORD or clock
     * update arrives later. audioManager is then left null, and startRecordingWithFocus uses it
     * without a check, so the view must not record after this.
     */
    public void release(){
        recording = false;
        handler.removeCallbacksAndMessages(null);
        if(voiceRecorder != null){
            voiceRecorder.stop();
            voiceRecorder = null;
        }
        if(audioManager != null){
            audioManager.abandonAudioFocus(null);
            audioManager = null;
        }
        MediaPlayerManager.getInstance().stop();
        MediaPlayerManager.getInstance().release();
        recordListener = null;
        voiceListener = null;
        if (svgaVoiceOne != null) {
            svgaVoiceOne.stopAnimation(true);
        }
    }



    /**
     * Zeroes the count, then asks for transient audio focus on the music stream. Only a granted
     * request starts MediaPlayerManager recording with this view as its listener. A failed request
     * is reported to the listener, and any other result does nothing.
     */
    private void startRecordingWithFocus() {
        elapsedTime = 0;
        int result = audioManager.requestAudioFocus(null,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            MediaPlayerManager.getInstance().startRecording(voiceSaveDir, VoiceRecordView.this);
        } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
            Log.i("rowan","111 录音出错");
            if (voiceListener != null) {
                voiceListener.onError("AUDIO_FOCUS_REQUEST_FAILED");
            }
        }
    }

    private VoiceRecordListener voiceListener;
    public boolean isRecording(){
        return recording;
    }
    public String getRecordingFilePath(){
        return recordedFilePath;
    }
    public long getRecordingTime(){
        return elapsedTime;
    }
    public int getShortTime(){
        return minAudioTime;
    }
    public String getVoiceSaveDir(){
        return voiceSaveDir;
    }



}
