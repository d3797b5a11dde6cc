package feedback;

import android.text.TextUtils;

import com.app.model.net.RequestDataCallback;
import com.app.model.net.HTTPCaller;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FeedBackType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter;
import app.mvp.BaseView;
import app.thread.AppExecutors;

/**
 * 意见反馈: the feedback kinds, the chosen kind, the picked images, and sending it all (the
 * images are uploaded first, their addresses go with the text).
 */
public class AudioRecorder extends BasePresenter {

    /** At most this many images go with one feedback. */
    public static final int MAX_IMAGE_COUNT = 3;

    public DynamicDataSource view;
    public List<FeedBackType> feedBackTypes = new ArrayList<>();
    public FeedBackType selectedType;
    public List<LocalMedia> images = new ArrayList<>();
    private boolean submitting;

    public AudioRecorder(DynamicDataSource view) {
        this.view = view;
    }

    @Override
    public BaseView getView() {
        return view;
    }

    public List<FeedBackType> getFeedBackTypes() {
        return feedBackTypes;
    }

    public FeedBackType getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(FeedBackType selectedType) {
        this.selectedType = selectedType;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    public int getMaxImageCount() {
        return MAX_IMAGE_COUNT;
    }

    public void removeImage(int position) {
        if (position >= 0 && position < images.size()) {
            images.remove(position);
            view.onImagesChanged();
        }
    }

    /**
     * Uploads the picked images (off the main thread), then sends the text, the kind and the
     * image addresses (comma separated).
     */
    public void submitFeedback(final String content) {
        if (submitting) {
            return;
        }
        submitting = true;
        view.showProgress();
        final List<String> paths = new ArrayList<>();
        for (LocalMedia media : images) {
            String path = !TextUtils.isEmpty(media.getCompressPath()) ? media.getCompressPath()
                    : !TextUtils.isEmpty(media.getRealPath()) ? media.getRealPath() : media.getPath();
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        AppExecutors.getInstance().io().execute(new Runnable() {
            @Override
            public void run() {
                final StringBuilder urls = new StringBuilder();
                for (String path : paths) {
                    String url = ApiFactory.getUploader().upload(path, "complain");
                    if (!TextUtils.isEmpty(url)) {
                        if (urls.length() > 0) {
                            urls.append(',');
                        }
                        urls.append(url);
                    }
                }
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        send(content, urls.toString());
                    }
                });
            }
        });
    }

    private void send(String content, String imageUrls) {
        String type = selectedType == null ? "other" : selectedType.getType();
        // Same request as AppApi.submitFeedback, read as a BaseProtocol for the screen.
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/feedbacks/create",
                BaseApiImpl.params("type", type, "content", content, "contact", "", "image", imageUrls),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol p) {
                        submitting = false;
                        view.hideProgress();
                        if (handleProtocol(p, true)) {
                            if (!TextUtils.isEmpty(p.getError_reason())) {
                                view.showToast(p.getError_reason());
                            }
                            if (p.isErrorNone()) {
                                view.onSubmitSuccess(p);
                            }
                        }
                    }
                });
    }
}
