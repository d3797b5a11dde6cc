/*
 * Lets the user edit their nickname and returns it to the host activity, never returning a blank
 * entry. onCreateContent finds the edit box and counter, and addViewAction attaches the watcher
 * and the back and complete click handlers. onAfterCreate sets the title bar and seeds the box
 * from the string parameter, which is also kept in oldNickname. The back key, the top-left view
 * and the complete button all lead to submit.
 */
package com.cyretor.subinfo.nickname;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.activity.BaseWidget;
import com.cyretor.editinfo.R;

import fl.Presenter;

import nickname.NicknamePresenter;
import nickname.NicknameView;

import listener.OnViewClickListener;

/**
 * 昵称
 */
public class NicknameWidget extends BaseWidget implements NicknameView {

    public NicknamePresenter presenter;

    public EditText editText;
    public TextView countView;
    // 用户原来昵称，为了昵称不为空
    public String oldNickname;

    public NicknameWidget(Context context) {
        super(context);
    }

    public NicknameWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NicknameWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        editText.addTextChangedListener(textWatcher);
        setViewOnClick(R.id.view_top_left, clickListener);
        setViewOnClick(R.id.tv_complete, clickListener);
    }

    @Override
    public Presenter getPresenter() {
        // Lazily created once and reused on later calls.
        return presenter == null ? presenter = new NicknamePresenter(this) : presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        setText(R.id.txt_top_center, "修改昵称");
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        String nickname = getParamStr();
        // Kept as the fallback result for when the user clears the field.
        this.oldNickname = nickname;

        if (!TextUtils.isEmpty(nickname)) {
            editText.setText(nickname);
            editText.setSelection(editText.getText().toString().length());
            countView.setText(getString(R.string.nickname_count, nickname.length()));
        }

        // The complete view is marked selected when the starting nickname is null or empty, the
        // same rule the text watcher applies after each edit.
        setSelected(R.id.tv_complete, TextUtils.isEmpty(nickname));
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_nick_name);

        editText = findViewById(R.id.et_nickname);
        countView = findViewById(R.id.tv_count);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back and routes it through submit, so the blank check also runs on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void submit() {
        String resut = editText.getText().toString();
        // Whitespace-only input counts as empty: "   " trims to "" and takes this branch.
        if (TextUtils.isEmpty(resut.trim())) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("昵称不能为空");
                }
            }, 200);

            // The previous nickname is returned instead, so a cleared field leaves the nickname
            // unchanged. If the widget started with no nickname, this is that same null or empty
            // value.
            mActivity.setResult(oldNickname);
            return;
        }
        // A non-blank entry is returned trimmed, e.g. " abc " becomes "abc".
        mActivity.setResult(resut.trim());
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                submit();
            } else if (v.getId() == R.id.tv_complete) {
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
            countView.setText(getString(R.string.nickname_count, s.length() + ""));
            // The complete view is selected only while the field is empty, matching the rule in
            // onAfterCreate.
            setSelected(R.id.tv_complete, s.length() == 0);
        }
    };

}
