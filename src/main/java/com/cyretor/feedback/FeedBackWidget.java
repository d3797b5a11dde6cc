/*
 * Builds a feedback form with a text box and live character counter, a three-column grid of
 * feedback types and a three-column grid of attached images. A FeedBackPresenter holds the type
 * list, the image list and the image limit, and both grid adapters share it. Tapping an image cell
 * either opens the picker or previews that image. Picker results arrive in onActivityResult, are
 * appended to the presenter's list, and then the grid and counter are redrawn. Submitting needs at
 * least 8 trimmed characters and passes the text to the presenter; onSubmitResult then closes the
 * widget after 200 ms.
 */
package com.cyretor.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FeedBackType;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import fl.Presenter;

import jj.FeedBackView;
import jj.ImageAdapter;
import jj.FeedBackPresenter;
import jj.FeedBackTypeAdapter;

/**
 * @描述: 意见反馈
 */
public class FeedBackWidget extends BaseWidget implements FeedBackView {

    public TextView commitView;
    public RecyclerView typeList;
    public RecyclerView imageList;
    public EditText contentEdit;
    public TextView countView;
    public TextView imageNumberView;
    public FeedBackPresenter presenter;
    public String content;
    public ImageAdapter imageAdapter;

    public FeedBackWidget(Context context) {
        super(context);
    }

    public FeedBackWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // These views must be assigned before onAfterCreate runs, because setImageNumber writes to
        // imageNumberView straight away.
        loadLayout(R.layout.feedback_widget);
        contentEdit = findViewById(R.id.et_feedback);
        countView = findViewById(R.id.tv_count);
        commitView = findViewById(R.id.tv_commit);
        imageNumberView = findViewById(R.id.tv_image_number);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Shows "0/max" before any image exists. This line, initTypes and both adapters all
        // dereference presenter, so getPresenter must already have created it.
        setImageNumber(0);
        // Types are added and the first is selected before the type adapter is built, so the
        // adapter starts from a filled list that already has a selection.
        initTypes();
        typeList = findViewById(R.id.recyclerview_type);
        typeList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        typeList.setAdapter(new FeedBackTypeAdapter(presenter));
        initImageList();
    }

    @Override
    public void addViewAction() {
        commitView.setOnClickListener(commitClickListener);
        contentEdit.addTextChangedListener(textWatcher);
    }

    public View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_commit) {
                content = contentEdit.getText().toString().trim();
                // Length is measured after trim, so "  abcdefgh " counts as 8 and is submitted,
                // while "  abcdefg " counts as 7 and only shows the toast.
                if (TextUtils.isEmpty(content) || content.length() < 8) {
                    showToast(R.string.no_less_8);
                } else {
                    presenter.submit(content);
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
            // Up to 240 characters the counter reads e.g. "57/240". Past that only a toast
            // appears, the counter keeps its last value and nothing here cuts the text.
            if (s.length() <= 240) {
                countView.setText(s.length() + "/240");
            } else {
                showToast("最大限制为240");
            }
        }
    };

    @Override
    public Presenter getPresenter() {
        // Created lazily once, so every caller, including both adapters, gets the same instance
        // and the same type and image lists.
        if (presenter == null) {
            presenter = new FeedBackPresenter(this);
        }
        return presenter;
    }

    /**
     * Adds five fixed types, each with a key and a localized label, and makes the first
     * ("feature") the default selection.
     */
    public final void initTypes() {
        presenter.getFeedBackTypes().add(new FeedBackType("feature", getString(R.string.feature_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("bug", getString(R.string.bug_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("content", getString(R.string.content_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("experience", getString(R.string.experience_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("other", getString(R.string.other_suggestions)));
        presenter.selectType(presenter.getFeedBackTypes().get(0));
    }

    @Override
    public void refreshImageNumber() {
        setImageNumber(presenter.getImages().size());
    }


    public void initImageList() {
        imageList = findViewById(R.id.recyclerview_image);
        imageList.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        imageAdapter = new ImageAdapter(presenter);
        imageList.setAdapter(imageAdapter);
    }

    public void refreshImages() {
        imageAdapter.refresh();
        setImageNumber(presenter.getImages().size());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the image list and the counter
        // unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    // 图片选择返回
                    case PictureSelectUtil.REQUEST_IMAGE:
                        List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
                        for (LocalMedia item : selectList) {
                            presenter.getImages().add(item);
                        }
                        break;
                }
                // Runs for any OK result, not only REQUEST_IMAGE, so the grid and counter are
                // redrawn even when no image was added.
                refreshImages();
        }
    }

    @Override
    public void onImageClicked(int position) {
        // A position equal to the image count is the trailing add slot. With 2 images, position 2
        // opens the picker, while 0 or 1 previews that image.
        if (position == presenter.getImages().size()) {
            selectImages();
        } else {
            PictureSelectUtil.preview(position, presenter.getImages());
        }
    }

    public final void selectImages() {
        // Asks only for the remaining capacity. With a limit of 9 and 4 images chosen, at most 5
        // can be picked.
        PictureSelectUtil.selectImage(presenter.getMaxImageCount() - presenter.getImages().size(), true, false);
    }

    @Override
    public void onSubmitResult(BaseProtocol baseProtocol) {
        // With no host activity there is nothing to finish, so the result is ignored.
        if (mActivity == null) {
            return;
        }
        // new Handler() posts to the calling thread's Looper, and finish runs 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    public void setImageNumber(int number) {
        // Formats as count over limit, e.g. "3/9".
        imageNumberView.setText(number + "/" + presenter.getMaxImageCount());
    }
}
