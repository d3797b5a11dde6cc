/*
 * A widget screen for entering one common phrase. It shows a text input and a character-count
 * label, pre-fills the input from the screen parameter, and updates the count after every edit
 * through a TextWatcher. Submitting sends non-blank text to a CommonWordsPresenter that is created
 * lazily. The presenter can close the screen through finishView, and the back key closes it too.
 * onCreateContent must run before onAfterCreate, addViewAction and the watcher, because they all
 * use the views it looks up.
 */
package c.m.addcommonwords;

import commonwords.CommonWordsPresenter;
import commonwords.CommonWordsView;

import app.base.BasePresenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import c.m.commonwords.R;

import com.app.activity.BaseWidget;

public class CMMAddCommonWordsWidget extends BaseWidget implements CommonWordsView {
    public CommonWordsPresenter presenter;
    public EditText wordInput;
    public TextView countView;

    public CMMAddCommonWordsWidget(Context context) {
        super(context);
    }


    public CMMAddCommonWordsWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMAddCommonWordsWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // This binds the layout, so wordInput and countView stay null until this method has run.
        loadLayout(R.layout.cmm_widget_add_commonwords);
        wordInput = findViewById(R.id.et_commondwords);
        countView = findViewById(R.id.tv_count);

    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String word = getParamStr();
        if (!TextUtils.isEmpty(word)) {
            wordInput.setText(word);
            // The caret goes after the pre-filled text, for example after "hello" it sits at index
            // 5.
            wordInput.setSelection(wordInput.getText().toString().length());
            // The label shows the length of the pre-filled text; when the parameter is empty or
            // null, the label keeps its layout default.
            countView.setText(getString(R.string.commondwords_count,word.length()));
        }
    }

    @Override
    public void addViewAction() {
        wordInput.addTextChangedListener(textWatcher);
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
            // The label takes the current length after each edit, so clearing the field shows 0.
            countView.setText(getString(R.string.commondwords_count, s.length() + ""));

        }
    };

    @Override
    public BasePresenter getPresenter() {
        // The presenter is built on the first call and reused, so the widget keeps one presenter.
        if (null == presenter) {
            presenter = new CommonWordsPresenter(this);
        }
        return presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the widget and returns true, so the event is not passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeWidget();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void submitWord() {
        String word = wordInput.getText().toString();
        // Input that is only whitespace is rejected, but the untrimmed text is what gets sent, so
        // " hi " keeps its spaces.
        if (!TextUtils.isEmpty(word.trim())) {
            presenter.addWord(word);
        } else {
            showToast("常用语不能为空");
        }
    }

    public void closeWidget() {
        finish();
    }

    @Override
    public void finishView() {
        finish();
    }


}
