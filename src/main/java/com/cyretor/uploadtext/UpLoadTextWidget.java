/*
 * Edits a short text entry and sends it through a TextPresenter, either as a new upload or as an
 * update of an existing reply. When the widget's parameter is a ReplyMessage, onAfterCreate fills
 * the field with its content and sets replyId, which switches the upload button to update mode. A
 * text watcher keeps a live count against a 30-character limit. A successful upload shows a toast
 * and finishes.
 */
package com.cyretor.uploadtext;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braletia.shape.AnsenEditText;
import com.app.activity.BaseWidget;
import com.app.model.protocol.ReplyMessage;
import com.cyretor.newssteward.R;

import fl.Presenter;

import listener.OnViewClickListener;

import textupload.TextPresenter;
import textupload.UploadTextView;

/*
 * 上传文本
 *
 * */
public class UpLoadTextWidget extends BaseWidget implements UploadTextView {

    public AnsenEditText editText;
    public TextPresenter presenter;
    public TextView countView;
    public ReplyMessage replyMessage;
    /**
     * Non-empty only when a ReplyMessage was passed in. Its presence selects an update over a new
     * upload.
     */
    public String replyId;

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_upload_text);
        editText = findViewById(R.id.et_accossting);
        countView = findViewById(R.id.tv_count);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_upload, uploadClickListener);
        editText.addTextChangedListener(textWatcher);
    }


    public OnViewClickListener uploadClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_upload) {
                // Leading and trailing spaces are trimmed before sending, so input made only of
                // whitespace goes out as an empty string.
                String text = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(replyId)) {
                    //说明是修改
                    int id = replyMessage.getId();
                    presenter.updateText(id, text);

                } else {
                    presenter.uploadText(text);
                }
            }
        }
    };


    @Override
    public Presenter getPresenter() {
        if (null == presenter) {
            presenter = new TextPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onUploadSuccess() {
        showToast("上传成功！正在审核中");
        finish();
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // A missing parameter leaves replyMessage and replyId null, which means a new upload.
        replyMessage = (ReplyMessage) getParam();
        if (replyMessage != null) {
            String content = replyMessage.getContent();
            replyId = String.valueOf(replyMessage.getId());
            if (!TextUtils.isEmpty(content)) {
                editText.setText(content);
            }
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
            // Up to 30 characters the counter shows a value such as "12/30". Beyond that, the
            // counter keeps its last value and only a toast is shown; the text itself is not cut.
            if (s.length() <= 30) {
                countView.setText(s.length() + "/30");
            } else {
                showToast("最大限制为30");
            }
        }
    };

    public UpLoadTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public UpLoadTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpLoadTextWidget(Context context) {
        super(context);
    }


}
