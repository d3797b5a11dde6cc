/*
 * Feedback screen widget: the user picks a feedback category, types text and attaches images, then
 * submits through the presenter. The presenter, created lazily in getPresenter, holds the shared
 * state: the category list and selected category, the chosen images and their maximum. Both grid
 * adapters and this widget read that state. The image grid reports taps and changes back through
 * the DynamicDataSource callbacks, picker results arrive in onActivityResult, and a successful
 * submit closes the screen shortly after.
 */
package c.m.m.feedback;

import app.base.BasePresenter;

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

import feedback.AudioRecorder;
import feedback.ChatPresenter;
import feedback.DynamicDataSource;
import feedback.ImageAdapter;

import com.app.activity.BaseWidget;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FeedBackType;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * 意见反馈
 **/
public class FeedBackWidgetCMM extends BaseWidget implements DynamicDataSource {

    /**
     * Shared by both grid adapters; holds the feedback types, the selected type and the image
     * list.
     */
    public AudioRecorder presenter;

    public RecyclerView typeRecycler;
    public RecyclerView imageRecycler;
    public EditText feedbackInput;

    public TextView countView;
    public TextView commitView;
    public TextView imageNumberView;
    public ImageAdapter imageAdapter;

    /**
     * Last trimmed text that passed the commit check; this is what goes to submitFeedback.
     */
    public String content;

    public TextWatcher feedbackTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The counter updates only while the length is at most 240. Past that, it keeps its
            // last value and a toast shows on each further edit, while the text itself stays as
            // typed.
            if (s.length() <= 240) {
                countView.setText(s.length() + "/240");
            } else {
                showToast("最大限制为240");
            }
        }
    };

    public View.OnClickListener commitClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_commit) {
                content = feedbackInput.getText().toString().trim();
                // Text shorter than 8 characters after trimming, including empty input, blocks
                // submission with a hint; for example "  hello  " trims to 5 characters and is
                // rejected.
                if (TextUtils.isEmpty(content) || content.length() < 8) {
                    showToast(R.string.no_less_8);
                    return;
                }
                presenter.submitFeedback(content);
            }
        }
    };

    public FeedBackWidgetCMM(Context context) {
        super(context);
    }

    public FeedBackWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedBackWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter getPresenter() {
        // Created once and then reused, so every caller shares one presenter and its lists.
        if (null == presenter) {
            presenter = new AudioRecorder(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Shows "0/max" before any image is chosen; this needs imageNumberView and the presenter
        // to be set already.
        setImageNumber(0);
        // Types are added before the adapter is built, so the adapter sees the full list.
        initFeedbackTypes();
        typeRecycler = findViewById(R.id.recyclerview_type);
        GridLayoutManager chatLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        typeRecycler.setLayoutManager(chatLayoutManager);
        ChatPresenter feedbackAdapter = new ChatPresenter(presenter);
        typeRecycler.setAdapter(feedbackAdapter);
        initImageList();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.feedback_widget_cmm);
        feedbackInput = findViewById(R.id.et_feedback);
        countView = findViewById(R.id.tv_count);
        commitView = findViewById(R.id.tv_commit);
        imageNumberView = findViewById(R.id.tv_image_number);
    }

    @Override
    public void addViewAction() {
        commitView.setOnClickListener(commitClickListener);
        feedbackInput.addTextChangedListener(feedbackTextWatcher);
    }

    /**
     * Each call appends all five categories and selects the first ("feature"), so it should run
     * only once per widget or the list fills with duplicates.
     */
    public final void initFeedbackTypes() {
        presenter.getFeedBackTypes().add(new FeedBackType("feature", getString(R.string.feature_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("bug", getString(R.string.bug_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("content", getString(R.string.content_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("experience", getString(R.string.experience_suggestions)));
        presenter.getFeedBackTypes().add(new FeedBackType("other", getString(R.string.other_suggestions)));
        presenter.setSelectedType(presenter.getFeedBackTypes().get(0));
    }

    /**
     * 初始化图片列表
     */
    public void initImageList() {
        imageRecycler = findViewById(R.id.recyclerview_image);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(layoutManager);
        imageAdapter = new ImageAdapter(presenter);
        imageRecycler.setAdapter(imageAdapter);
    }

    /**
     * 刷新图片
     */
    public void refreshImages() {
        imageAdapter.notifyDataSetChanged();
        // The adapter is notified first and the counter follows, so both reflect the same list
        // size.
        setImageNumber(presenter.getImages().size());
    }

    public void setImageNumber(int number) {
        imageNumberView.setText(number + "/" + presenter.getMaxImageCount());
    }

    @Override
    public void onImageItemClick(int position) {
        // A position equal to the image count is the slot after the last image and opens the
        // picker; lower positions preview that image. For example, with 2 images, positions 0 and
        // 1 preview and position 2 picks.
        if (position == presenter.getImages().size()) {
            openImagePicker();
        } else {
            PictureSelectUtil.preview(position, presenter.getImages());
        }
    }

    @Override
    public void onImagesChanged() {
        setImageNumber(presenter.getImages().size());
    }

    public final void openImagePicker() {
        // The picker is asked for no more than the free slots; for example, a maximum of 3 with 1
        // image chosen allows 2 more.
        int remain = presenter.getMaxImageCount() - presenter.getImages().size();
        PictureSelectUtil.selectImage(remain, true, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picks return before the refresh, so the grid and counter stay
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // 选择图片的请求码
            case PictureSelectUtil.REQUEST_IMAGE:
                List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(data);
                // Results are appended, so images picked earlier are kept.
                for (LocalMedia media : selectList) {
                    presenter.getImages().add(media);
                }
                break;
        }
        // Runs for any OK result, including request codes other than the image one.
        refreshImages();
    }

    @Override
    public void onSubmitSuccess(BaseProtocol responseP) {
        // Without an activity there is nothing to close, so no delayed finish is scheduled.
        if (null == mActivity) {
            return;
        }
        // The Handler posts to the calling thread's looper; finish runs 200 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }
}
