/*
 * Runs a screen for composing a post from text, pictures or one video, an optional voice clip and
 * a topic, and hands it to a DynamicCreatePresenter that holds the media list, the limits and the
 * configuration. The host calls onCreateContent to inflate the views and build the grid adapter,
 * then addViewAction to attach the listeners, and onAfterCreate to apply any draft and load the
 * configuration. Picks come back through onActivityResult and are appended to the presenter's
 * media list, which the grid adapter reads when redrawn. The voice path and length are kept in
 * fields that the recorder listener, onPause and publish all update before publish decides between
 * a voice and a plain post.
 */
package c.m.createdynamic;

import menu.CategoryItem;

import app.base.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import call.dialog.CallDialogManager;

import c.m.KiwiTopicListDialog;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.MenuDialog;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.TopicSquare;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.PictureVideoPlayActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.module.dynamiclist.R;
import com.bravatro.kiwi.view.VoiceRecordView;

import app.dynamic.create.DynamicCreateAdapter;
import app.dynamic.create.DynamicCreatePresenter;
import app.dynamic.create.DynamicCreateView;

import dynamicdraft.DynamicDraft;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

import click.ClickGuard;

import java.util.ArrayList;
import java.util.List;

import voice.VoiceRecordListener;

public class CMMCreateDynamicWidget extends BaseWidget implements DynamicCreateView {

    /**
     * Created on demand by getPresenter and shared with the grid adapter, which receives whatever
     * this field holds when initRecyclerView runs.
     */
    public DynamicCreatePresenter presenter;

    /**
     * Set only in onAfterCreate from the widget parameter; stays null when no draft was passed or
     * the cast fails.
     */
    public DynamicDraft draft;
    public DynamicCreateAdapter adapter;

    /* 内容 */
    public EditText contentEdit;

    /* 字数统计*/
    public TextView wordCountView;

    /* 语音信息条 */
    public VoiceRecordView voiceRecordView;

    /* 话题 */
    public AnsenTextView topicView;
    public AnsenTextView addTopicView;

    public RecyclerView recyclerView;

    /**
     * Path of the last voice clip; the empty string means no usable clip, as set by onRecordReset
     * and by publish when a clip is too short.
     */
    public String recordPath;
    /**
     * Clip length in whole seconds, since every assignment from the recorder divides its
     * millisecond time by 1000.
     */
    public long recordDuration;
    /**
     * Shortest allowed clip in milliseconds as reported by the recorder; compared in seconds via
     * shortTime / 1000, so 3500 becomes 3.
     */
    public int shortTime;

    public KiwiTopicListDialog topicDialog;

    /**
     * Remembers whether the last built menu had a video row, because without it the cancel row
     * sits at position 2.
     */
    private boolean menuHasVideo;

    public CMMCreateDynamicWidget(Context context) {
        super(context);
    }

    public CMMCreateDynamicWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMCreateDynamicWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void showNetworkError() {
        showToast("呀！网络不稳定，发布失败了呢！稍后再试试吧～");
    }

    public void openCamera() {
        PictureSelectUtil.openCamera();
    }

    /**
     * Shows either the chosen topic with its delete button or the add button; hiding the topic
     * also resets the presenter's dynamic type to 0.
     */
    public void updateTopicState(boolean isShow) {
        if (isShow) {
            setVisibility(addTopicView, View.GONE);
            setVisibility(topicView, View.VISIBLE);
            setVisibility(R.id.tv_delete, View.VISIBLE);
        }else {
            setVisibility(addTopicView, View.VISIBLE);
            setVisibility(topicView, View.GONE);
            setVisibility(R.id.tv_delete, View.GONE);
            presenter.setDynamicType(0);
        }
    }

    /**
     * True when a path and a non-zero length are both stored, or when the recorder is recording or
     * finished; for example an empty path with length 5 and an idle recorder gives false.
     */
    public final boolean hasRecordedVoice() {
        if ((TextUtils.isEmpty(recordPath) || recordDuration == 0)
                && !(voiceRecordView != null && (voiceRecordView.isRecording() || voiceRecordView.isFinished()))) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Creates the presenter if needed and starts a configuration load, whose result arrives in
     * onConfigLoaded.
     */
    public final void ensurePresenter() {
        if (presenter == null) {
            this.getPresenter();
        }
        presenter.loadConfiguration();
    }

    @Override
    public void onItemRemoved(int position) {
        // Shows the recorder again, because a video pick hides it.
        setVisibility(R.id.cl_record_container, View.VISIBLE);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new DynamicCreatePresenter(this);
        }
        return presenter;
    }

    @Override
    public void onPublishSuccess(Dynamic dynamic) {
        finish();
    }

    @Override
    public void onUploadFailed() {
        // The toast is shown after 200 ms instead of straight away.
        postDelayed(() -> showNetworkError(), 200);
    }

    @Override
    public void setMediaEmpty(boolean isEmpty) {
        // The flag is ignored; the grid is redrawn from the presenter's media list either way.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showEmptyTalks(boolean isHistory) {
        // The dialog is built once and reused; the topic list and listener are set again on every
        // call.
        if (topicDialog == null) {
            topicDialog = new KiwiTopicListDialog(getContext());
        }
        topicDialog.showTopics(presenter.getTalks());
        topicDialog.setListener(topicSelectListener);
        topicDialog.show();
    }


    /**
     * Menu rows map to positions 0 camera, 1 album, 2 video when allowed, then cancel. Video is
     * offered only with no voice and no image, and its label shows the presenter's video length
     * limit.
     */
    public List<CategoryItem> buildMediaMenu() {
        List<CategoryItem> items = new ArrayList<>();
        items.add(new CategoryItem("拍照", getContext().getResources().getColor(R.color.black_color)));
        items.add(new CategoryItem("照片", getContext().getResources().getColor(R.color.black_color)));

        boolean canVideo = !hasRecordedVoice() && !presenter.hasImage();
        menuHasVideo = canVideo;
        if (canVideo) {
            items.add(new CategoryItem("视频", getContext().getResources().getColor(R.color.black_color), "(小于" + presenter.getVideoDuration() + "s)"));
        }

        items.add(new CategoryItem("取消", getContext().getResources().getColor(R.color.other_color)));
        return items;
    }

    @Override
    public void onConfigLoaded() {
        if (voiceRecordView != null && presenter.getConfiguration() != null) {
            // Configuration gives seconds while the recorder takes milliseconds, so 60 becomes
            // 60000.
            voiceRecordView.setMaxAudioTime(presenter.getAudioDuration() * 1000);
            voiceRecordView.setMinAudioTime(presenter.getConfiguration().getMin_audio_duration() * 1000);
        }
    }

    public final void selectImage() {
        // Asks only for the free slots: a limit of 9 with 4 items already chosen allows 5 more.
        PictureSelectUtil.selectImage(presenter.getMaxImageNum() - presenter.getMediaList().size(), false, false);
    }

    public final void selectVideo() {
        // The video length limits come from the configuration, so nothing opens before it has
        // loaded.
        if (presenter == null || presenter.getConfiguration() == null) {
            return;
        }
        PictureSelectUtil.selectVideo(1, false, presenter.getConfiguration().getMin_video_duration(), presenter.getVideoDuration(), 30);
    }

    @Override
    public void onPhotoClick(int position) {
        // The grid shows one extra add cell after the media, so a position equal to the list size
        // opens the pick menu.
        if (position == presenter.getMediaList().size()) {
            MenuDialog dialog = new MenuDialog(getContext(), buildMediaMenu());
            dialog.setMenuListener(mediaPickListener);
            dialog.show();
        } else {
            LocalMedia media = presenter.getMedia(position);
            if (media == null) {
                return;
            }

            // Only the "video/mp4" type opens the video player, and only when the presenter's data
            // store does not block preview; every other type goes to the picture preview.
            if (TextUtils.equals(media.getMimeType(), "video/mp4")) {
                if (presenter.getDataStore().isPreviewBlocked()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), PictureVideoPlayActivity.class);
                intent.putExtra("videoPath", media.getPath());
                intent.putExtra("isExternalPreviewVideo", true);
                getActivity().startActivity(intent);
            } else {
                PictureSelectUtil.preview(position, presenter.getMediaList());
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Canceled or failed picks are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PictureSelectUtil.REQUEST_VIDEO) {
            for (LocalMedia media : PictureSelectUtil.getSelectResult(data)) {
                presenter.getMediaList().add(media);
            }
            // After the video pick returns, the image limit drops to 1 and the voice recorder is
            // hidden.
            presenter.setMaxImageNum(1);
            setVisibility(R.id.cl_record_container, View.GONE);
        } else if (requestCode == PictureSelectUtil.REQUEST_IMAGE) {
            for (LocalMedia media : PictureSelectUtil.getSelectResult(data)) {
                presenter.getMediaList().add(media);
            }
        } else if (requestCode == PictureSelectUtil.REQUEST_CAMERA) {
            List<LocalMedia> medias = PictureSelectUtil.getSelectResult(data);
            // The camera result keeps only the first result, and an empty result does nothing.
            if (medias == null || medias.size() <= 0) {
                return;
            }
            LocalMedia media = medias.get(0);
            presenter.getMediaList().add(media);
        }
        // Each accepted result ends by redrawing the grid.
        setMediaEmpty(presenter.getMediaList().isEmpty());
    }


    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        try {
            // Any failure to read the parameter as a draft is logged and treated as no draft.
            draft = (DynamicDraft) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (draft != null) {
            setText(topicView, draft.getTopicText());
            // A draft restores its topic text and type and shows the topic row; without one the
            // row starts hidden and the type is 0.
            presenter.setDynamicType(draft.getType());
            updateTopicState(true);
        } else {
            updateTopicState(false);
        }
        ensurePresenter();
        // The recorder's minimum length is read once here and used by publish.
        shortTime = voiceRecordView.getShortTime();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_widget_create_dynamic);
        contentEdit = findViewById(R.id.et_content);
        wordCountView = findViewById(R.id.tv_word_length);
        voiceRecordView = findViewById(R.id.voice_record_view);
        topicView = findViewById(R.id.tv_topic);
        addTopicView = findViewById(R.id.tv_add_topic);
        initRecyclerView();
    }

    @Override
    public void addViewAction() {
        // Listeners go on after onCreateContent has found the views, since every field used here
        // is set there.
        contentEdit.addTextChangedListener(textWatcher);
        voiceRecordView.setVoiceListener(voiceRecordListener);
        setViewOnClick(R.id.tv_topic, clickListener);
        setViewOnClick(R.id.tv_add_topic, clickListener);
        setViewOnClick(R.id.tv_delete, clickListener);
    }

    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerview);
        // Media is laid out three cells per row, scrolling vertically.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        adapter = new DynamicCreateAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voiceRecordView != null) {
            voiceRecordView.release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (voiceRecordView != null) {
            // Leaving the screen abandons an active recording, then stores the recorder's current
            // path and its time in seconds for later use.
            if (voiceRecordView.isRecording()) {
                voiceRecordView.resetView();
            }
            recordPath = voiceRecordView.getRecordingFilePath();
            recordDuration = voiceRecordView.getRecordingTime() / 1000;
        }
    }

    public void publish() {
        if (contentEdit == null) return;
        // ClickGuard.isFastClick drops repeated taps that come too close together.
        if (ClickGuard.isFastClick()) {
            return;
        }
        String content = contentEdit.getText().toString().trim();
        // With a video present the post goes out at once with its text, skipping the media check
        // and any voice clip.
        if (presenter.hasVideo()) {
            presenter.publish(content);
            return;
        }
        // Without video at least one item must be chosen.
        if (presenter.getMediaList().size() == 0) {
            showToast("发动态需图片哦～");
            return;
        }
        if (voiceRecordView != null) {
            // A recording in progress is stopped first; if it lasted under the minimum, for
            // example 2 s against 3 s, publishing stops here.
            if (voiceRecordView.isRecording()) {
                voiceRecordView.stopRecording();
                recordDuration = voiceRecordView.getRecordingTime() / 1000;
                if (recordDuration < shortTime / 1000) {
                    return;
                }
            }
            // A stored clip shorter than the minimum is dropped; otherwise the path and length are
            // taken again from the recorder, replacing values stored earlier.
            if (recordDuration < shortTime / 1000 && !TextUtils.isEmpty(recordPath)) {
                // 录制时间太短 删掉
                recordDuration = 0;
                recordPath = "";
            } else {
                recordPath = voiceRecordView.getRecordingFilePath();
                recordDuration =  voiceRecordView.getRecordingTime() / 1000;
            }
        }
        // A voice clip sends the post through publishAsync with its path and seconds; otherwise
        // plain publish is used.
        if (hasRecordedVoice()) {
            presenter.publishAsync(content, recordPath, recordDuration);
        } else {
            presenter.publish(content);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both the topic label and the add button load topics, and the presenter then calls
            // showEmptyTalks to open the list.
            if (v.getId() == R.id.tv_topic || v.getId() == R.id.tv_add_topic) {
                presenter.loadTopics();
            } else if (v.getId() == R.id.tv_delete){
                updateTopicState(false);
            }
        }
    };

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the field instead of the passed text, so the count follows the trimmed edit
            // contents.
            String content = contentEdit.getText().toString().trim();

            if (wordCountView != null) {
                // The count uses trimmed text. When the text becomes empty, the count shows zero.
                wordCountView.setText(String.format("%d/100字", content.length()));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    public final KiwiTopicListDialog.OnTopicSelectedListener topicSelectListener = new KiwiTopicListDialog.OnTopicSelectedListener() {
        @Override
        public void onTopicSelected(TopicSquare topic) {
            // A null topic clears the selection just as the delete button does.
            if (topic != null) {
                setText(topicView, topic.getName());
                presenter.setDynamicType(topic.getId());
                updateTopicState(true);
            }else {
                updateTopicState(false);
            }
        }
    };

    public VoiceRecordListener voiceRecordListener = new VoiceRecordListener() {
        @Override
        public void onRecordReset() {
            // A reset clears both values, so hasRecordedVoice then depends only on the recorder
            // state.
            recordPath = "";
            recordDuration = 0;
        }

        @Override
        public void onRecordDiscard() {
            // Only the length is cleared; the old path is kept, but a zero length alone makes the
            // stored clip count as missing.
            recordDuration = 0;
        }

        @Override
        public void onRecordFailed(String msg) {
        }

        @Override
        public void onPrepareFinish(String path, long duration) {
            // A finished clip is stored and publish starts at once, so the end of a recording
            // triggers the post.
            recordPath = path;
            recordDuration = duration;
            publish();
        }

        @Override
        public boolean canStartRecord() {
            // Recording is refused while CallDialogManager reports it is busy.
            return !CallDialogManager.getInstance().isBusyWithToast();
        }

        @Override
        public void onRecordTooShort(int minSecond) {
            showToast("请录制" + minSecond + "秒以上的语音");
            // The length is cleared so the short clip does not count as recorded.
            recordDuration = 0;
        }
    };

    public MenuDialog.MenuDialogListener mediaPickListener = new MenuDialog.MenuDialogListener() {
        @Override
        public void onMenuItemClick(int position, CategoryItem item) {
            // The camera opens only after no call is busy and the camera permission is granted;
            // refusals do nothing.
            if (position == 0) {

                if (CallDialogManager.getInstance().isBusyWithToast()) return;
                PermissionHelper.getInstance().requestCamera(new PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(int requestCode) {
                        openCamera();
                    }

                    @Override
                    public void onForceDenied(int requestCode) {

                    }

                    @Override
                    public void onPermissionsDenied(int requestCode, List<PermissionItem> denyList) {

                    }
                }, true);
            } else if (position == 1) {
                selectImage();
            } else if (position == 2 && menuHasVideo) {
                if (presenter.hasImage()) {
                    showToast("视频和图片不能同时发布");
                    return;
                }
                if (hasRecordedVoice()) {
                    showToast("视频和语音不能同时发布");
                    return;
                }
                selectVideo();
            }
        }
    };
}
