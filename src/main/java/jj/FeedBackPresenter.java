package jj;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.FeedBackType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 意见反馈: a type, a text and up to a few pictures; the pictures are uploaded before sending.
 */
public class FeedBackPresenter extends BasePresenter2 {
    public static final int MAX_IMAGE_COUNT = 3;

    public FeedBackView view;
    public List<FeedBackType> feedBackTypes = new ArrayList<>();
    public FeedBackType selectedType;
    public List<LocalMedia> images = new ArrayList<>();

    public FeedBackPresenter(FeedBackView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public List<FeedBackType> getFeedBackTypes() {
        return feedBackTypes;
    }

    public void selectType(FeedBackType type) {
        selectedType = type;
    }

    public boolean isSelected(FeedBackType type) {
        return type == selectedType;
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
            view.refreshImageNumber();
        }
    }

    public void submit(final String content) {
        view.showProgress();
        final List<String> paths = new ArrayList<>();
        for (LocalMedia media : images) {
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
            }
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder urls = new StringBuilder();
                boolean failed = false;
                for (String path : paths) {
                    String url = ApiFactory.getUploader().upload(path, "complain");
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
                            view.showToast("图片上传失败");
                            return;
                        }
                        send(content, urls.toString());
                    }
                });
            }
        }, "feedback-upload").start();
    }

    private void send(String content, String imageUrls) {
        String type = selectedType != null ? selectedType.getType() : "other";
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/feedbacks",
                BaseApiImpl.params("type", type, "content", content, "images", imageUrls),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            view.showToast(object.getError_reason());
                            if (object.isSuccess()) {
                                view.onSubmitResult(object);
                            }
                        }
                    }
                });
    }
}
