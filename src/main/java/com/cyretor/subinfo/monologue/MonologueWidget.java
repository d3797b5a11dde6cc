/*
 * Lets the user edit a free-text monologue and returns it, trimmed, to the host activity as its
 * result. onCreateContent inflates the layout and finds the edit box, counter and confirm button.
 * addViewAction then hooks the text watcher and click listener onto those views, so it needs them
 * found first. onAfterCreate seeds the box from the string parameter, and both the confirm button
 * and the back key lead to submit.
 */
package com.cyretor.subinfo.monologue;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.cyretor.editinfo.R;

import fl.Presenter;

import listener.OnViewClickListener;

import monologue.MonologuePresenter;
import monologue.MonologueView;

/**
 * 独白
 */
public class MonologueWidget extends BaseWidget implements MonologueView {

    public MonologuePresenter presenter;

    public EditText editText;
    public TextView countView;
    public AnsenTextView determineView;

    public MonologueWidget(Context context) {
        super(context);
    }

    public MonologueWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonologueWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        editText.addTextChangedListener(textWatcher);
        determineView.setOnClickListener(clickListener);
    }

    @Override
    public Presenter getPresenter() {
        // Created on the first call and cached, so every later call returns the same presenter.
        return presenter == null ? presenter = new MonologuePresenter(this) : presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String text = getParamStr();

        // A null or empty parameter leaves the box blank and the counter untouched.
        if (!TextUtils.isEmpty(text)) {
            editText.setText(text);
            // Puts the caret at the end of the seeded text; after the 5-character "hello" it sits
            // at index 5.
            editText.setSelection(editText.getText().toString().length());
            countView.setText(getString(R.string.monologue_count, text.length()));
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_monologue);

        editText = findViewById(R.id.et_monologue);
        countView = findViewById(R.id.tv_count);
        determineView = findViewById(R.id.tv_determine);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it submits instead of running the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void submit() {
        String resut = editText.getText().toString();
        // Leading and trailing whitespace is dropped, so "  hi  " is returned as "hi" and a
        // whitespace-only entry becomes an empty string.
        mActivity.setResult(resut.trim());
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_determine) {
                submit();
            }
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the counter in step with the current character count after each edit.
            countView.setText(getString(R.string.monologue_count, s.length() + ""));
            // The confirm button shows as selected only while the box holds at least one
            // character, whitespace included.
            if (s.length() != 0) {
                determineView.setSelected(true);
            } else {
                determineView.setSelected(false);
            }
        }
    };

}
