/*
 * Coordinates a voice-recording session: a record status, an optional VoiceRecordDialog and
 * string-keyed callbacks. startRecord, stopRecord, cancelRecord, finishRecord and onError notify
 * only the callback whose key equals source.getId(). Volume, time and the two pre-cancel events go
 * to every callback. setStatus mirrors each status into the dialog and dismisses and clears it on
 * ERROR, STOP or CANCEL, so later updates reach no dialog until showDialog runs again. A shared
 * instance is built lazily through instanceHolder.
 */
package voicesend;

import android.content.Context;

import com.app.util.MLog;

import java.util.HashMap;
import java.util.Map;

import chat.sendvoice.ChatSource;
import chat.sendvoice.RecordErrorCode;
import chat.sendvoice.RecordStatus;
import chat.sendvoice.VoiceRecordDialog;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import android.text.TextUtils;

/**
 * Holds one shared controller reached through Companion.getInstance(); the limit checks always
 * read that shared instance's limits, not this object's.
 */
public final class VoiceSendController {
    public static final Companion Companion = new Companion(null);
    /**
     * SYNCHRONIZED means the first getValue builds the controller under a lock, and every later
     * call returns that same object.
     */
    public static final Lazy instanceHolder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, InstanceFactory.instance);

    public VoiceRecordDialog dialog;
    /**
     * Keys are compared with ChatSource.getId(); HashMap iteration order is unspecified, so
     * broadcasts reach callbacks in no set order.
     */
    public final HashMap<String, VoiceSendCallbackAdapter> callbacks;
    /**
     * Starts at DEFAULT; the pre-cancel guards and finishRecord read it.
     */
    public RecordStatus status;

    public int minDurationMs = 0;
    public int maxDurationMs = 0;

    public VoiceSendController() {
        callbacks = new HashMap<>();
        status = RecordStatus.DEFAULT;

        // Defaults: 1000 ms minimum and 60000 ms maximum.
        minDurationMs = 1000;
        maxDurationMs = 60000;
    }

    public VoiceSendController(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this();
    }

    public static final Lazy getInstanceHolder() {
        return instanceHolder;
    }

    /** Companion.getInstance() for callers that name the class, as Kotlin code does. */
    public static VoiceSendController getInstance() {
        return Companion.getInstance();
    }

    /**
     * With minDurationMs 1000, 999 is too short and 1000 is not.
     */
    public final boolean isTooShort(long durationMs) {
        return durationMs < Companion.getInstance().minDurationMs;
    }

    public final void showDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // Each call builds a new dialog and replaces the field; status, volume and time updates
        // then go to this one.
        dialog = new VoiceRecordDialog(context);
        dialog.show();
    }

    public final void onPreCancel() {
        // A repeated PRE_CANCEL is ignored, so callbacks fire once per entry into that state;
        // alternating with onUnPreCancel fires every time.
        if (RecordStatus.PRE_CANCEL == status) {
            return;
        } else {
            this.setStatus(RecordStatus.PRE_CANCEL);
            // Broadcast to every callback, with no source filter.
            for (Map.Entry<String, VoiceSendCallbackAdapter> entry : this.callbacks.entrySet()) {
                if (entry.getValue() != null) {
                    VoiceSendCallbackAdapter callback = entry.getValue();
                    if (callback != null) {
                        callback.onPreCancel();
                    }
                }
            }
        }
    }

    /**
     * Leaves status unchanged; every callback is updated first, then the dialog.
     */
    public final void onTimeUpdate(long durationMs) {
        for (Map.Entry<String, VoiceSendCallbackAdapter> entry : callbacks.entrySet()) {
            if (entry.getValue() != null) {
                VoiceSendCallbackAdapter callback = entry.getValue();
                if (callback != null) {
                    callback.onTimeUpdate(durationMs);
                }
            }
        }

        if (dialog != null) {
            dialog.updateDuration(durationMs);
        }
    }

    public final void finishRecord(String path, long durationMs, ChatSource source) {
        // Once a cancel has set CANCEL, a finish is dropped until another setStatus, such as
        // startRecord's START, replaces it; finishRecord itself leaves status as it is.
        if (status == RecordStatus.CANCEL || source == null || TextUtils.isEmpty(path)) {
            return;
        }

        for (Map.Entry<String, VoiceSendCallbackAdapter> entry : callbacks.entrySet()) {
            // areEqual accepts nulls, but a null id matches only a null key, which addCallback
            // never stores, so no callback runs.
            if (entry.getValue() != null && Intrinsics.areEqual(source.getId(), entry.getKey())) {
                VoiceSendCallbackAdapter callback = entry.getValue();
                if (callback != null) {
                    callback.onRecordFinish(path, durationMs);
                }
            }
        }
    }

    public final int getMaxDurationMs() {
        return maxDurationMs;
    }

    public final void onUnPreCancel() {
        // Same guard as onPreCancel, for the opposite state.
        if (RecordStatus.UN_PRE_CANCEL == status) {
            return;
        } else {
            this.setStatus(RecordStatus.UN_PRE_CANCEL);
            for (Map.Entry<String, VoiceSendCallbackAdapter> entry : this.callbacks.entrySet()) {
                if (entry.getValue() != null) {
                    VoiceSendCallbackAdapter callback = entry.getValue();
                    if (callback != null) {
                        callback.onUnPreCancel();
                    }
                }
            }
        }
    }

    public final void onVolumeUpdate(int volume) {
        for (Map.Entry<String, VoiceSendCallbackAdapter> entry : callbacks.entrySet()) {
            if (entry.getValue() != null) {
                VoiceSendCallbackAdapter callback = entry.getValue();
                if (callback != null) {
                    callback.onVolume(volume);
                }
            }
        }

        if (dialog != null) {
            dialog.updateVolume(volume);
        }
    }

    public final void onError(String message, RecordErrorCode errorCode, ChatSource source) {
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
        // A null errorCode throws first; an empty message then returns before the dialog, status
        // or callbacks are touched.
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The dialog shows the error even when source is null, and in that case returns below with
        // the dialog still open and status unchanged.
        if (dialog != null) {
            dialog.showError(message, errorCode);
        }

        if (source == null) {
            return;
        }

        // setStatus(ERROR) updates the dialog that just showed the error, then dismisses it and
        // clears the field.
        this.setStatus(RecordStatus.ERROR);

        for (Map.Entry<String, VoiceSendCallbackAdapter> entry : this.callbacks.entrySet()) {
            if (entry.getValue() != null && Intrinsics.areEqual(source.getId(), entry.getKey())) {
                VoiceSendCallbackAdapter callback = entry.getValue();
                if (callback != null) {
                    callback.onError(message, errorCode);
                }
            }
        }
    }

    public final void startRecord(String audioFilePath, ChatSource source) {
        // If either check fails the call is ignored and status stays as it was.
        if (source != null && !TextUtils.isEmpty(audioFilePath)) {
            this.setStatus(RecordStatus.START);
            for (Map.Entry<String, VoiceSendCallbackAdapter> entry : this.callbacks.entrySet()) {
                if (entry.getValue() != null && Intrinsics.areEqual(source.getId(), entry.getKey())) {
                    VoiceSendCallbackAdapter callback = entry.getValue();
                    if (callback != null) {
                        callback.onRecordStart(audioFilePath);
                    }
                }
            }
        }
    }

    /**
     * With maxDurationMs 60000, 59999 is not too long and 60000 is.
     */
    public final boolean isTooLong(long durationMs) {
        return durationMs >= Companion.getInstance().maxDurationMs;
    }

    public final boolean isNearLimit(long durationMs) {
        // With max 60000: 50000 leaves 10000, so true; 49999 leaves 10001, so false; anything past
        // the max leaves a negative value, so true.
        return Companion.getInstance().maxDurationMs - durationMs <= 10000;
    }

    public final void cancelRecord(ChatSource source) {
        if (source == null) {
            return;
        }

        // CANCEL is set before notifying, even if no callback matches, and it makes later
        // finishRecord calls return early.
        this.setStatus(RecordStatus.CANCEL);

        for (Map.Entry<String, VoiceSendCallbackAdapter> entry : callbacks.entrySet()) {
            if (entry.getValue() != null && Intrinsics.areEqual(source.getId(), entry.getKey())) {
                VoiceSendCallbackAdapter callback = entry.getValue();
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    }

    public final void removeCallback(String key) {
        callbacks.remove(key);
    }

    /**
     * An existing entry is removed first, so passing a null callback for an existing key just
     * deletes that entry.
     */
    public final void addCallback(String key, VoiceSendCallbackAdapter callback) {
        MLog.d("kdorran", "key = " + key);
        if (callbacks.containsKey(key)) {
            MLog.d("kdorran", "key = " + key + " is exist");
            callbacks.remove(key);
        }

        if (key != null && callback != null) {
            MLog.d("kdorran", "key = " + key + " add");
            callbacks.put(key, callback);
        }
    }

    /**
     * Order: store, log, update dialog, then dismiss for ending states, so the dialog sees the
     * final status before it closes.
     */
    public final void setStatus(RecordStatus newStatus) {
        Intrinsics.checkNotNullParameter(newStatus, "status");
        status = newStatus;
        MLog.d("kdorran", "onChangeStatus = " + newStatus.name());
        if (dialog != null) {
            dialog.updateStatus(newStatus);
        }

        VoiceRecordDialog current;
        // Any other status keeps the dialog open.
        if (status == RecordStatus.ERROR || status == RecordStatus.STOP || status == RecordStatus.CANCEL) {
            current = dialog;
            if (current != null) {
                current.dismiss();
            }

            dialog = null;
        }

    }

    public final void stopRecord(ChatSource source) {
        if (source == null) {
            return;
        }

        // STOP is set with no check of the current status, so a stop after a cancel still replaces
        // CANCEL.
        this.setStatus(RecordStatus.STOP);

        for (Map.Entry<String, VoiceSendCallbackAdapter> entry : callbacks.entrySet()) {
            if (entry.getValue() != null && Intrinsics.areEqual(source.getId(), entry.getKey())) {
                VoiceSendCallbackAdapter callback = entry.getValue();
                if (callback != null) {
                    callback.onStop();
                }
            }
        }
    }

    public static final class Companion {
        public final VoiceSendController getInstance() {
            // The cast is to the type InstanceFactory returns.
            return (VoiceSendController) instanceHolder.getValue();
        }

        public Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
