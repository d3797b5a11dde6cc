/*
 * Edits a free-text monologue. onAfterCreate pre-fills the input from the string parameter and
 * puts the cursor at the end. A TextWatcher keeps the count label equal to the current text
 * length, and the back key hands the trimmed text to the activity as its result. The presenter is
 * created lazily on first request.
 */
package c.m.subinfo.monologue;

import monologue.MonologueView;
import monologue.MonologuePresenter;

import app.base.BasePresenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import c.m.editinfo.R;

import com.app.activity.BaseWidget;

public class CMMMonologueWidget extends BaseWidget implements MonologueView {
    public TextView countView;
    public EditText inputView;
    public MonologuePresenter presenter;

    public CMMMonologueWidget(Context context) {
        super(context);
    }

    public void commitText(){
        String content = inputView.getText().toString();
        // Trimmed, so surrounding whitespace is never returned; blank input yields an empty string
        // result.
        mActivity.setResult(content.trim());
    }

    // 返回键时提交输入内容
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; commitText only sets the result and does not finish the widget
        // itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commitText();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The count is the raw, untrimmed length, e.g. "  hi" shows 4.
            countView.setText(getString(R.string.monologue_count, String.valueOf(s.length())));
        }
    };

    @Override
    public void addViewAction() {
        inputView.addTextChangedListener(textWatcher);
    }


    @Override
    public BasePresenter getPresenter() {
        if (presenter == null)
            presenter = new MonologuePresenter(this);

        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String content = getParamStr();
        // A null or empty parameter leaves the input blank and the counter untouched.
        if (!TextUtils.isEmpty(content)) {
            inputView.setText(content);
            // Moves the cursor to the end of the pre-filled text so typing appends.
            inputView.setSelection(inputView.getText().toString().length());
            countView.setText(getString(R.string.monologue_count, content.length()));
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_monologue);
        inputView = findViewById(R.id.et_monologue);
        countView = findViewById(R.id.tv_count);
    }

    public CMMMonologueWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMMonologueWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
