package com.app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.app.base.R;

/**
 * Dialog with one text field and confirm / cancel buttons (creating a family, searching a
 * family by id, entering a UID). Confirm with an empty field does nothing; otherwise the
 * trimmed text goes to the listener and the dialog closes.
 */
public class CreateFamilyDialog extends BaseDialog {

    public InputListener listener;
    public EditText inputView;

    /**
     * Callbacks of the dialog. Callers override the names they use: onSubmit forwards to
     * onConfirm, so the dialog reports through onSubmit and onCancel only.
     */
    public interface InputListener {
        default void onSubmit(String text) {
            onConfirm(text);
        }

        default void onConfirm(String text) {
        }

        default void onCancel(String text) {
        }
    }

    public interface OnCreateListener extends InputListener {
    }

    public CreateFamilyDialog(Context context, InputListener listener) {
        super(context, R.style.base_dialog);
        this.listener = listener;
        setContentView(R.layout.dialog_create_family);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        inputView = findViewById(R.id.et_input);
        View confirmView = findViewById(R.id.tv_confirm);
        if (confirmView != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = getInputText();
                    if (TextUtils.isEmpty(text)) {
                        return;
                    }
                    hideKeyboard();
                    dismiss();
                    if (CreateFamilyDialog.this.listener != null) {
                        CreateFamilyDialog.this.listener.onSubmit(text);
                    }
                }
            });
        }
        View cancelView = findViewById(R.id.tv_cancel);
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = getInputText();
                    hideKeyboard();
                    dismiss();
                    if (CreateFamilyDialog.this.listener != null) {
                        CreateFamilyDialog.this.listener.onCancel(text);
                    }
                }
            });
        }
    }

    public void setInputHint(String hint) {
        if (inputView != null) {
            inputView.setHint(hint);
        }
    }

    public void setTitleText(String title) {
        TextView titleView = findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** The trimmed text of the field ("" when empty). */
    public String getInputText() {
        if (inputView == null || inputView.getText() == null) {
            return "";
        }
        return inputView.getText().toString().trim();
    }

    @Override
    public synchronized void show() {
        if (inputView != null) {
            inputView.setText("");
        }
        super.show();
    }

    private void hideKeyboard() {
        if (inputView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }
}
