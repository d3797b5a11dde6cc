// Stands in for com.jyn.vcview.VerificationCodeView (VerificationCodeView library), which no
// registry here serves: a row of one-character boxes that moves focus as digits are typed and
// reports the code when every box is full.
package com.jyn.vcview;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout implements TextWatcher, View.OnKeyListener {
    private static final int DEFAULT_NUMBER = 4;
    private final int etNumber;
    private OnCodeFinishListener onCodeFinishListener;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        etNumber = DEFAULT_NUMBER;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                getResources().getDisplayMetrics());
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                getResources().getDisplayMetrics());
        for (int i = 0; i < etNumber; i++) {
            EditText editText = new EditText(context);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = margin;
            params.rightMargin = margin;
            editText.setLayoutParams(params);
            editText.setGravity(Gravity.CENTER);
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            editText.addTextChangedListener(this);
            editText.setOnKeyListener(this);
            addView(editText);
        }
    }

    public interface OnCodeFinishListener {
        void onTextChange(View view, String content);

        void onComplete(View view, String content);
    }

    public void setOnCodeFinishListener(OnCodeFinishListener listener) {
        this.onCodeFinishListener = listener;
    }

    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }

    /**
     * The digits typed so far, in box order.
     */
    public String getResult() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++) {
            builder.append(((EditText) getChildAt(i)).getText().toString());
        }
        return builder.toString();
    }

    /**
     * Clears every box and puts the focus back on the first.
     */
    public void setEmpty() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            editText.removeTextChangedListener(this);
            editText.setText("");
            editText.addTextChangedListener(this);
        }
        if (getChildCount() > 0) {
            getChildAt(0).requestFocus();
        }
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, "");
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() != 0) {
            focusNext();
        }
        String result = getResult();
        if (onCodeFinishListener != null) {
            onCodeFinishListener.onTextChange(this, result);
            if (result.length() == etNumber) {
                onCodeFinishListener.onComplete(this, result);
            }
        }
    }

    private void focusNext() {
        for (int i = 0; i < getChildCount(); i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.requestFocus();
                return;
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Deletes the last filled box.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                EditText editText = (EditText) getChildAt(i);
                if (editText.getText().length() >= 1) {
                    editText.setText("");
                    editText.requestFocus();
                    return true;
                }
            }
        }
        return false;
    }
}
