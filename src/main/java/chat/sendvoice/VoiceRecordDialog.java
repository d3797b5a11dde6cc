/*
 * Shows recording feedback in a borderless, transparent, undimmed dialog that fills the window,
 * using a WXVoiceButton from its layout. The update methods forward duration, volume and status to
 * that button and do nothing when the layout has no such view. Dismissing cancels the countdown
 * job when one is set and calls the button's quit before the dialog closes.
 */
package chat.sendvoice;

import kotlin.jvm.internal.Intrinsics;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import kotlin.Unit;
import kotlinx.coroutines.Job;
public final class VoiceRecordDialog extends Dialog {
    public WXVoiceButton    voiceButton;
    public ConstraintLayout rootContainer;
    /**
     * Coroutine job cancelled in dismiss when it is non-null.
     */
    public Job           countdownTimer;

    public VoiceRecordDialog(Context context) {
        super(context, R.style.like_toast_dialog_style);
        Intrinsics.checkNotNullParameter(context, "context");
        setContentView(R.layout.dialog_record);
        final Window window = getWindow();
        if (window != null) {
            // Zero decor padding, together with the match-parent size below, lets the layout fill
            // the window edge to edge; dimAmount 0 leaves the content behind the dialog
            // undarkened.
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The overlay covers the whole window.
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0F;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        // Unlike the root container, this lookup is not null-checked, so every later use tests it
        // for null.
        voiceButton = findViewById(R.id.btn_wx_voice);
        View view = findViewById(R.id.cl_root_container);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.cl_root_container)");
        rootContainer = (ConstraintLayout) view;
        new ConstraintSet().clone(rootContainer);
        Unit instance = Unit.INSTANCE;
    }

    @Override
    public void dismiss() {
        Job taskHandle = countdownTimer;
        if (taskHandle != null) {
            // Passing null as the cause gives a default cancellation.
            taskHandle.cancel((java.util.concurrent.CancellationException) null);
        }
        WXVoiceButton button = voiceButton;
        if (button != null) {
            // The button is stopped before super.dismiss removes the window.
            button.quit();
        }
        super.dismiss();
    }


    public final void updateDuration(long second) {
        WXVoiceButton WXVoiceButton = voiceButton;
        if (WXVoiceButton != null) {
            WXVoiceButton.postTipUpdate(second);
        }
    }

    public final void updateVolume(int db) {
        WXVoiceButton WXVoiceButton = voiceButton;
        if (WXVoiceButton != null) {
            WXVoiceButton.setAmplitude(db);
        }
    }

    public final void updateStatus(RecordStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        WXVoiceButton WXVoiceButton = voiceButton;
        if (WXVoiceButton != null) {
            WXVoiceButton.onChangeStatus(status);
        }
    }

    public final void showError(String message, RecordErrorCode errorCode) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(errorCode, "errorCode");
    }
}
