/*
 * Lets the user set a cover video, either by picking a local video or by keeping the one already
 * stored on the user. CoverVideoPresenter holds the selected media, the user options that bound
 * the video length, and the example list. The tv_close view being visible marks that a cover is
 * present; tapping the content then plays it instead of opening the picker. The picker result
 * arrives in onActivityResult and is stored on the presenter. Committing uploads that media, and
 * the widget finishes once onCoverUploaded is called.
 */
package c.m.covervideo;

import app.covervideo.CoverExampleAdapter;
import app.covervideo.CoverVideoPresenter;
import app.covervideo.CoverVideoView;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.model.form.VideoForm;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VideoExample;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class CMMCoverVideoWidget extends BaseWidget implements CoverVideoView {

    public CoverVideoPresenter presenter;
    public RecyclerView examplesList;
    public ImageView addImage;
    public ImageView contentImage;
    public TextView closeView;

    public CoverExampleAdapter adapter;
    public ImagePresenter imageLoader;
    /**
     * Remote URL of the cover already saved on the user, played when no new video has been picked;
     * emptied by the close button.
     */
    public String coverUrl ="";

    public CMMCoverVideoWidget(Context context) {
        super(context);
    }

    public CMMCoverVideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CMMCoverVideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void showTip(TipPopup tipPopup){
        presenter.getDataStore().showTip(tipPopup);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.fl_content) {
                // The duration limits come from the user options, so nothing happens until they
                // have loaded.
                if (null == presenter.getUserOptions()) {
                    return;
                } else {
                    if (closeView.getVisibility() == View.VISIBLE){
                        //存在封面视频，播放封面视频
                        if (null != presenter.getSelectedMedia()){
                            PictureSelectUtil.playVideo(presenter.getSelectedMedia().getPath());
                        }else{
                            //没有选择则使用已有封面视频
                            PictureSelectUtil.playVideo(coverUrl);
                        }
                        return;
                    }
                    //否则选择视频
                    int maxSelectNum = 1;
                    boolean enableCrop = false;
                    // Both the selectable maximum and the clip limit use max_duration; with
                    // options of 5 and 15, the picker accepts 5–15 second videos and clips at 15.
                    int minSelectDuration = presenter.getUserOptions().getMin_duration();
                    int maxSelectDuration = presenter.getUserOptions().getMax_duration();
                    int maxVideoClipDuration = presenter.getUserOptions().getMax_duration();
                    PictureSelectUtil.selectVideo(
                            maxSelectNum
                            , enableCrop
                            , minSelectDuration
                            , maxSelectDuration
                            , maxVideoClipDuration);
                }
            } else if (view.getId() == R.id.tv_commit) {
                // Only a newly picked video can be uploaded; a cover restored from coverUrl alone
                // still triggers this toast.
                if (null == presenter.getSelectedMedia()) {
                    showToast("请您选择封面视频");
                    return;
                }
                presenter.uploadCover();
            }else if(view.getId() == R.id.tv_close){
                // Puts the widget back in the "no cover" state, so the next tap on the content
                // opens the picker again.
                addImage.setImageResource(R.mipmap.icon_cover_video_add);
                setVisibility(R.id.tv_close,View.INVISIBLE);
                coverUrl = "";
                presenter.setMedia(null);
                contentImage.setVisibility(View.INVISIBLE);
            }
        }
    };

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.fl_content, clickListener);
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_close, clickListener);
    }

    @Override
    public void onCoverUploaded() {
        finish();
    }

    @Override
    public void showUserOptions(UserOptionP response) {
        // The adapter is refreshed here because the example list is drawn from presenter data that
        // may have arrived with these options.
        adapter.notifyDataSetChanged();
        // With min 5 and max 15 this renders the hint "3、视频时长5-15秒…" with the range in red.
        setText(R.id.tv_video_duration, Html.fromHtml("3、视频时长<font color ='#FF4B55'>"
                + response.getMin_duration()
                + "-"
                + response.getMax_duration()
                + "秒</font>"+"，画面清晰，视频优质，审核成功率越高哦；"));
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CoverVideoPresenter(this);
        }
        if (imageLoader == null) {
            // The image loader is created lazily next to the presenter and is used for both the
            // picked preview and the stored cover preview.
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // 结果回调
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // REQUEST_VIDEO is handled as the result of the video picker; any other request code
            // is ignored.
            case PictureSelectUtil.REQUEST_VIDEO:
                List<LocalMedia> selectList = PictureSelectUtil.getSelectResult(result);
                // A null or empty pick leaves the current cover state unchanged.
                if (selectList == null || selectList.size() <= 0) {
                    return;
                }
                // Only the first entry is used, matching the picker's limit of one video.
                LocalMedia media = selectList.get(0);
                presenter.setSelectedMedia(media);
                imageLoader.loadImageCircle(media.getPath(), contentImage);
                addImage.setImageResource(R.mipmap.icon_play_cover);
                // Making tv_close visible switches later content taps from picking to playing.
                setVisibility(R.id.tv_close,View.VISIBLE);
                contentImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }


    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        presenter.loadExamples();
        presenter.loadCoverVideo();

        // Restores a previously saved cover only when both the video and preview URLs are present;
        // the selected media is not set, so commit still asks for a new pick.
        User user = presenter.getUser2();
        if (!TextUtils.isEmpty(user.getCover_url()) && !TextUtils.isEmpty(user.getCover_preview_url())){
            coverUrl = user.getCover_url();
            imageLoader.loadImageSimple(user.getCover_preview_url(), contentImage);
            addImage.setImageResource(R.mipmap.icon_play_cover);
            setVisibility(R.id.tv_close,View.VISIBLE);
            contentImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.cmm_cover_video_widget);

        examplesList = findViewById(R.id.tv_examples);
        examplesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CoverExampleAdapter(presenter);
        examplesList.setAdapter(adapter);

        addImage = findViewById(R.id.iv_add);

        contentImage = findViewById(R.id.iv_content);
        closeView = findViewById(R.id.tv_close);
    }

    @Override
    public void onExampleSelected(int position) {
        VideoExample example = presenter.getExample(position);
        // Builds a VideoForm from the example's video and preview URLs and stores it in the data
        // store, separate from the presenter's selected media.
        VideoForm form = new VideoForm(example.getCover_video_url(), example.getPreview_image_url());
        presenter.getDataStore().setVideoForm(form);
    }
}
