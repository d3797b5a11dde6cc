/*
 * Bottom dialog with two panels, one for choosing the mic mode and one with a switch for visitor
 * mode. showMicMode or showVisitorMode decides which panel is visible and sets its starting state.
 * The mic mode choice is held in selectedMode and passed to MicModeListener only on confirm. The
 * visitor switch, by contrast, reports each toggle at once through onVisitorModeChanged.
 */
package lantaren.mode;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.BaseDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.module.voiceroom.R;

import app.ui.NormalClickListener;

public class MicModeDialog extends BaseDialog {

    /**
     * These two mode strings are compared with the current mode to decide which check icon is
     * shown.
     */
    public static final String MIC_MODE_FREE = "mic_free";
    public static final String MIC_MODE_SEQUENCE = "mic_sequence";

    /**
     * The only status values showVisitorMode accepts. The switch listener reports the literals 1
     * and 0, which match these defaults.
     */
    public int enabledValue = 1;
    public int disabledValue = 0;

    /**
     * Starts empty, so confirming before any mode is shown or picked sends an empty string.
     */
    public String selectedMode = "";

    public TextView titleView;
    public TextView cancelView;
    public TextView confirmView;
    public SwitchButton visitorSwitch;
    public ImageView freeModeIcon;
    public ImageView sequenceModeIcon;

    public MicModeListener callback;
    public interface MicModeListener {
        void onModeSelected(String mode);
        void onVisitorModeChanged(int enabled);
    }

    public MicModeDialog(Context context, MicModeListener callback) {
        super(context, R.style.bottom_dialog);
        this.callback = callback;

        setContentView(R.layout.dialog_voice_room_change_mic_mode);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = MATCH_PARENT;
        params.height = WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        titleView = findViewById(R.id.tv_title);
        visitorSwitch = findViewById(R.id.visitor_sb_mode);
        freeModeIcon = findViewById(R.id.iv_freedom_mode);
        sequenceModeIcon = findViewById(R.id.iv_number_mode);
        confirmView = findViewById(R.id.tv_confirm);
        cancelView = findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(clickListener);
        confirmView.setOnClickListener(clickListener);

        findViewById(R.id.tv_close).setOnClickListener(clickListener);
        findViewById(R.id.rl_freedom_mode).setOnClickListener(clickListener);
        findViewById(R.id.rl_number_mode).setOnClickListener(clickListener);

        visitorSwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * Example: "mic_free" shows freeModeIcon and hides sequenceModeIcon, and an unknown string
     * hides both. Cancel and confirm are visible because a mic mode choice only takes effect on
     * confirm.
     */
    public void showMicMode(String mode) {
        this.selectedMode = mode;

        titleView.setText("上麦模式");
        cancelView.setVisibility(View.VISIBLE);
        confirmView.setVisibility(View.VISIBLE);

        findViewById(R.id.ll_visitor_mode).setVisibility(View.GONE);
        findViewById(R.id.ll_mic_mode).setVisibility(View.VISIBLE);

        setViewShown(freeModeIcon, TextUtils.equals(MIC_MODE_FREE, mode));
        setViewShown(sequenceModeIcon, TextUtils.equals(MIC_MODE_SEQUENCE, mode));
    }

    /**
     * Any status other than enabledValue or disabledValue is ignored and the views are left
     * unchanged. The buttons are hidden because switch changes are reported right away.
     */
    public void showVisitorMode(int status) {
        if (status == enabledValue || status == disabledValue) {
            titleView.setText("游客模式");
            cancelView.setVisibility(View.GONE);
            confirmView.setVisibility(View.GONE);

            findViewById(R.id.ll_visitor_mode).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_mic_mode).setVisibility(View.GONE);
            // setCheckedNoEvent sets the switch without firing checkedListener, so opening the
            // panel does not report a change.
            visitorSwitch.setCheckedNoEvent(status == enabledValue);
        }
    }

    /**
     * Only moves the check icons; the listener is not told until confirm.
     */
    public void selectMode(String mode) {
        this.selectedMode = mode;
        setViewShown(freeModeIcon, TextUtils.equals(MIC_MODE_FREE, mode));
        setViewShown(sequenceModeIcon, TextUtils.equals(MIC_MODE_SEQUENCE, selectedMode));
    }

    /**
     * Cancel and close dismiss without reporting anything. Confirm reports selectedMode and then
     * dismisses. The two mode rows only change the current selection.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View view) {
            if (view.getId() == R.id.tv_cancel || view.getId() == R.id.tv_close) {
                dismiss();
            } else if (view.getId() == R.id.tv_confirm) {
                if (callback != null) {
                    callback.onModeSelected(selectedMode);
                }
                dismiss();
            } else if (view.getId() == R.id.rl_freedom_mode) {
                selectMode(MIC_MODE_FREE);
            } else if (view.getId() == R.id.rl_number_mode) {
                selectMode(MIC_MODE_SEQUENCE);
            }
        }
    };

    /**
     * Reports 1 when the switch is checked and 0 when it is unchecked, on every toggle that fires
     * an event.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getId() == R.id.visitor_sb_mode) {
                if (callback != null) {
                    callback.onVisitorModeChanged(isChecked ? 1 : 0);
                }
            }
        }
    };
}
