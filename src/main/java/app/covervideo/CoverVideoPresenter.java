/*
 * Backs the cover-video screen. loadExamples fetches the "cover_video" option data and its example
 * list, and loadCoverVideo fetches the current user's cover-video tip. uploadCover sends the
 * chosen local video in two steps. First a background thread uploads the file to get a server
 * path. Then updateCoverVideo saves that path as cover_video_oss_url and, on success, copies the
 * returned cover status into the current user. selectedMedia must be set through setMedia or
 * setSelectedMedia before uploadCover is called.
 */
package app.covervideo;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import android.text.TextUtils;

import c.m.covervideo.R;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.AbilitiesP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.VideoExample;
import com.app.util.MLog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class CoverVideoPresenter extends BasePresenter2 {
    public CoverVideoView view;
    public UserApi api;
    /**
     * Replaced only when the server sends a non-null example list; the adapter reads this list
     * directly.
     */
    public List<VideoExample> examples;
    /**
     * Last successful option response; null until loadExamples succeeds.
     */
    public UserOptionP userOptions;
    public LocalMedia selectedMedia;

    public CoverVideoPresenter(CoverVideoView view) {
        this.view = view;
        this.api = ApiFactory.getUserApi();
        examples = new ArrayList<>();
    }

    public UserOptionP getUserOptions() {
        return userOptions;
    }

    public void selectExample(int index){
        view.onExampleSelected(index);
    }

    public void updateCoverVideo(String oss_url) {
        Hashtable<String,String> params=new Hashtable<>();
        // Hashtable rejects null values, so oss_url must be non-null; uploadCover only passes a
        // non-empty path here.
        params.put("cover_video_oss_url",oss_url);
        api.saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                view.requestDataFinish();
                if (handleProtocol(object, false)) {
                    if (object.isSuccess()) {
                        // Keeps the cached current user's cover status in step with the server
                        // after the save.
                        getUser2().setCover_status(object.getCover_status());
                        getUser2().setCover_status_text(object.getCover_status_text());

                        view.onCoverUploaded();
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    public LocalMedia getSelectedMedia() {
        return selectedMedia;
    }

    public void setMedia(LocalMedia media) {
        this.selectedMedia = media;
    }

    public void setSelectedMedia(LocalMedia media) {
        this.selectedMedia = media;
    }

    public VideoExample getExample(int index){
        // Out-of-range indexes return null instead of throwing.
        if(index>=0&&index<examples.size()){
            return examples.get(index);
        }else return null;
    }

    public List<VideoExample> getExamples() {
        return examples;
    }

    public void loadExamples(){
        api.getUserOption("cover_video", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(final UserOptionP object) {
                if (handleProtocol(object, true)) {
                    if (object.isSuccess()) {
                        // A null example list keeps the previous examples, while userOptions and
                        // the view are still updated.
                        if (object.getExamples() != null) {
                            examples.clear();
                            examples.addAll(object.getExamples());
                        }
                        userOptions = object;
                        view.showUserOptions(object);
                    } else {
                        view.showToast(object.getError_reason());
                    }
                }
            }
        });
    }

    public void loadCoverVideo(){
        // Uses the current user from getUser2; only a success carrying a non-null cover_video
        // shows a tip, and nothing further happens here otherwise.
        api.getAbilities(getUser2().getId(),"cover_video", new RequestDataCallback<AbilitiesP>() {
            @Override
            public void dataCallback(final AbilitiesP object) {
                if (handleProtocol(object, true)) {
                    if (object.isSuccess()) {
                        if (object.getCover_video() != null) {
                            view.showTip(object.getCover_video());
                        }
                    }
                }
            }
        });
    }

    /**
     * The progress stays shown until requestDataFinish runs, either below on upload failure or in
     * updateCoverVideo's callback.
     */
    public void uploadCover(){
        view.showProgress(R.string.loading, false, true);
        // 上传在后台线程中进行，成功后再提交视频地址
        Thread uploadThread = new Thread() {
            @Override
            public void run() {
                // selectedMedia is read once on the worker thread and must already be set, or
                // getPath is called on null.
                LocalMedia media = selectedMedia;
                String serverPath = ApiFactory.getUploader().upload(media.getPath(), "user");

                // TextUtils.isEmpty treats null and "" alike, so either result counts as a failed
                // upload.
                if (TextUtils.isEmpty(serverPath)) {
                    view.requestDataFinish();
                    MLog.i("orin", "阿里云上传失败");
                } else {
                    updateCoverVideo(serverPath);
                }
            }
        };
        uploadThread.start();
    }

    @Override
    public BaseView getView() {
        return view;
    }
}
