/*
 * Holds the state behind the post-creation screen (picked media, topics and the limits from server
 * configuration) and drives publishing. publish and publishAsync show progress, then upload on a
 * new thread. Each media file, and the audio file first on the async path, is uploaded in order;
 * the returned URLs are joined with commas and sent through submitDynamic together with the
 * current city. An empty upload result stops the run and reports onUploadFailed. loadConfiguration
 * replaces the defaults (6 images, audio 15, video 60) when the server answers successfully, and
 * the adapter reads mediaList and maxImageNum straight from here.
 */
package app.dynamic.create;

import app.api.UserApi;

import app.api.ApiFactory;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.Location;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.TopicSquareP;
import com.app.util.MLog;
import com.luck.picture.lib.entity.LocalMedia;
import com.module.dynamiclist.R;

import java.util.ArrayList;
import java.util.List;

import app.media.MediaUtils;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class DynamicCreatePresenter extends BasePresenter2 {
    /**
     * Sent as the first argument of createDynamic. Set through setDynamicType.
     */
    public int dynamicType;

    /**
     * Stays null until loadConfiguration succeeds. removeMedia falls back to 6 while it is null.
     */
    public DynamicConfiguration configuration;

    /**
     * Drives the adapter's cell count. It can be overwritten by the configuration, by
     * setMaxImageNum, or by removeMedia.
     */
    public int maxImageNum = 6;

    public int audioDuration = 15;

    public int videoDuration = 60;

    public List<TopicSquare> talks;

    public DynamicCreateView view;

    /**
     * Positions coming from the adapter index straight into this list, so its order matches the
     * grid.
     */
    public List<LocalMedia> mediaList;

    public UserApi userApi;

    public DynamicCreatePresenter(DynamicCreateView dynamicCreateView) {
        this.view = dynamicCreateView;
        this.mediaList = new ArrayList<>();
        this.talks = new ArrayList<>();
        this.userApi = ApiFactory.getUserApi();
    }

    /**
     * Runs on the worker thread started by publish, and each upload call blocks until it returns a
     * URL. For example, two files uploaded as u1 and u2 are submitted as "u1,u2". With an empty
     * list the string stays empty, getMedia(0) returns null and nothing is submitted.
     */
    private void uploadAndPublish(String content) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getMediaList().size(); i++) {
            LocalMedia media = getMedia(i);
            String mediaUrl = ApiFactory.getUploader().upload(media.getPath(), "feed");
            if (TextUtils.isEmpty(mediaUrl)) {
                this.view.requestDataFinish();
                MLog.i("kestrel", "阿里云上传失败");
                this.view.onUploadFailed();
                return;
            }
            sb.append(mediaUrl);
            if (i != getMediaList().size() - 1) {
                sb.append(",");
            } else {
                sb.append("");
            }
        }
        // The media type of the whole post is taken from the first item only.
        LocalMedia firstMedia = getMedia(0);
        if (firstMedia != null) {
            submitDynamic(content, "", "", sb.toString(), MediaUtils.getMediaType(firstMedia.getMimeType()));
        }
    }

    /**
     * Plain posts pass empty strings for the audio URL and duration. The callback hides progress
     * before checking the response, and on success it toasts the server's error_reason text before
     * calling onPublishSuccess.
     */
    public final void submitDynamic(String content, String audioUrl, String duration, String mediaUrls, int mediaType) {
        this.userApi.createDynamic(this.dynamicType, content, getLocationCity(), audioUrl, duration, mediaUrls, mediaType, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamic) {
                DynamicCreatePresenter.this.view.requestDataFinish();
                if (DynamicCreatePresenter.this.handleProtocol(dynamic, true)) {
                    if (dynamic.isSuccess()) {
                        DynamicCreatePresenter.this.view.showToast(dynamic.getError_reason());
                        DynamicCreatePresenter.this.view.onPublishSuccess(dynamic);
                    } else {
                        DynamicCreatePresenter.this.view.showToast(dynamic.getError_reason());
                    }
                }
            }
        });
    }

    /**
     * Like uploadAndPublish, a failed audio upload aborts the post before anything is submitted.
     */
    private void uploadAndPublishWithAudio(String content, String audioPath, long duration) {
        // The audio is uploaded before any media, so an audio failure costs no media uploads.
        String audioUrl = ApiFactory.getUploader().upload(audioPath, "feed");
        if (TextUtils.isEmpty(audioUrl)) {
            this.view.requestDataFinish();
            MLog.i("kestrel", "阿里云上传失败");
            this.view.onUploadFailed();
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < getMediaList().size(); i++) {
            LocalMedia media = getMedia(i);
            String mediaUrl = ApiFactory.getUploader().upload(media.getPath(), "feed");
            if (TextUtils.isEmpty(mediaUrl)) {
                this.view.requestDataFinish();
                MLog.i("kestrel", "阿里云上传失败");
                this.view.onUploadFailed();
                return;
            }
            sb.append(mediaUrl);
            if (i != getMediaList().size() - 1) {
                sb.append(",");
            } else {
                sb.append("");
            }
        }
        // The duration is sent as a decimal string; for example, 12 becomes "12".
        submitDynamic(content, audioUrl, String.valueOf(duration), sb.toString(), MediaUtils.getMediaType(getMedia(0).getMimeType()));
    }

    public DynamicConfiguration getConfiguration() {
        return this.configuration;
    }

    /**
     * Returns an empty string when the runtime data holds no location, so the post is sent without
     * a city.
     */
    public String getLocationCity() {
        Location location = RuntimeData.getInstance().getLocation();
        if (location != null) {
            MLog.i("kestrel", "getLocationCity location.getCity:" + location.getCity());
            return location.getCity();
        }
        return "";
    }

    public int getVideoDuration() {
        return this.videoDuration;
    }

    public int getAudioDuration() {
        return this.audioDuration;
    }

    /**
     * On success, the image, audio and video limits are copied and onConfigLoaded is called. On a
     * failed response only a toast is shown, and the existing limits stay in force.
     */
    public void loadConfiguration() {
        this.userApi.getDynamicConfig(new RequestDataCallback<DynamicConfiguration>() {
            @Override
            public void dataCallback(int code, DynamicConfiguration dynamicConfiguration) {
                if (DynamicCreatePresenter.this.handleProtocol(dynamicConfiguration, true)) {
                    if (dynamicConfiguration.isSuccess()) {
                        DynamicCreatePresenter.this.configuration = dynamicConfiguration;
                        DynamicCreatePresenter.this.maxImageNum = DynamicCreatePresenter.this.configuration.getImage_num();
                        DynamicCreatePresenter.this.audioDuration = DynamicCreatePresenter.this.configuration.getAudio_duration();
                        DynamicCreatePresenter.this.videoDuration = DynamicCreatePresenter.this.configuration.getVideo_duration();
                        DynamicCreatePresenter.this.view.onConfigLoaded();
                        return;
                    }
                    DynamicCreatePresenter.this.view.showToast(dynamicConfiguration.getError_reason());
                }
            }
        });
    }

    public List<LocalMedia> getMediaList() {
        return this.mediaList;
    }

    /**
     * Scans the whole list and returns true as soon as any item has a video MIME type.
     */
    public boolean hasVideo() {
        for (int i = 0; i < this.mediaList.size(); i++) {
            if (MediaUtils.isVideo(this.mediaList.get(i).getMimeType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Catches the exception for an out-of-range index and returns null, printing the stack trace.
     * The adapter checks for that null.
     */
    public LocalMedia getMedia(int position) {
        try {
            return this.mediaList.get(position);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<TopicSquare> getTalks() {
        return this.talks;
    }

    public void setDynamicType(int type) {
        this.dynamicType = type;
    }

    /**
     * Forwards the raw grid position. For the add cell this equals the media list size.
     */
    public void onItemClick(int position) {
        this.view.onPhotoClick(position);
    }

    /**
     * audioData is passed on as the local audio file path to upload.
     */
    public void publishAsync(final String content, final String audioData, final long duration) {
        this.view.showProgress(R.string.loading, false, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                DynamicCreatePresenter.this.uploadAndPublishWithAudio(content, audioData, duration);
            }
        }).start();
    }

    public void removeMedia(int position) {
        // Removing a video restores the configured image limit
        if (MediaUtils.isVideo(getMedia(position).getMimeType())) {
            DynamicConfiguration dynamicConfiguration = this.configuration;
            if (dynamicConfiguration != null) {
                this.maxImageNum = dynamicConfiguration.getImage_num();
            } else {
                this.maxImageNum = 6;
            }
        }
        // Removal comes after the video check because that check reads the item at this position.
        this.mediaList.remove(position);
        // The view is told whether the list is now empty before it is told which position was
        // removed.
        this.view.setMediaEmpty(this.mediaList.isEmpty());
        this.view.onItemRemoved(position);
    }

    /**
     * Returns true if at least one item has an image MIME type.
     */
    public boolean hasImage() {
        for (int i = 0; i < this.mediaList.size(); i++) {
            if (MediaUtils.isImage(this.mediaList.get(i).getMimeType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The topic list is replaced only when the response carries a non-empty list; otherwise the
     * earlier topics stay. showEmptyTalks then reports whatever list is held.
     */
    public void loadTopics() {
        this.view.showProgress(R.string.loading, false, true);
        this.userApi.getTopicSquare("create", new RequestDataCallback<TopicSquareP>(this) {
            @Override
            public void dataCallback(TopicSquareP topicSquareP) {
                DynamicCreatePresenter.this.view.requestDataFinish();
                if (DynamicCreatePresenter.this.handleProtocol(topicSquareP, false)) {
                    if (topicSquareP.isSuccess()) {
                        if (topicSquareP.getTalks() != null && topicSquareP.getTalks().size() > 0) {
                            DynamicCreatePresenter.this.talks.clear();
                            DynamicCreatePresenter.this.talks.addAll(topicSquareP.getTalks());
                        }
                        DynamicCreatePresenter.this.view.showEmptyTalks(DynamicCreatePresenter.this.talks.isEmpty());
                        return;
                    }
                    DynamicCreatePresenter.this.view.showToast(topicSquareP.getError_reason());
                }
            }
        });
    }

    /**
     * Same flow as publishAsync but without audio, so only the media files are uploaded.
     */
    public void publish(final String content) {
        this.view.showProgress(R.string.loading, false, true);
        new Thread(new Runnable() {
            @Override
            public final void run() {
                DynamicCreatePresenter.this.uploadAndPublish(content);
            }
        }).start();
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

    /**
     * The adapter's cell count follows this value the next time it is read.
     */
    public void setMaxImageNum(int count) {
        this.maxImageNum = count;
    }

    public int getMaxImageNum() {
        return this.maxImageNum;
    }
}
