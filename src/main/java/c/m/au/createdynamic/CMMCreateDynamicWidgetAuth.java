/*
 * Composes a post from text, picked or captured media and a recorded voice clip, and hands
 * publishing to a PublishPresenter that it creates lazily and serves as the view for.
 * onCreateContent finds the views and builds the media grid, onAfterCreate loads configuration
 * whose result arrives in onConfigLoaded, and addViewAction attaches the text watcher and voice
 * listener. Media chosen from the menu dialog returns through onActivityResult into the
 * presenter's selected-media list, which the grid adapter reads. recordFilePath and recordTime are
 * shared state that the recording callbacks, onPause and publish all overwrite, and a finished
 * recording calls publish directly.
 */
package c.m.au.createdynamic;

import app.base.BasePresenter;

import call.dialog.CallDialogManager;

import menu.CategoryItem;

import click.ClickGuard;

import app.audio.MediaPlayerManager;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import app.publish.PublishMediaAdapter;
import app.publish.PublishPresenter;
import app.publish.PublishView;

import voice.VoiceRecordListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.au.dynamiclist.R;

import com.app.activity.BaseWidget;
import com.app.dialog.MenuDialog;
import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.Dynamic;
import com.app.util.PictureSelectUtil;
import com.app.util.SPManager;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.bravatro.kiwi.view.VoiceRecordView;

import java.util.ArrayList;
import java.util.List;

public class CMMCreateDynamicWidgetAuth extends BaseWidget implements PublishView {
    /**
     * Path of the current voice clip; an empty string means the clip was dropped by a cancel or by
     * publish discarding a too-short clip.
     */
    public String recordFilePath;
    /**
     * Recording length, converted to whole seconds wherever it is derived from getRecordingTime()
     * / 1000.
     */
    public long recordTime;
    public EditText contentEditText;
    public PublishPresenter presenter;
    /**
     * Minimum recording length read from the record view; publish divides it by 1000, so 3000
     * becomes a 3-second threshold.
     */
    public int shortRecordTime;
    public RecyclerView mediaRecyclerView;
    public PublishMediaAdapter mediaAdapter;
    public TextView wordCountView;
    public VoiceRecordView voiceRecordView;

    public TextWatcher wordCountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field itself rather than s and trims it, so "  hi " shows as 2/100.
            String content = contentEditText.getText().toString().trim();
            // The counter is refreshed on every change; clearing the field or leaving only spaces
            // shows a zero count.
            if (wordCountView != null) {
                wordCountView.setText(String.format("%d/100字", content.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Reset and too-short only zero the time, cancel also clears the path, and finish stores both
     * values and publishes at once.
     */
    public VoiceRecordListener voiceListener = new VoiceRecordListener() {
        @Override
        public void onRecordReset() {
            recordTime = 0;
        }

        @Override
        public void onRecordTooShort(int recordingTime) {
            showToast("请录制" + recordingTime + "秒以上的语音");
            recordTime = 0;
        }

        @Override
        public void onRecordCancel() {
            recordFilePath = "";
            recordTime = 0;
        }

        @Override
        public void onRecordFinish(String filePath, long recordTime) {
            recordFilePath = filePath;
            // Qualified with the outer class because the parameter of the same name shadows the
            // field.
            CMMCreateDynamicWidgetAuth.this.recordTime = recordTime;
            publish();
        }

        @Override
        public void onRecordError(String error) {

        }

        @Override
        public boolean canStartRecord() {
            // Recording may start only while CallDialogManager does not report itself busy.
            return !CallDialogManager.getInstance().isBusyWithToast();
        }
    };

    public MenuDialog.MenuDialogListener selectDialogListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onItemClick(int position, CategoryItem item) {
            // Keys are matched as strings; the "cancel" item matches no branch, so choosing it
            // does nothing.
            if (item == null) {
                return;
            }

            if ("take_photo".equals(item.getKey())) {
                if (CallDialogManager.getInstance().isBusyWithToast()) {
                    return;
                }
                // The camera opens only once permission is granted; denial and forced denial are
                // ignored.
                PermissionHelper.getInstance3().requestCamera(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        openCamera();
                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> deniedPermissions) {

                    }

                    @Override
                    public void onForceDenied(int requestCode) {

                    }
                }, true);
            } else if ("photo".equals(item.getKey())) {
                selectImage();
            } else if ("video".equals((item.getKey()))) {
                // The menu already hides the video option in these two cases; this repeats the
                // check when the item is clicked.
                if (presenter.hasVideo()) {
                    showToast("视频和图片不能同时发布");
                    return;
                }
                if (hasVoiceContent()) {
                    showToast("视频和语音不能同时发布");
                    return;
                }
                selectVideo();
            }
        }
    };

    public CMMCreateDynamicWidgetAuth(Context context) {
        super(context);
    }

    public CMMCreateDynamicWidgetAuth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMCreateDynamicWidgetAuth(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Ensures the presenter exists and requests configuration; the recording limits are set
        // later in onConfigLoaded.
        initPresenterData();
        shortRecordTime = voiceRecordView.getShortTime();
        // Stores the current time under a key made of the user id followed by a fixed suffix.
        SPManager.getInstance().putLong(BaseRuntimeData.getInstance().getUserId() + "create_dynamic_guide_time", System.currentTimeMillis());
    }

    public final void initPresenterData() {
        if (null == presenter) {
            getPresenter();
        }
        presenter.loadConfiguration();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_widget_create_dynamic_auth);
        contentEditText = findViewById(R.id.et_content);
        wordCountView = findViewById(R.id.tv_word_length);
        voiceRecordView = findViewById(R.id.voice_record_view);

        // The location label is shown only when the presenter returns a non-empty city name.
        String cityName = presenter.getCityName();
        if (!TextUtils.isEmpty(cityName)) {
            setVisibility(R.id.tv_location, VISIBLE);
            setText(R.id.tv_location, cityName);
        } else {
            setVisibility(R.id.tv_location, GONE);
        }

        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the view makes the null checks in publish, onPause and hasVoiceContent skip it
        // after destruction.
        if (voiceRecordView != null) {
            voiceRecordView.release();
            voiceRecordView = null;
        }
        // Stops and releases the shared MediaPlayerManager singleton as well.
        MediaPlayerManager.getInstance().stop();
        MediaPlayerManager.getInstance().release();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceRecordView != null) {
            // An unfinished recording is reset, then the path and the length are snapshotted;
            // integer division turns 2500 ms into 2 seconds.
            if (voiceRecordView.isRecording()) {
                voiceRecordView.resetView();
            }
            recordFilePath = voiceRecordView.getRecordingFilePath();
            recordTime = voiceRecordView.getRecordingTime() / 1000;
        }
    }

    @Override
    public void onMediaPreview(int position) {
        // The position one past the last media item is the add slot; with 2 items, position 2
        // opens the source menu.
        if (position == presenter.getSelectedMedia().size()) {
            MenuDialog dialog = new MenuDialog(getContext(), buildMenuItems());
            dialog.setOnItemClickListener(selectDialogListener);
            dialog.show();
        } else {
            LocalMedia media = presenter.getMedia(position);
            // Only the mime type "video/mp4" opens the video player; everything else goes to the
            // image preview.
            if (TextUtils.equals(media.getMimeType(), "video/mp4")) {
                Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                intent.putExtra("videoPath", media.getPath());
                intent.putExtra("isExternalPreviewVideo", true);
                getActivity().startActivity(intent);
            } else {
                PictureSelectUtil.preview(position, presenter.getSelectedMedia());
            }
        }
    }

    @Override
    public void setEmptyState(boolean state) {
        // The state flag is not used; the grid is simply redrawn.
        if (mediaAdapter != null) {
            mediaAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onConfigLoaded() {
        if (voiceRecordView != null && presenter.getConfiguration() != null) {
            // Configuration durations are multiplied by 1000, so 60 becomes 60000, and are applied
            // only when both the view and the configuration exist.
            voiceRecordView.setMaxAudioTime(presenter.getAudioDuration() * 1000);
            voiceRecordView.setMinAudioTime(presenter.getConfiguration().getMin_audio_duration() * 1000);
        }
    }

    @Override
    public void onItemRemoved(int position) {

    }

    @Override
    public void onUploadFailed() {
        // The network-error toast appears 200 ms after the failure.
        postDelayed(() -> showNetworkError(), 200);
    }

    @Override
    public void onPublishSuccess(Dynamic dynamic) {
        finish();
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first request; later calls return the same instance.
        if (presenter == null) {
            presenter = new PublishPresenter(this);
        }
        return presenter;
    }

    @Override
    public void addViewAction() {
        // Relies on onCreateContent having already found both views.
        contentEditText.addTextChangedListener(wordCountWatcher);
        voiceRecordView.setVoiceListener(voiceListener);
    }

    public final void selectVideo() {
        // Does nothing until the configuration is loaded; the minimum duration comes from the
        // configuration and the maximum from the presenter.
        if (presenter != null && presenter.getConfiguration() != null) {
            PictureSelectUtil.selectVideo(1, false, presenter.getConfiguration().getMin_video_duration(),
                    presenter.getVideoDuration(), 30);
        }
    }

    public final void selectImage() {
        // Asks only for the free slots: an image limit of 9 with 4 items selected allows 5 more.
        PictureSelectUtil.selectImage(presenter.getImageNum() - presenter.getSelectedMedia().size(), false, false);
    }

    public final void initRecyclerView() {
        mediaRecyclerView = findViewById(R.id.recyclerview);
        // A three-column grid whose adapter holds the same presenter, so it reads the same
        // selected-media list.
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mediaAdapter = new PublishMediaAdapter(presenter);
        mediaRecyclerView.setAdapter(mediaAdapter);
    }

    private void showNetworkError() {
        showToast("呀！网络不稳定，发布失败了呢！稍后再试试吧～");
    }

    public void publish() {
        if (contentEditText == null) {
            return;
        }

        // Rapid repeated calls are dropped before any state is touched.
        if (ClickGuard.isFastClick()) {
            return;
        }

        String content = contentEditText.getText().toString().trim();
        // When images are selected, only the text is published and any voice clip is left out.
        if (presenter.hasImage()) {
            presenter.publishContentAsync(content);
            return;
        }

        // Reached only without images; an empty media list stops here with a toast.
        if (presenter.getSelectedMedia().size() == 0) {
            showToast("发动态需图片哦～");
            return;
        }

        if (voiceRecordView != null) {//如果录制时长没有达到规定时长则不发布
            // A recording still in progress is stopped and measured. With shortRecordTime 3000 and
            // 2400 ms recorded, 2 < 3, so publishing is abandoned.
            if (voiceRecordView.isRecording()) {
                voiceRecordView.stopRecording();
                recordTime = voiceRecordView.getRecordingTime() / 1000;
                if (recordTime < (shortRecordTime / 1000)) {
                    return;
                }
            }

            // A stored clip shorter than the threshold is discarded; otherwise both values are
            // refreshed from the record view.
            if (recordTime < (shortRecordTime / 1000) && !TextUtils.isEmpty(recordFilePath)) {
                recordTime = 0;
                recordFilePath = "";
            } else {
                recordFilePath = voiceRecordView.getRecordingFilePath();
                recordTime = voiceRecordView.getRecordingTime() / 1000;
            }
        }

        // Path and seconds are sent only when voice content exists; otherwise the text-only
        // publish path is used.
        if (hasVoiceContent()) {
            presenter.publishMediaAsync(content, recordFilePath, recordTime);
        } else {
            presenter.publishContentAsync(content);
        }
    }

    public void openCamera() {
        PictureSelectUtil.openCamera();
    }

    public final boolean hasVoiceContent() {
        // The && binds before the ||: true when a path exists with a non-zero length, or when the
        // view is recording or finished.
        return !TextUtils.isEmpty(recordFilePath) && recordTime != 0 || (voiceRecordView != null && (voiceRecordView.isRecording() || voiceRecordView.isFinished()));
    }

    /**
     * Camera and album are always offered, video only without voice or an existing video, and
     * cancel always comes last; the video label shows the maximum seconds.
     */
    public List<CategoryItem> buildMenuItems() {
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem("拍照", "take_photo", R.color.black_color));
        items.add(new CategoryItem("照片", "photo", R.color.black_color));
        if (!hasVoiceContent() && !presenter.hasVideo()) {
            items.add(new CategoryItem("视频", "video", R.color.black_color, "(小于" + presenter.getVideoDuration() + "s)"));
        }
        items.add(new CategoryItem("取消", "cancel", R.color.other_color));
        return items;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results change nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        List<LocalMedia> result;
        switch (requestCode) {
            case PictureSelectUtil.REQUEST_VIDEO:
                result = PictureSelectUtil.getSelectResult(data);
                for (LocalMedia media : result) {
                    presenter.getSelectedMedia().add(media);
                }
                // After a video the media limit drops to 1 and the record area is hidden, so no
                // voice can be added alongside it.
                presenter.setImageNum(1);
                setVisibility(R.id.cl_record_container, GONE);
                break;
            case PictureSelectUtil.REQUEST_IMAGE:
                result = PictureSelectUtil.getSelectResult(data);
                for (LocalMedia media : result) {
                    presenter.getSelectedMedia().add(media);
                }
                break;
            case PictureSelectUtil.REQUEST_CAMERA:
                // Only the first captured item is added, and an empty or null result returns
                // before the grid refresh.
                List<LocalMedia> videoResult = PictureSelectUtil.getSelectResult(data);
                if (videoResult == null || videoResult.size() <= 0) {
                    return;
                }
                LocalMedia videoMedia = videoResult.get(0);
                presenter.getSelectedMedia().add(videoMedia);
                break;
        }

        // Redraws the grid after any accepted result.
        setEmptyState(presenter.getSelectedMedia().isEmpty());
    }
}
