package com.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.core.R;

/**
 * Asks for the user's WeChat id to exchange. Confirm with an empty field shows a toast; otherwise
 * the trimmed text goes to the listener and the dialog closes.
 */
public class ExchangeWechatDialog extends BaseDialog {

    public interface WechatListener {
        void onConfirm(String text);
    }

    public EditText inputView;
    public WechatListener listener;

    public ExchangeWechatDialog(Context context) {
        super(context, R.style.base_dialog);
        setContentView(buildContent(context));
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = dp(context, 290);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private View buildContent(Context context) {
        int padding = dp(context, 20);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 12));
        root.setBackground(background);
        root.setPadding(padding, padding, padding, padding);

        TextView titleView = new TextView(context);
        titleView.setText("交换微信");
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inputView = new EditText(context);
        inputView.setHint("请输入你的微信号");
        inputView.setSingleLine(true);
        inputView.setInputType(InputType.TYPE_CLASS_TEXT);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.topMargin = dp(context, 16);
        root.addView(inputView, inputParams);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(context, 16);
        root.addView(buttons, buttonsParams);

        TextView cancelView = button(context, "取消", Color.parseColor("#999999"));
        TextView confirmView = button(context, "发送", Color.parseColor("#FF5A8C"));
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 40), 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(context, 40), 1));
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText() == null ? "" : inputView.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    showToast("请输入微信号");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(text);
                }
                dismiss();
            }
        });
        return root;
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    public void setListener(WechatListener listener) {
        this.listener = listener;
    }
}
