package app.voice;

/**
 * Callbacks for one recording session. The two boolean methods are queried, and the rest report
 * events.
 */
public interface VoiceListener {
    //准备就绪
    boolean isRecordReady();
    //录音中
    boolean isRecording();
    //停止录音
    void onRecordStop();
    //重置录音
    void onRecordReset();
    //录音开始
    void onRecordStart();
    //录音失败
    void onRecordFailed(String error);
    //录音完成
    void onRecordSuccess(String outPath, long duration);
    //录音时长过短
    void onRecordTooShort();
    //录音取消
    void onRecordCancel();
    //录音取消提示
    void onCancelHint();
    //录音警告
    void onRecordWarning(String warning);
}
