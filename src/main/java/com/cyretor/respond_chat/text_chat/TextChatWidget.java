/*
 * Edits one saved text reply, chosen by a 1-based position from the widget's parameter.
 * onAfterCreate loads any saved text into the editor and remembers it in originalText. The text
 * watcher then keeps the character count current and marks tv_upload selected whenever the text is
 * empty or unchanged. A tap on tv_upload repeats those checks with a toast and otherwise passes
 * the text to TextChatPresenter.submitText, whose success closes the widget.
 */
package com.cyretor.respond_chat.text_chat;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braletia.shape.AnsenEditText;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.Respond;
import com.cyretor.editinfo.R;

import textchat.TextChatPresenter;
import textchat.TextChatView;

import fl.Presenter;

import listener.OnViewClickListener;

import callback.ChatCallback;

public class TextChatWidget extends BaseWidget implements TextChatView {

    public AnsenEditText contentEdit;
    public TextView countView;
    public TextChatPresenter presenter;
    public ChatCallback callBack;
    public String originalText;

    public TextChatWidget(Context context) {
        super(context);
    }

    public TextChatWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextChatWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        super.addViewAction();
        contentEdit.addTextChangedListener(textWatcher);
        setViewOnClick(R.id.tv_upload, uploadClickListener);
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter)
            presenter = new TextChatPresenter(this);
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        String param = getParamStr();
        presenter.setIndex(param);
        // Unlike the audio and image widgets, there is no null check on data, so the position must
        // hit a non-null entry; callBack must also be set.
        Respond data = presenter.getUser().getRespond_message().get(Integer.parseInt(param) - 1);
        presenter.setRespond(data);
        // originalText stays null unless saved content exists and reupload has not marked the
        // reply, and in that case no text counts as unchanged.
        if (data.getDetail() != null && !TextUtils.isEmpty(data.getDetail().getContent()) && !data.isResultUpload()) {
            originalText = data.getDetail().getContent();
            contentEdit.setText(data.getDetail().getContent());
            contentEdit.setSelection(contentEdit.getText().toString().length());
            countView.setText(getString(R.string.respond_text_count, data.getDetail().getContent().length()));
            callBack.setActionText("重新上传");
        }
        // Status 1 locks the editor and relabels the button. tv_upload starts selected, and only
        // the watcher clears it.
        contentEdit.setEnabled(data.getStatus() != 1);
        callBack.setTitle(data.getContent());
        setSelected(R.id.tv_upload, true);
        if (data.getStatus() == 1) {
            setText(R.id.tv_upload, "正在审核中");
        }


    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_text_chat);
        contentEdit = findViewById(R.id.et_content);
        countView = findViewById(R.id.tv_count);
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
            countView.setText(getString(R.string.respond_text_count, s.length() + ""));
            // Example: with original text "hi", typing "hi!" unselects the button, and deleting
            // back to "hi" or to empty selects it again.
            if (!TextUtils.isEmpty(originalText) && TextUtils.equals(originalText, s.toString())) {
                setSelected(R.id.tv_upload, true);
            } else {
                setSelected(R.id.tv_upload, s.length() == 0);
            }
        }
    };

    public OnViewClickListener uploadClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // The click does not read the selected state; it rechecks status, emptiness and
            // equality with originalText itself.
            if (presenter.getRespond().getStatus() == 1) {
                showToast("该条常用回复语正在审核中，暂时无法重新上传");
                return;
            }
            String content = contentEdit.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                if (!TextUtils.isEmpty(originalText) && TextUtils.equals(originalText, content)) {

                    showToast("请先修改文字内容");
                    return;
                }
                presenter.submitText(content);
            } else {
                showToast("请先编辑文字内容");
            }

        }
    };

    @Override
    public void onSubmitSuccess() {
        presenter.getAppController().showToast("提交成功! 正在审核中");
        finish();
    }

    public void setCallBack(ChatCallback callBack) {
        this.callBack = callBack;
    }


    public void reupload() {
        if (presenter.getRespond().getStatus() == 1) {
            showToast("该条常用回复语正在审核中，暂时无法重新上传");
            return;
        }
        // For fixed-type replies, clearing the editor leaves originalText unchanged, so retyping
        // the old text is still refused. Other replies are marked resultUpload, so the next
        // onAfterCreate skips loading the old text, and are then handed to the app controller.
        if (presenter.getRespond().isFixed_type()) {
            contentEdit.setText("");
            if (callBack != null)
                callBack.setActionText("");
        } else {
            presenter.getUser().getRespond_message().get(Integer.parseInt(presenter.getIndex()) - 1).setResultUpload(true);
            presenter.getAppController().reuploadRespond(presenter.getIndex());
            finish();
        }
    }
}
