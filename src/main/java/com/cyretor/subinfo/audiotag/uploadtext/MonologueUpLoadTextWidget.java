/*
 * Lets the user write one monologue line and send it through MonologuePresenter. If the widget
 * parameter is a UserAudios, the text updates that entry; otherwise it goes up as a new upload.
 * onCreateContent binds the edit field and counter, and onAfterCreate pre-fills the field in edit
 * mode. addViewAction wires the upload button and the length watcher. The presenter reports
 * success through onUploadSuccess, which shows a review notice and closes the widget.
 */
package com.cyretor.subinfo.audiotag.uploadtext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.braletia.shape.AnsenEditText;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.UserAudios;
import com.cyretor.editinfo.R;

import fl.Presenter;

import listener.OnViewClickListener;

import jk.MonologuePresenter;
import jk.MonologueUploadView;

/**
 * 单条台词的文本发布
 */
public class MonologueUpLoadTextWidget extends BaseWidget implements MonologueUploadView {
    public MonologuePresenter presenter;

    public TextView countView;
    /**
     * Non-null means edit mode. It is set from getParam in onAfterCreate and checked on every
     * upload click to choose update over upload.
     */
    public UserAudios userAudios;
    public AnsenEditText contentEdit;

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_upload) {
                // The text is trimmed, so surrounding whitespace never reaches the presenter. An
                // empty or all-space entry is still sent as an empty string.
                String content = contentEdit.getText().toString().trim();
                if (userAudios!=null){//更新
                    int id= userAudios.getId();
                    presenter.updateMonologue(id,content);
                } else {//上传
                    presenter.uploadMonologue(content);
                }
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
            // For 12 characters the counter shows "12/30". Past 30 the counter keeps its last
            // value and a toast appears on each further edit, but the text itself is not cut here.
            if (s.length()<=30){
                countView.setText(s.length()+"/30");
            }else{
                showToast("最大限制为30");
            }
        }
    };


    public MonologueUpLoadTextWidget(Context context) {
        super(context);
    }

    public MonologueUpLoadTextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonologueUpLoadTextWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.tv_upload,clickListener);
        // Relies on contentEdit having been bound in onCreateContent.
        contentEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily, so every later call returns the same presenter that the click listener
        // uses.
        if (presenter==null){
            presenter = new MonologuePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        userAudios = (UserAudios)getParam();
        if (userAudios!=null){
            contentEdit.setText(userAudios.getContent());
            // Puts the cursor after the pre-filled text so typing continues at its end.
            contentEdit.setSelection(userAudios.getContent().length());
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_monologue_upload_text);
        contentEdit = findViewById(R.id.et_accossting);
        countView = findViewById(R.id.tv_count);
    }

    @Override
    public void onUploadSuccess() {
        showToast("上传成功！正在审核中");
        finish();
    }



}
