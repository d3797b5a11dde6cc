/*
 * Uploads a user's real-person verification photos and submits the resulting URLs for review,
 * reporting progress and outcome to a RealPersonAuthView. uploadAuthPhotos runs on a new thread:
 * it uploads the live photo, then every extra image listed under the "real_person_images" key,
 * joins their URLs and hash keys into comma-terminated strings, and calls submitAuth. uploadAvatar
 * uploads only a new avatar and resubmits with the other values it is given. Upload failures are
 * posted to the main executor, which hides loading and shows a network error. imagePaths and
 * lastFilePath cache the image list between calls made with the same photo path.
 */
package app.realperson;

import app.api.ApiFactory;
import app.api.UserApi;
import app.base.BasePresenter;
import app.api.ServiceLocator;
import app.mvp.BaseView;
import app.thread.AppExecutors;

import android.text.TextUtils;

import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.util.MLog;
import com.app.util.RSAUtil;

import java.util.ArrayList;
import java.util.List;

public class RealPersonAuthPresenter extends BasePresenter {

    /**
     * Receives loading, result, toast and network-error calls.
     */
    public RealPersonAuthView view;
    public UserApi authRepository;
    /**
     * Image list from the last read, reused while the live photo path stays the same.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Live photo path that imagePaths was read for.
     */
    public String lastFilePath;

    public RealPersonAuthPresenter(RealPersonAuthView view) {
        this.view = view;
        authRepository = ApiFactory.getUserApi();
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 上传真人照片
     *
     * @param avatarOssUrl
     * @param realPersonPath
     */
    public void uploadAuthPhotos(String avatarOssUrl, String realPersonPath) {
        // Loading is shown before the worker starts; each failure path and the submitAuth callback
        // hide it.
        view.showLoading(true);
        AppExecutors.getInstance().startNewThread(new Runnable() {
            @Override
            public void run() {
                // The upload result is used directly on this worker thread; an empty or null URL
                // means failure.
                final String fileOssUrl = ApiFactory.getUploader().upload(realPersonPath, "user");
                MLog.d("zhangsan", "fileOssUrl:" + fileOssUrl);
                // One failure task, shared by the live photo upload and the per-image uploads,
                // always run on the main executor.
                final Runnable uploadFailed = new Runnable() {
                    @Override
                    public void run() {
                        view.showLoading(false);
                        MLog.i("真人认证照片 上传失败");
                        view.showNetworkError();
                    }
                };
                if (TextUtils.isEmpty(fileOssUrl)) {
                    AppExecutors.getInstance().getMainExecutor().execute(uploadFailed);
                    MLog.i("lisi", "阿里云上传失败");
                } else {
                    List<String> mImagePaths;
                    // Same path reuses the cached list; a new path reads the list again and caches
                    // it with the path.
                    if (TextUtils.equals(lastFilePath, realPersonPath)) {
                        mImagePaths = imagePaths;
                    } else {
                        // Unchecked cast; a null list leaves images and imageKeys empty.
                        mImagePaths = (List<String>) ServiceLocator.getInstance().readValue("real_person_images", true);
                        imagePaths = mImagePaths;
                        lastFilePath = realPersonPath;
                    }
                    // Each entry ends with a comma; e.g. two images give "u1,u2," and no images
                    // give "".
                    String images = "";
                    String imageKeys = "";
                    if (mImagePaths != null) {
                        for (String image : mImagePaths) {
                            String imageUrl = ApiFactory.getUploader().upload(image, "user");
                            if (TextUtils.isEmpty(imageUrl)) {
                                AppExecutors.getInstance().getMainExecutor().execute(uploadFailed);
                                // The first failed image aborts the whole upload, so nothing is
                                // submitted.
                                return;
                            }
                            images += (imageUrl + ",");
                            // 图片标识：文件SHA1拼接userId后取MD5
                            imageKeys += (RSAUtil.getMd5(RSAUtil.getSha1ByFileName(image) + RuntimeData.getInstance().getUserId()) + ",");
                        }
                    }

                    //请求服务器，提交信息
                    submitAuth(avatarOssUrl, fileOssUrl, images, imageKeys);
                }
            }
        });
    }

    /**
     * 提交真人认证
     */
    public void submitAuth(String avatarOssUrl, String realPersonOssUrl, String images, String imageKeys) {
        // In the callback, loading is hidden first; if handleProtocol accepts the response and it
        // reports success, the user's status is updated and the result is shown, otherwise the
        // error reason is toasted, and a rejected response shows a network error.
        authRepository.submitRealPersonAuth(avatarOssUrl, realPersonOssUrl, images, imageKeys, new RequestDataCallback<RealPersonAuth>() {
            @Override
            public void dataCallback(RealPersonAuth realPersonAuth) {
                view.showLoading(false);
                if (handleProtocol(realPersonAuth, true)) {
                    if (realPersonAuth.isSuccess()) {
                        // The submitted values are copied into the response so that the view
                        // receives them with the result.
                        realPersonAuth.setNew_avatar_oss_url(avatarOssUrl);
                        realPersonAuth.setReal_person_oss_url(realPersonOssUrl);
                        realPersonAuth.setAuth_images(images);
                        realPersonAuth.setAuth_imageKeys(imageKeys);
                        //更新本地用户信息
                        getCurrentUser().setReal_person_status(realPersonAuth.getReal_person_status());
                        getCurrentUser().setReal_person_status_text(realPersonAuth.getReal_person_status_text());
                        view.showAuthResult(realPersonAuth);
                    } else {
                        view.showToast(realPersonAuth.getError_reason());
                    }
                } else {
                    MLog.i("真人认证请求 网络异常");
                    view.showNetworkError();
                }
            }
        });
    }

    /**
     * 上传头像
     *
     * @param avatarPath
     * @param realPersonOssUrl
     * @param images
     * @param imageKeys
     */
    public void uploadAvatar(final String avatarPath, final String realPersonOssUrl, final String images, final String imageKeys) {
        // Only the avatar is uploaded here; its URL replaces the avatar argument of submitAuth,
        // and the other values pass through unchanged.
        view.showLoading(true);
        AppExecutors.getInstance().startNewThread(new Runnable() {
            @Override
            public void run() {
                final String fileOssUrl = ApiFactory.getUploader().upload(avatarPath, "user");
                MLog.d("zhangsan", "fileOssUrl:" + fileOssUrl);
                if (TextUtils.isEmpty(fileOssUrl)) {
                    AppExecutors.getInstance().getMainExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            view.showLoading(false);
                            MLog.i("真人认证头像 上传失败");
                            view.showNetworkError();
                        }
                    });
                    // Logged on the worker thread after the failure task has been queued.
                    MLog.i("lisi", "阿里云上传失败");
                } else {
                    //请求服务器，提交信息
                    submitAuth(fileOssUrl, realPersonOssUrl, images, imageKeys);
                }
            }
        });
    }
}
