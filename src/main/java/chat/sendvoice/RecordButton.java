/*
 * A push-to-talk button: a long press starts recording through CoreAudioManager, finger movement
 * switches the controller between pre-cancel states, and lifting the finger ends the take. The
 * button registers itself as the RecordCallback listener, so the engine drives the rest: ready
 * shows the controller's dialog, progress feeds time and volume, and finish or failure is reported
 * to VoiceSendController. recordSource stays null until setFromType is called and is passed
 * unchanged to every controller call.
 */
package chat.sendvoice;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import audio.CoreAudioManager;
import audio.RecordCallback;
import call.dialog.CallDialogManager;
import app.permission2.PermissionHelper;
import app.permission2.PermissionRequester;
import voicesend.VoiceSendController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.VirateUtil;

public final class RecordButton extends AppCompatButton implements RecordCallback.RecordListener {
    /**
     * Raw screen coordinates of the last ACTION_DOWN; every drag offset is measured from them.
     */
    public float downX;
    public float downY;
    /**
     * Offset of the current event from the down point, recomputed at the start of every
     * onTouchEvent call; a negative dragY means the finger is above the down point.
     */
    public float dragX;
    public float dragY;

    /**
     * Allows one vibration per entry into the dragged-up zone; it is cleared when it vibrates and
     * set again on leaving the zone or on a new press.
     */
    public boolean canVibrate = true;
    public ChatSource recordSource; // 音频 初始化 源 来自 单聊 还是 群聊 还是 家族 还是 官方


    public final void setFromType(ChatSource source) {
        recordSource = source;
    }

    /**
     * Stops the engine, then calls the controller's stopRecord for the current source.
     */
    public final void cancelRecording() {
        CoreAudioManager.instance().stopRecord();
        detachRecordListener();
    }

    /**
     * True only when the finger is more than 30 px above the down point: -40 gives true, and
     * exactly -30 gives false.
     */
    public final boolean isDraggedUp(float dragY) {
        return dragY < -((float) 30);
    }

    public final void startRecording() {
        CoreAudioManager.instance().startRecord(FileUtil.getCachePath(), this);
    }

    public final void detachRecordListener() {
        VoiceSendController.Companion.getInstance().stopRecord(recordSource);
    }

    /**
     * Runs when the finger lifts above the threshold. The controller's cancelRecord is called
     * first, and the engine is stopped only if it still reports that it is recording.
     */
    public final void finishRecording() {
        VoiceSendController.Companion.getInstance().cancelRecord(recordSource);
        CoreAudioManager audioManager = CoreAudioManager.instance();
        Intrinsics.checkNotNullExpressionValue(audioManager, "CoreAudioManager.instance()");
        if (audioManager.isRecording()) {
            CoreAudioManager.instance().stopRecord();
        }
    }

    public final void onRecordIdle() {
    }

    @Override
    public void onRecordDuration(long sec) {
    }

    @Override
    public void onRecordFinished(String path, long sec) {
        MLog.d("jsmith", "onRecorderFinish : duration = " + sec);
        VoiceSendController.Companion companion = VoiceSendController.Companion;
        // The controller decides what counts as too short. A short take is reported as TOO_SHORT
        // instead of being handed to finishRecord, and in both cases the controller's stopRecord
        // runs afterwards.
        if (companion.getInstance().isTooShort(sec)) {
            VoiceSendController.Companion.getInstance().onError("说话时间过短", RecordErrorCode.TOO_SHORT, recordSource);
        } else {
            companion.getInstance().finishRecord(path, sec, this.recordSource);
        }
        detachRecordListener();
    }

    @Override
    public void onRecordProgress(long sec, int db) {
        VoiceSendController.Companion companion = VoiceSendController.Companion;
        companion.getInstance().onTimeUpdate(sec);
        companion.getInstance().onVolumeUpdate(db);
        // When the controller's length limit is reached, cancelRecording stops the engine and the
        // controller even though the finger may still be down.
        if (companion.getInstance().isTooLong(sec)) {
            cancelRecording();
            clearFocus();
        }
    }

    @Override
    public void onRecordReady(String path) {
        // Called once the engine has an output path: it shows the controller's dialog with this
        // view's context, then hands the controller that path and the source.
        VoiceSendController.Companion companion = VoiceSendController.Companion;
        VoiceSendController voiceSendController = companion.getInstance();
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        voiceSendController.showDialog(context);
        companion.getInstance().startRecord(path, recordSource);
    }

    @Override
    public void onRecordFailed(String message) {
        // Engine failures are reported as OTHER with the engine's own message, followed by the
        // controller's stopRecord.
        VoiceSendController.Companion.getInstance().onError(message, RecordErrorCode.OTHER, recordSource);
        detachRecordListener();
    }

    @Override
    public void onPermissionResult(boolean granted) {
        MLog.d("jsmith", "onPermissions : " + granted);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "event");
        int action = ev.getAction();
        // Offsets are computed before the down branch updates downX and downY, so on ACTION_DOWN
        // they still use the previous press's origin; in that branch only the log reads them.
        dragY = ev.getRawY() - downY;
        dragX = ev.getRawX() - downX;
        MLog.d("moveY " + dragY);
        if (action == MotionEvent.ACTION_DOWN) {
            // A new press resets the controller status to DEFAULT and re-enables vibration.
            VoiceSendController.Companion.getInstance().setStatus(RecordStatus.DEFAULT);
            canVibrate = true;
            downY = ev.getRawY();
            downX = ev.getRawX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Movement within 30 px on both axes leaves the state unchanged. Example: down at
            // y=500, a move to 460 gives dragY -40, which vibrates once and calls onPreCancel.
            // Moving to 480 gives -20 and changes nothing. Moving to 540 gives 40, which calls
            // onUnPreCancel and re-arms vibration. A sideways move with dragX 40 and dragY -10
            // also calls onUnPreCancel.
            float f = ((float) 30);
            if (Math.abs(dragY) > f || Math.abs(dragX) > f) {
                // Dragging up past the threshold arms the cancel; vibrate only once per arming
                if (isDraggedUp(dragY)) {
                    if (canVibrate) {
                        canVibrate = false;
                        VirateUtil.vibrate(getContext(), 100L);
                    }
                    VoiceSendController.Companion.getInstance().onPreCancel();
                } else {
                    canVibrate = true;
                    VoiceSendController.Companion.getInstance().onUnPreCancel();
                }
            }
        } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            setText("按住 说话");
            // The last dragY decides how the take ends: above the threshold it goes to
            // finishRecording, and anything else goes to cancelRecording. ACTION_CANCEL is handled
            // the same way as a lift.
            if (isDraggedUp(dragY)) {
                finishRecording();
            } else {
                cancelRecording();
            }
        }
        // Passing every event to the superclass keeps the platform's long-press detection working,
        // and the long press is what starts recording.
        return super.onTouchEvent(ev);
    }

    public final void releaseAudio() {
        CoreAudioManager.instance().release();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and replaces the style attribute with 0; mask 6 in the next
        // constructor also drops attrs.
        this(context, attrs, 0, 4, (DefaultConstructorMarker) null);
    }

    public RecordButton(Context context) {
        this(context, (AttributeSet) null, 0, 6, (DefaultConstructorMarker) null);
    }

    // Default-argument bridge: bit 2 drops the attribute set, bit 4 drops the style attribute
    public RecordButton(Context context, AttributeSet attributeSet, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    public RecordButton(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        setBackgroundResource(R.drawable.shape_voice_button_bg);
        setText("按住 说话");
        // Recording starts on a long press, not on touch down. The vibration and text change
        // happen even when the call check or the missing permission stops recording from starting.
        setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View view) {
                VirateUtil.vibrate(context, 100L);
                RecordButton.this.setText("松开发送");
                // Nothing records while a call dialog reports busy. Without RECORD_AUDIO
                // permission, an audio permission request is made instead and this press records
                // nothing.
                if (!CallDialogManager.getInstance().isBusyWithToast()) {
                    if (PermissionRequester.getInstance().hasPermissions("android.permission.RECORD_AUDIO")) {
                        RecordButton.startRecordingNow(RecordButton.this);
                    } else {
                        PermissionHelper.getInstance().requestAudio(null, true);
                    }
                }
                return true;
            }
        });
    }

    public static final void startRecordingNow(RecordButton button) {
        button.startRecording();
    }
}
