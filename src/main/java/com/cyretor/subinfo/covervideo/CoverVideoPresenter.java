package com.cyretor.subinfo.covervideo;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.bean.CoverVideo;
import com.app.model.protocol.bean.User;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 封面视频: the picked video is uploaded and saved as the user's cover video; the approved one can
 * be deleted.
 */
public class CoverVideoPresenter extends BasePresenter2 {
    public CoverVideoView view;
    public List<LocalMedia> mediaList = new ArrayList<>();

    public CoverVideoPresenter(CoverVideoView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public User getUser() {
        return getUser2();
    }

    public List<LocalMedia> getMediaList() {
        return mediaList;
    }

    public LocalMedia getMediaAt(int index) {
        return index >= 0 && index < mediaList.size() ? mediaList.get(index) : null;
    }

    /**
     * Uploads the first picked video off the main thread, then saves it.
     */
    public void submit() {
        final LocalMedia media = getMediaAt(0);
        if (media == null) {
            return;
        }
        view.showProgress();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String url = ApiFactory.getUploader().upload(media.getPath(), "user");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(url)) {
                            view.hideProgress();
                            view.onUploadError();
                            return;
                        }
                        save(url);
                    }
                });
            }
        }, "cover-video-upload").start();
    }

    private void save(String url) {
        HTTPCaller.Instance().post(CoverVideoP.class, "/api/users/cover_video",
                BaseApiImpl.params("cover_video_url", url), new RequestDataCallback<CoverVideoP>() {
                    @Override
                    public void dataCallback(CoverVideoP object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            if (object.isSuccess() && object.getCover_video() != null) {
                                view.showToast(object.getError_reason());
                                view.onCoverVideoUpdated(object.getCover_video());
                            } else {
                                view.showToast(object.getError_reason());
                            }
                        }
                    }
                });
    }

    public void deleteCoverVideo() {
        view.showProgress();
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/users/cover_video/delete", BaseApiImpl.params(),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            view.onDeleteFailed(object);
                        }
                    }
                });
    }

    /**
     * The answer to saving: the cover video as the server now has it.
     */
    public static class CoverVideoP extends BaseProtocol {
        private CoverVideo cover_video;

        public CoverVideo getCover_video() {
            return cover_video;
        }

        public void setCover_video(CoverVideo cover_video) {
            this.cover_video = cover_video;
        }
    }
}
