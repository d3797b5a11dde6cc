/*
 * Manages the dialog shown while a voice clip is recorded. show inflates it; later calls switch it
 * between recording, cancel and too-short states, update a volume image, or swap it for a
 * ten-second countdown. recordType picks the tip texts, and a value of 2 lifts the dialog higher
 * on screen. Most update methods do nothing unless the dialog is showing. dismiss closes the
 * dialog and stops the countdown, so show must come first.
 */
package app.voice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletia.chatinputau.R;

/**
 * 用于录音时的提示dialog界面
 */
public class VoiceHelper {

    private Activity activity;
    private LayoutInflater inflater;
    private Dialog dialog;
    private TextView timeText;
    private View voiceLayout;
    private CountDownTimer countDownTimer;
    //录音提示
    private ImageView recordIcon;
    //录音声音等级
    private ImageView voiceLevelView;
    //录音提示文字
    private TextView tipText;

    /**
     * Only 1 and 2 are checked; any other value gets the same tips as 2 but no offset.
     */
    private int recordType;

    public VoiceHelper(Activity activity, int recordType) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.recordType = recordType;
    }

    /**
     * Converts dp to pixels with the screen density; e.g. 140 dp at density 3 is 420 px.
     */
    public int dp2px(Context mContext, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics());
    }

    public void show() {
        if (activity == null) {
            return;
        }
        View view = inflater
                .inflate(R.layout.layout_voice_tip, null);
        dialog = new Dialog(activity, R.style.Theme_Voice_Tip_Dialog);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (recordType == 2) {
            // A negative y moves the dialog up from its default position, here by 140 dp.
            params.y = -dp2px(activity, 140);
        }
        dialog.setContentView(view);
        timeText = dialog.findViewById(R.id.tv_time);
        voiceLayout = dialog.findViewById(R.id.ll_voice);
        recordIcon = dialog.findViewById(R.id.iv_record);
        voiceLevelView = dialog.findViewById(R.id.iv_voice_level);
        tipText = dialog.findViewById(R.id.tv_dialog_tip);
        tipText.setText(recordType == 1 ? R.string.move_up_cancel : R.string.move_up_cancel_recording);
        // The views are bound before this check, so a finishing activity still leaves the dialog
        // built but never shown. The tip and level updates then do nothing, since it is not
        // showing.
        if (activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    public void showTimeCountdown() {
        if (timeText == null || voiceLayout == null) {
            return;
        }
        voiceLayout.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.VISIBLE);
        // Only one timer exists until dismiss clears it; repeat calls just switch the views again.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (timeText != null) {
                        // Shows whole seconds left, rounded down: 9500 ms shows 9 s.
                        timeText.setText((millisUntilFinished / 1000) + " s");
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }
    }

    public void setVoiceLevel(int level) {

        // Levels outside 1 to 7 leave the current image unchanged.
        if (dialog != null && dialog.isShowing()) {
            //设置录音音量
            if (level == 1) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_one);
            } else if (level == 2) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_two);
            } else if (level == 3) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_three);
            } else if (level == 4) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_four);
            } else if (level == 5) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_five);
            } else if (level == 6) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_six);
            } else if (level == 7) {
                voiceLevelView.setImageResource(R.mipmap.icon_voice_level_seven);
            }
        }
    }

    public void showRecordingTip() {
        if (dialog != null && dialog.isShowing()) {
            recordIcon.setImageResource(R.mipmap.icon_recorder);
            voiceLevelView.setVisibility(View.VISIBLE);
            tipText.setBackgroundColor(Color.TRANSPARENT);
            tipText.setText(recordType == 1 ? R.string.move_up_cancel : R.string.move_up_cancel_recording);
        }
    }

    /**
     * Unlike the other tips, this one gets a background shape to mark the cancel state;
     * showRecordingTip clears it again.
     */
    public void showCancelTip() {
        if (activity == null) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            recordIcon.setImageResource(R.mipmap.icon_voice_cancel);
            voiceLevelView.setVisibility(View.GONE);
            tipText.setBackgroundResource(R.drawable.shape_move_up_cancel);
            tipText.setText(activity.getString(recordType == 1 ? R.string.release_cancel : R.string.release_cancel_recording));
        }
    }

    public void showToShortTip() {
        if (dialog != null && dialog.isShowing()) {
            recordIcon.setImageResource(R.mipmap.icon_voice_to_short);
            voiceLevelView.setVisibility(View.GONE);
            tipText.setBackgroundColor(Color.TRANSPARENT);
            tipText.setText(activity.getString(R.string.record_to_short));
        }
    }

    public void dismiss() {
        if (dialog != null) {
            try {
                // Exceptions from dismissing are swallowed, so the timer below is still cancelled.
                dialog.dismiss();
            } catch (Exception e) {
            }
            // Clearing the reference turns later tip and level calls into no-ops until show is
            // called again.
            dialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
