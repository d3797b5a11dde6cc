/*
 * Collects a report about the UserForm passed in as the widget parameter: an explanation text and
 * images shown in a four-column grid. Text changes toggle the selected state of the submit view,
 * and onClick reads that state to decide whether the trimmed text goes to presenter.report or a
 * prompt toast is shown. Grid taps either open the picker or preview an image. Picker results are
 * appended to the presenter's select list, then an upload starts and the grid refreshes. The
 * presenter, created lazily by getPresenter, owns the image list.
 */
package com.cyretor.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.form.UserForm;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import fl.Presenter;


/**
 * 举报界面
 */
public class ReportWidget extends BaseWidget implements ReportView, View.OnClickListener {

    /**
     * Set in onAfterCreate, not onCreateContent, and only when a UserForm param is present.
     */
    public RecyclerView recyclerView;

    public EditText explainEditText;

    public ReportPresenter presenter;

    /**
     * Null until onAfterCreate passes its param check; refreshList guards on that.
     */
    public ReportImageAdapter imageAdapter;


    /**
     * Bound to tv_report; its selected state acts as the submit-enabled flag read in onClick.
     */
    public AnsenTextView submitButton;

    public ReportWidget(Context context) {
        super(context);
    }

    public ReportWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        setViewOnClick(submitButton, this);
        explainEditText.addTextChangedListener(textWatcher);
    }

    @Override
    public void onImageCountChanged(int numbers) {
        // The submit view's state is rewritten, to whether the text is non-empty, only while no
        // image is selected; with images present it is left as it is.
        if (presenter.getSelectList().isEmpty())
            findViewById(R.id.tv_report).setSelected(explainEditText.length() > 0);
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public Presenter getPresenter() {
        if (null == presenter)
            presenter = new ReportPresenter(this);
        return presenter;
    }

    @Override
    public void refreshList(boolean countChange) {
        // Calls made before onAfterCreate builds the adapter, or after it finishes early, skip the
        // refresh.
        if (null != imageAdapter)
            imageAdapter.notifyDataSetChanged();
    }

    public final void openImagePicker() {
        // Requests only the remaining slots: with a maximum of 4 and one image chosen, 4 - 1 = 3
        // more may be picked.
        PictureSelectUtil.selectImage(presenter.getMaxImageCount() - presenter.getSelectList().size(), true, false);
    }

    @Override
    public void onItemClick(int position) {
        // A position equal to the select list size, one past the last image, opens the picker; any
        // lower position previews the chosen images from there.
        if (position == presenter.getSelectList().size()) {
            openImagePicker();
        } else {
            PictureSelectUtil.preview(position, presenter.getSelectList());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns at once.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only REQUEST_IMAGE adds items from the picker result. The upload is then started with
        // the argument 3.
        if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia localMedia : selectList) {
                // Picked items are appended, so earlier selections are kept.
                presenter.getSelectList().add(localMedia);
            }
            presenter.uploadImages(3);
        }
        // The list is refreshed for every result with an OK code, even one that is not
        // REQUEST_IMAGE.
        refreshList(presenter.getSelectList().isEmpty());
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The param must be a UserForm: with none the widget finishes and skips the grid setup,
        // and a param of another type makes the cast throw.
        UserForm userForm = (UserForm) getParam();
        if (null == userForm) {
            finish();
            return;
        }
        presenter.setUserForm(userForm);
        recyclerView = findViewById(R.id.recyclerview);
        // Four columns, laid out vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        imageAdapter = new ReportImageAdapter(getContext(), presenter);
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    public void onClick(View v) {
        // Submission needs both the tv_report id and its selected state. The text is trimmed
        // before it is sent.
        if (v.getId() == R.id.tv_report && submitButton.isSelected()) {
            String content = explainEditText.getText().toString().trim();
            presenter.report(content, 0);
        } else if (v.getId() == R.id.tv_report) {
            showToast("请输入举报原因，方便我们核实！");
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
            // Selection follows the untrimmed length, so any character, even a space, enables
            // submission.
            if (s.length() > 0) {
                submitButton.setSelected(true);
            } else {
                submitButton.setSelected(false);
            }
        }
    };

    @Override
    public void onCreateContent() {
        // addViewAction uses both fields, and they are assigned only here.
        loadLayout(R.layout.widget_report);
        explainEditText = findViewById(R.id.et_explain);
        submitButton = findViewById(R.id.tv_report);
    }
}
