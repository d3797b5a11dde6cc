package chat.sendvoice;

import Dc591.Mk8_2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import oj579.WS19_2;

import ys599.Gj51_2;

/**
 * Full-screen, transparent, undimmed overlay shown while a voice clip is recorded.
 */
public final class VoiceRecordDialog extends Dialog {
    public WXVoiceButton    voiceButton;
    public ConstraintLayout rootContainer;
    public Gj51_2           countdownTimer;

    public VoiceRecordDialog(Context context) {
        super(context, R.style.like_toast_dialog_style);
        Mk8_2.ij4(context, "context");
        setContentView(R.layout.dialog_record);
        final Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            final WindowManager.LayoutParams attributes = window.getAttributes();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // -1 is MATCH_PARENT in both directions, so the overlay covers the whole window.
            attributes.width = -1;
            attributes.dimAmount = 0.0F;
            attributes.height = -1;
            window.setAttributes(attributes);
        }
        voiceButton = (WXVoiceButton) findViewById(R.id.btn_wx_voice);
        View view = findViewById(R.id.cl_root_container);
        Mk8_2.ll3(view, "findViewById(R.id.cl_root_container)");
        rootContainer = (ConstraintLayout) view;
        new ConstraintSet().bK9(rootContainer);
        WS19_2 instance = WS19_2.wd0;
    }

    @Override
    public void dismiss() {
        // Any pending countdown is cancelled and the button is told to quit before the window
        // goes, so neither updates a dismissed dialog.
        Gj51_2 taskHandle = countdownTimer;
        if (taskHandle != null) {
            Gj51_2.wd0_2.wd0(taskHandle, null, 1, null);
        }
        WXVoiceButton button = voiceButton;
        if (button != null) {
            button.quit();
        }
        super.dismiss();
    }


    /**
     * These forwarders do nothing if the button view was not found in the layout.
     */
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
        Mk8_2.ij4(status, "status");
        WXVoiceButton WXVoiceButton = voiceButton;
        if (WXVoiceButton != null) {
            WXVoiceButton.onChangeStatus(status);
        }
    }

    public final void showError(String message, RecordErrorCode errorCode) {
        Mk8_2.ij4(message, "message");
        Mk8_2.ij4(errorCode, "errorCode");
    }
}
