/*
 * Edits one property of a family, chosen by family.getUpdate_type(): "update_name" edits the name
 * (up to 10 characters), "update_desc" edits the description (up to 50), and "family_dissolve"
 * collects a reason (up to 50) for dissolving the family. onAfterCreate sets the title, hint,
 * input filter and starting text for that type. The commit click sends the text to the matching
 * presenter call, and onUpdateSuccess either returns to the main screen after a dissolve or hands
 * the new text back as the activity result. textWatcher keeps the character counter up to date.
 */
package bzq.vnui.pccnth.update;

import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import updatefamily.UpdateFamilyPresenter;
import updatefamily.UpdateFamilyView;

import bzq.vnui.pccnth.R;

import com.app.model.protocol.bean.Family;

public class UpdateFamilyWidget extends  com.app.activity.BaseWidget implements UpdateFamilyView {

    public EditText contentEdit;
    public TextView lengthText;
    public TextView commitText;
    public UpdateFamilyPresenter presenter;
    /**
     * Taken from getParam in onAfterCreate; its update type decides the layout setup, the
     * validation, the presenter call and what happens on success.
     */
    public Family family;
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            if (v.getId() == R.id.view_top_left) {
                close();
            } else if (v.getId() == R.id.tv_commit) {
                String content = String.valueOf(contentEdit.getText());
                // An empty field blocks the name and dissolve cases with a toast, but an empty
                // description is still sent, so the description can be cleared.
                if (TextUtils.isEmpty(content)) {
                    if (TextUtils.equals("update_name", family.getUpdate_type())) {
                        showToast("请输入家族昵称");
                        return;
                    } else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
                        showToast("请填写解散原因");
                        return;
                    }
                }
                if (TextUtils.equals("update_name", family.getUpdate_type())) {
                    // The text goes into the third argument for a name change and into the fourth
                    // for a description change, with the other text arguments left empty.
                    presenter.updateFamily(family.getId(), "", content, "");
                } else if (TextUtils.equals("update_desc", family.getUpdate_type())) {
                    presenter.updateFamily(family.getId(), "", "", content);
                } else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
                    // For any update type other than these three, the commit click does nothing.
                    presenter.dissolveFamily(family.getId(),content);
                }

            }

        }
    };

    public UpdateFamilyWidget(Context context) {
        super(context);
    }

    public UpdateFamilyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UpdateFamilyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_update_family_iopk);
        contentEdit = findViewById(R.id.edt_content);
        lengthText = findViewById(R.id.tv_length);
        commitText= findViewById(R.id.tv_commit);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UpdateFamilyPresenter(this);
        }
        if(placeholderPresenter == null){
            placeholderPresenter = new ImagePresenter(-1);
        }
        return presenter;
    }

    public ImagePresenter placeholderPresenter;

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.view_top_left, clickListener);
        contentEdit.addTextChangedListener(textWatcher);
    }

    public void close() {
        finish();
    }

    @Override
    public void onUpdateSuccess() {
        // After a dissolve the family is gone, so the main screen is opened instead of returning
        // to the caller; otherwise the edited text is returned as the result.
        if(TextUtils.equals("family_dissolve", family.getUpdate_type())){
            presenter.getAppController().openMain("");
        }else {
            mActivity.setResult(String.valueOf(contentEdit.getText()));
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        contentEdit.clearFocus();
        family = (Family) getParam();
        // Without a Family there is no update type to set up, so the widget closes at once.
        if (family == null) {
            finish();
            return;
        }
        setImageResource(R.id.iv_top_left, R.mipmap.icon_back_black);
        presenter.setFamily(family);
        // The counter's limit is 10 for names; every other update type, including one that matches
        // no branch, uses 50.
        int length = 10;
        if (TextUtils.equals("update_name", family.getUpdate_type())) {
            lengthText.setText("0/10");
            // LengthFilter caps the raw character count, spaces included, while the counter shows
            // the trimmed length.
            contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            setText(R.id.txt_top_center, "家族昵称");
            contentEdit.setText(TextUtils.isEmpty(family.getName()) ? "" : family.getName());
            contentEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            if (TextUtils.equals("update_desc", family.getUpdate_type())) {
                lengthText.setText("0/50");
                contentEdit.setHint("写点什么吧～");
                setText(R.id.txt_top_center, "家族简介");
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
                contentEdit.setText(TextUtils.isEmpty(family.getDescriptions()) ? "" : family.getDescriptions());
            } else if (TextUtils.equals("family_dissolve", family.getUpdate_type())) {
                lengthText.setText("0/50");
                commitText.setText("提交");
                contentEdit.setHint("写点什么吧～");
                setText(R.id.txt_top_center, "解散家族");
                contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            }
            length = 50;
        }
        // A prefilled name or description replaces the "0/limit" text with its real count, e.g. a
        // stored name "abc" shows "3/10".
        if (!TextUtils.isEmpty(contentEdit.getText())) {
            lengthText.setText(String.format("%d/%d", contentEdit.getText().toString().trim().length(), length));
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through close like the top-left button instead of the default
        // handling, and the event is reported as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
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
            // Counts the trimmed text against 10 for names and 50 otherwise, so "ab " in the name
            // field shows "2/10".
            lengthText.setText(s.toString().trim().length() + "/" + (TextUtils.equals("update_name", family.getUpdate_type()) ? "10" : "50"));
        }
    };
}
