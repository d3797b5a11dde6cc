/*
 * Modal dialog that counts down from ten seconds, shows the remaining whole seconds and, when time
 * runs out, dismisses itself and notifies closeListener. show starts the timer while dismiss
 * cancels and drops it, so a dialog shown again after dismissal has no countdown.
 */
package com.module.livingcertif;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.dialog.BaseDialog;

public class CounterDownDialog extends BaseDialog {

    /**
     * Ten-second countdown firing every second; it is nulled when the dialog is dismissed.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (timeText != null) {
                // Integer division truncates, so 9400 ms left shows 9s.
                String msg = String.format("%ds", millisUntilFinished / 1000);
                timeText.setText(msg);
            }
        }

        @Override
        public void onFinish() {
            // dismiss already cancels and nulls the timer, so the listener is called after the
            // dialog has closed.
            dismiss();
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            if(closeListener!=null){
                closeListener.close();
            }
        }
    };
    public TextView timeText;
    public CloseListener closeListener;

    public CounterDownDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(R.layout.dialog_counter_down);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        // Neither back nor an outside tap closes it; only the countdown or an explicit dismiss
        // does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        timeText = findViewById(R.id.tv_time);
        // Shows the full time before the first tick updates it.
        timeText.setText("10s");
    }

    @Override
    public synchronized void dismiss() {
        super.dismiss();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

    }

    @Override
    public synchronized void show() {
        super.show();
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }



    public interface CloseListener{
        void close();
    }
}
