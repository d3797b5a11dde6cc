/*
 * Holds the media picked for a new post, the limits that apply to it and the steps that publish
 * it. The adapter reads the same selectedMedia list this class edits, so removals here show up on
 * the next rebind. Publishing runs on a new thread: each selected file is uploaded in order, the
 * returned URLs are joined with commas, and one publish request carries them with the text and the
 * city. View callbacks for upload failures are made from that thread. Limits start at built-in
 * defaults until loadConfiguration succeeds.
 */
package app.publish;

import app.api.ApiFactory;
import app.api.UserApi;
import app.media.MediaUtils;

import android.text.TextUtils;

import c.m.au.dynamiclist.R;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.app.model.protocol.bean.Location;
import com.app.util.MLog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class PublishPresenter extends BasePresenter2 {
    public PublishView view;
    public UserApi request;

    /**
     * Defaults used until a configuration arrives: up to 6 items, 60 for video duration and 15 for
     * audio duration.
     */
    public int imageNum = 6;
    public int videoDuration = 60;
    public int audioDuration = 15;

    public List<LocalMedia> selectedMedia;
    public DynamicConfiguration configuration;

    public PublishPresenter(PublishView view) {
        this.view = view;
        this.selectedMedia = new ArrayList<>();
        this.request = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return this.view;
    }

    public LocalMedia getMedia(int position) {
        return selectedMedia.get(position);
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void removeMedia(int position) {
        // The type check must run before the removal below, because it reads the item at this
        // position. Dropping a video resets the item limit to the configured image count, or to 6
        // if no configuration has loaded.
        if (MediaUtils.isVideo(this.getMedia(position).getMimeType())) {
            DynamicConfiguration configuration = this.getConfiguration();
            if (configuration != null) {
                this.setImageNum(configuration.getImage_num());
            } else {
                this.setImageNum(6);
            }
        }

        this.getSelectedMedia().remove(position);
        this.view.setEmptyState(this.getSelectedMedia().isEmpty());
        this.view.onItemRemoved(position);
    }

    public void publishMediaAsync(String content, String mediaUrl, final long extraArg) {
        view.showProgress(R.string.loading, false, true);
        // The uploader returns its URL directly, so the work runs on a new thread. The progress
        // shown above is dismissed through requestDataFinish on an upload failure or when the
        // publish reply arrives.
        new Thread(() -> {
            this.uploadAndPublishWithTime(mediaUrl, content, extraArg);
        }).start();
    }

    private final void uploadAndPublishWithTime(String mediaUrl, String content, long extraArg) {
        // The separate media file is uploaded first, and an empty result aborts the publish.
        String uploadedMediaUrl = ApiFactory.getUploader().upload(mediaUrl, "feed");
        if (TextUtils.isEmpty(uploadedMediaUrl)) {
            view.requestDataFinish();
            MLog.i("marlo", "阿里云上传失败");
            view.onUploadFailed();
            return;
        }
        StringBuilder imagesBuilder = new StringBuilder();

        // Items upload one at a time in list order, and the first empty URL ends the method before
        // any publish request is sent.
        for (int i = 0; i < this.getSelectedMedia().size(); i++) {
            LocalMedia localMedia = this.getMedia(i);
            String uploadedUrl = ApiFactory.getUploader().upload(localMedia.getPath(), "feed");

            if (TextUtils.isEmpty(uploadedUrl)) {
                view.requestDataFinish();
                MLog.i("marlo", "阿里云上传失败");
                view.onUploadFailed();
                return;
            }

            imagesBuilder.append(uploadedUrl);
            // A comma follows every URL but the last: three uploads a, b and c give "a,b,c".
            imagesBuilder.append(i == this.getSelectedMedia().size() - 1 ? "" : ",");
        }

        // The post type comes from the first selected item only, so at least one item must be
        // selected or get(0) throws.
        int type = MediaUtils.getMediaType(this.getMedia(0).getMimeType());
        // extraArg travels as the duration field, and the uploaded separate file travels as the
        // media URL.
        this.sendPublishRequest(content, uploadedMediaUrl, String.valueOf(extraArg), imagesBuilder.toString(), type);
    }

    public void publishContentAsync(String content) {
        view.showProgress(R.string.loading, false, true);

        new Thread(() -> {
            this.uploadAndPublishContent(content);
        }).start();
    }

    private final void uploadAndPublishContent(String content) {
        StringBuilder imagesBuilder = new StringBuilder();

        for (int i = 0; i < this.getSelectedMedia().size(); i++) {
            LocalMedia localMedia = this.getMedia(i);
            String uploadedUrl = ApiFactory.getUploader().upload(localMedia.getPath(), "feed");

            if (TextUtils.isEmpty(uploadedUrl)) {
                view.requestDataFinish();
                MLog.i("marlo", "阿里云上传失败");
                view.onUploadFailed();
                return;
            }

            imagesBuilder.append(uploadedUrl);
            imagesBuilder.append(i == this.getSelectedMedia().size() - 1 ? "" : ",");
        }

        int type = MediaUtils.getMediaType(this.getMedia(0).getMimeType());
        // Without a separate file, the media URL and duration fields are sent as empty strings.
        this.sendPublishRequest(content, "", "", imagesBuilder.toString(), type);
    }

    public final void sendPublishRequest(String content, String mediaUrl, String duration, String imageUrls, int type) {
        request.publishDynamic(content, getCityName(), mediaUrl, duration, imageUrls, type,
            new RequestDataCallback<Dynamic>() {
                @Override
                public void dataCallback(Dynamic dynamic) {
                    // The progress is dismissed on every reply before any check. The server's
                    // reason is shown only when handleProtocol accepts the reply, and the view
                    // receives the new post only on success.
                    PublishPresenter.this.view.requestDataFinish();
                    if (PublishPresenter.this.handleProtocol(dynamic, true)) {
                        if (dynamic.isSuccess()) {
                            PublishPresenter.this.view.showToast(dynamic.getError_reason());
                            PublishPresenter.this.view.onPublishSuccess(dynamic);
                        } else {
                            PublishPresenter.this.view.showToast(dynamic.getError_reason());
                        }
                    }
                }
            });
    }

    public void loadConfiguration() {
        this.request.getDynamicConfig(new RequestDataCallback<DynamicConfiguration>() {
            @Override
            public void dataCallback(int requestCode, DynamicConfiguration configuration) {
                // A successful reply replaces all three limits at once and is kept for
                // removeMedia. On failure the defaults or earlier values stay.
                if (PublishPresenter.this.handleProtocol(configuration, true)) {
                    if (configuration.isSuccess()) {
                        PublishPresenter.this.configuration = configuration;
                        imageNum = PublishPresenter.this.configuration.getImage_num();
                        audioDuration = PublishPresenter.this.configuration.getAudio_duration();
                        videoDuration = PublishPresenter.this.configuration.getVideo_duration();
                        view.onConfigLoaded();
                    } else {
                        view.showToast(configuration.getError_reason());
                    }
                }
            }
        });
    }

    public String getCityName() {
        // With no known location, the city is sent as an empty string.
        Location location = RuntimeData.getInstance().getLocation();
        if (location != null) {
            MLog.i("marlo", "getLocationCity location.getCity:" + location.getCity());
            return location.getCity();
        } else {
            return "";
        }
    }

    public List<LocalMedia> getSelectedMedia() {
        return selectedMedia;
    }

    public void setImageNum(int n) {
        this.imageNum = n;
    }

    public int getImageNum() {
        return imageNum;
    }

    /**
     * Linear scans over the selection, where an empty list gives false.
     */
    public boolean hasImage() {
        for (int i = 0; i < selectedMedia.size(); i++) {
            if (MediaUtils.isImage(selectedMedia.get(i).getMimeType())) {
                return true;
            }
        }
        return false;
    }

    public void previewMedia(int position) {
        view.onMediaPreview(position);
    }

    public boolean hasVideo() {
        for (int i = 0; i < selectedMedia.size(); i++) {
            if (MediaUtils.isVideo(selectedMedia.get(i).getMimeType())) {
                return true;
            }
        }
        return false;
    }

    public int getAudioDuration() {
        return audioDuration;
    }

    public DynamicConfiguration getConfiguration() {
        return configuration;
    }
}
