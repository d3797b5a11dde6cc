/*
 * Lets the user type a word, shows a live character count, and hands the trimmed text to an
 * AddWordPresenter when the top-right button is tapped. The layout is loaded in onCreateContent
 * and the views are looked up in onAfterCreate. The text watcher and click listener are attached
 * in addViewAction and rely on those views. When the presenter reports a non-null id through
 * onWordAdded, that id is passed to the activity as its result; the back icon just finishes.
 */
package com.cyretor.add_word;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import addword.AddWordView;
import addword.AddWordPresenter;

import com.braletia.shape.AnsenEditText;
import com.app.activity.BaseWidget;
import com.cyretor.add_commond_word.R;

import fl.Presenter;

import listener.OnViewClickListener;

public class AddWordWidget extends BaseWidget implements AddWordView {
    /**
     * Created lazily by getPresenter; the click listener reads this field directly, so
     * getPresenter must have run before the send button is tapped.
     */
    public AddWordPresenter presenter;

    public AnsenEditText inputEdit;
    public TextView countView;
    public TextView titleView;
    public ImageView backButton;
    public TextView sendButton;

    public AddWordWidget(Context context) {
        super(context);
    }

    public AddWordWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddWordWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_top_left, clickListener);
        setViewOnClick(R.id.btn_top_right, clickListener);
        // inputEdit is assigned in onAfterCreate, so that must already have run, or this call
        // fails on a null field.
        inputEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public Presenter getPresenter() {
        if (presenter == null) {
            presenter = new AddWordPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        inputEdit = findViewById(R.id.et_comm_word);
        countView = findViewById(R.id.tv_count);
        titleView = findViewById(R.id.txt_top_center);
        backButton = findViewById(R.id.iv_top_left);
        backButton.setBackgroundResource(R.mipmap.icon_back_black);

        titleView.setText(getString(R.string.add_comm));

        sendButton = findViewById(R.id.btn_top_right);
        sendButton.setVisibility(View.VISIBLE);
        sendButton.setText(getString(R.string.add_word));
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_add_word);
    }

    @Override
    public void onWordAdded(String cc_id) {
        // A null id leaves the activity result unset, so the screen stays open with no result.
        if (cc_id != null) {
            getActivity().setResult(cc_id);
        }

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
            // The count is the full text length formatted into the string resource, e.g. typing
            // "hello" passes "5".
            countView.setText(getString(R.string.monologue_count, s.length() + ""));
            // Selected is true for any non-empty text and false once it is cleared back to length
            // 0.
            if (s.length() != 0) {
                inputEdit.setSelected(true);
            } else {
                inputEdit.setSelected(false);
            }
        }
    };

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_top_left) {//返回上一页
                finish();
            } else if (id == R.id.btn_top_right) {
                // Leading and trailing spaces are dropped before sending, so "  tea  " is sent as
                // "tea".
                String content = inputEdit.getText().toString().trim();
                presenter.addWord(content);
            }
        }
    };
}
