package dynamic;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.DynamicConfiguration;
import com.cyretor.AppController;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter2;
import app.media.MediaUtils;
import app.mvp.BaseView;

/**
 * 发布动态: the text and the pictures or the video of a new post; the media are uploaded in
 * order, then the post is published.
 */
public class CreateDynamicPresenter extends BasePresenter2 {
    public static final int DEFAULT_MAX_IMAGES = 6;
    public static final int DEFAULT_MAX_VIDEO_SECONDS = 60;

    public CreateDynamicView view;
    public UserApi userApi;
    public DynamicConfiguration config;
    public List<LocalMedia> mediaList = new ArrayList<>();
    /** 1 once a video was picked. */
    public int mediaType;

    public CreateDynamicPresenter(CreateDynamicView view) {
        this.view = view;
        this.userApi = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public AppController getAppController() {
        return AppController.getInstance();
    }

    public DynamicConfiguration getConfig() {
        return config;
    }

    public int getMaxImageCount() {
        return config != null && config.getImage_num() > 0 ? config.getImage_num() : DEFAULT_MAX_IMAGES;
    }

    public int getMaxVideoDuration() {
        return config != null && config.getVideo_duration() > 0 ? config.getVideo_duration() : DEFAULT_MAX_VIDEO_SECONDS;
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public LocalMedia getMedia(int position) {
        return position >= 0 && position < mediaList.size() ? mediaList.get(position) : null;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public boolean hasImages() {
        for (LocalMedia media : mediaList) {
            if (MediaUtils.isImage(media.getMimeType())) {
                return true;
            }
        }
        return false;
    }

    public void removeMedia(int position) {
        if (position >= 0 && position < mediaList.size()) {
            mediaList.remove(position);
            view.onMediaChanged(position);
            view.onEmptyChanged(mediaList.isEmpty());
        }
    }

    public void loadConfig() {
        userApi.getDynamicConfig(new RequestDataCallback<DynamicConfiguration>() {
            @Override
            public void dataCallback(DynamicConfiguration object) {
                if (handleProtocol(object, true) && object.isSuccess()) {
                    config = object;
                }
            }
        });
    }

    /**
     * Uploads the media off the main thread, in the order shown, then publishes.
     */
    public void publish(final String content) {
        view.onPublishStart();
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        final List<LocalMedia> medias = new ArrayList<>(mediaList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder urls = new StringBuilder();
                boolean failed = false;
                for (LocalMedia media : medias) {
                    String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
                    String url = ApiFactory.getUploader().upload(path, "feed");
                    if (TextUtils.isEmpty(url)) {
                        failed = true;
                        break;
                    }
                    if (urls.length() > 0) {
                        urls.append(',');
                    }
                    urls.append(url);
                }
                final boolean uploadFailed = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadFailed) {
                            view.hideProgress();
                            view.showErrorLater();
                            return;
                        }
                        int type = medias.isEmpty() ? 0 : MediaUtils.getMediaType(medias.get(0).getMimeType());
                        submit(content, urls.toString(), type);
                    }
                });
            }
        }, "dynamic-upload").start();
    }

    private void submit(String content, String mediaUrls, int type) {
        userApi.publishDynamicWithTopic(0, content, "", "", "", mediaUrls, type, new RequestDataCallback<Dynamic>() {
            @Override
            public void dataCallback(Dynamic dynamic) {
                view.hideProgress();
                if (handleProtocol(dynamic, true)) {
                    if (dynamic.isSuccess()) {
                        view.onPublished(dynamic);
                    } else {
                        view.showToast(dynamic.getError_reason());
                    }
                }
            }
        });
    }
}
