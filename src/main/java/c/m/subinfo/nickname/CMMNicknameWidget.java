/*
 * Edits the user's nickname. onAfterCreate reads a UserOptionP parameter, pre-fills the input, and
 * applies its length limit and hint. A TextWatcher updates the character counter on each change.
 * On back, commitNickname returns the trimmed input as the activity result, or the original
 * nickname plus a delayed warning toast when the input is blank.
 */
package c.m.subinfo.nickname;

import app.base.BasePresenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import c.m.editinfo.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;

import nickname.NicknameView;
import nickname.NicknamePresenter;

public class CMMNicknameWidget extends BaseWidget implements NicknameView {

    public EditText nicknameInput;
    public TextView countView;
    public UserOptionP userOption;
    public NicknamePresenter presenter;

    public String originalNickname;

    public CMMNicknameWidget(Context context) {
        super(context);

    }

    public void commitNickname() {
        String cash = nicknameInput.getText().toString();
        // Whitespace-only input counts as empty, e.g. "   " triggers the toast and returns the
        // original nickname.
        if (TextUtils.isEmpty(cash.trim())) {
            // The toast is posted 200 ms later rather than shown immediately.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showToast("昵称不能为空");
                }
            }, 200);

            // originalNickname stays null when no parameter was passed, so the result can be null.
            mActivity.setResult(originalNickname);
        } else {
            mActivity.setResult(cash.trim());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            commitNickname();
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
            // Counts raw characters, including spaces, in the current input.
            countView.setText(getString(R.string.nickname_count, String.valueOf(s.length())));
        }
    };

    @Override
    public void addViewAction() {
        nicknameInput.addTextChangedListener(textWatcher);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new NicknamePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        userOption = (UserOptionP) getParam();
        // Without a parameter the input stays empty, with no length filter or hint.
        if (userOption == null) return;
        originalNickname = userOption.getNickname();
        // The filter, hint and counter are only set when an existing nickname is present; an empty
        // one leaves the input unrestricted.
        if (!TextUtils.isEmpty(originalNickname)) {
            nicknameInput.setText(originalNickname);

            // Set after setText, so the LengthFilter limits later edits without re-filtering the
            // nickname already shown.
            nicknameInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(userOption.getNickname_max_limit())
            });
            nicknameInput.setHint(userOption.getNickname_limit_text());

            // Puts the cursor after the pre-filled nickname.
            nicknameInput.setSelection(nicknameInput.getText().toString().length());
            countView.setText(getString(R.string.nickname_count, originalNickname.length()));
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_nick_name);
        nicknameInput = findViewById(R.id.et_nickname);
        countView = findViewById(R.id.tv_count);
    }

    public CMMNicknameWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMNicknameWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
