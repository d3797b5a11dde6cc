package com.cyretor.report;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.model.form.UserForm;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.BaseProtocol;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiFactory;
import app.api.BaseApiImpl;
import app.base.BasePresenter2;
import app.mvp.BaseView;

/**
 * 举报: the reported user (from the form), a reason text and up to a few screenshots, which are
 * uploaded when the report is sent.
 */
public class ReportPresenter extends BasePresenter2 {
    public static final int MAX_IMAGE_COUNT = 3;

    public ReportView view;
    public UserForm userForm;
    public List<LocalMedia> selectList = new ArrayList<>();

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    @Override
    public BaseView getIView() {
        return view;
    }

    public void setUserForm(UserForm userForm) {
        this.userForm = userForm;
    }

    public List<LocalMedia> getSelectList() {
        return selectList;
    }

    public int getMaxImageCount() {
        return MAX_IMAGE_COUNT;
    }

    /**
     * Keeps at most max pictures (the picker may hand back more) and tells the view.
     */
    public void uploadImages(int max) {
        while (selectList.size() > max) {
            selectList.remove(selectList.size() - 1);
        }
        view.onImageCountChanged(selectList.size());
    }

    public void removeImage(int position) {
        if (position >= 0 && position < selectList.size()) {
            selectList.remove(position);
            view.onImageCountChanged(selectList.size());
            view.refreshList(true);
        }
    }

    /**
     * Uploads the screenshots off the main thread, then sends the report; type is what the
     * report is about (0 the user).
     */
    public void report(final String content, final int type) {
        if (userForm == null) {
            return;
        }
        view.showProgress();
        final List<LocalMedia> medias = new ArrayList<>(selectList);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final StringBuilder urls = new StringBuilder();
                boolean failed = false;
                for (LocalMedia media : medias) {
                    String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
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
                        send(content, type, urls.toString());
                    }
                });
            }
        }, "report-upload").start();
    }

    private void send(String content, int type, String images) {
        HTTPCaller.Instance().post(BaseProtocol.class, "/api/reports",
                BaseApiImpl.params("user_id", userForm.getUserid(), "from", userForm.getFrom(),
                        "type", type, "reason", content, "images", images),
                new RequestDataCallback<BaseProtocol>() {
                    @Override
                    public void dataCallback(BaseProtocol object) {
                        view.hideProgress();
                        if (handleProtocol(object, false)) {
                            view.showToast(object.getError_reason());
                            if (object.isSuccess()) {
                                view.onClose();
                            }
                        }
                    }
                });
    }
}
