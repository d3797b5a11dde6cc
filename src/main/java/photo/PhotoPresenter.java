package photo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.Photo;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * The photos of the user's message steward: the saved ones, plus the ones picked here (selected
 * set) which are uploaded when saving.
 */
public class PhotoPresenter extends BasePresenter2 {
    public static final int MAX_COUNT = 9;

    public PhotoView view;
    public List<Photo> photos = new ArrayList<>();

    public PhotoPresenter(PhotoView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public int getMaxCount() {
        return MAX_COUNT;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public Photo getPhoto(int position) {
        return photos.get(position);
    }

    /**
     * The photos picked on this page and not uploaded yet.
     */
    public List<Photo> getUploadPhotos() {
        List<Photo> list = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo.isSelected()) {
                list.add(photo);
            }
        }
        return list;
    }

    public void loadPhotos() {
        HTTPCaller.Instance().get(PhotoListP.class, "/api/news_stewards/photos", BaseApiImpl.params(),
                new RequestDataCallback<PhotoListP>() {
                    @Override
                    public void dataCallback(PhotoListP object) {
                        if (handleProtocol(object, true) && object.isErrorNone()) {
                            photos.clear();
                            if (object.getPhotos() != null) {
                                photos.addAll(object.getPhotos());
                            }
                            view.onPhotosChanged(photos.isEmpty());
                        }
                    }
                });
    }

    public void deletePhoto(int position) {
        if (position >= 0 && position < photos.size()) {
            photos.remove(position);
        }
        view.hideProgress();
        view.onPhotosChanged(photos.isEmpty());
    }

    /**
     * Uploads the picked photos off the main thread, then saves the whole list.
     */
    public void uploadPhotos() {
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean failed = false;
                for (Photo photo : getUploadPhotos()) {
                    String url = ApiFactory.getUploader().upload(photo.getContent(), "chat");
                    if (TextUtils.isEmpty(url)) {
                        failed = true;
                        break;
                    }
                    photo.setContent(url);
                    photo.setSelected(false);
                }
                final boolean uploadFailed = failed;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadFailed) {
                            view.hideProgress();
                            view.showToast("上传失败");
                            return;
                        }
                        save();
                    }
                });
            }
        }, "photo-upload").start();
    }

    private void save() {
        StringBuilder urls = new StringBuilder();
        for (Photo photo : photos) {
            if (urls.length() > 0) {
                urls.append(',');
            }
            urls.append(photo.getContent());
        }
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/news_stewards/photos/save",
                BaseApiImpl.params("photos", urls.toString()), new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            if (object.isSuccess()) {
                                view.onUploadSuccess();
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }

    /**
     * The saved photos.
     */
    public static class PhotoListP extends BaseProtocol {
        private List<Photo> photos;

        public List<Photo> getPhotos() {
            return photos;
        }

        public void setPhotos(List<Photo> photos) {
            this.photos = photos;
        }
    }
}
