package app.router;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.app.activity.BaseActivity;
import com.app.activity.CoreActivity;
import com.app.activity.SimpleCoreActivity;
import com.app.activity.UserPolicyActivity;
import com.app.base.R;
import com.app.dialog.WebViewDialog;
import com.app.dialog.WebViewDialogFragment;
import com.app.model.BaseRuntimeData;
import com.app.model.RuntimeData;
import com.app.model.WeexCallbackDataB;
import com.app.model.dao.DaoManager;
import com.app.model.dao.bean.ChatListDM;
import com.app.model.form.Form;
import com.app.model.form.PayForm;
import com.app.model.form.UserForm;
import com.app.model.form.VideoForm;
import com.app.model.net.FlowManager;
import com.app.model.net.HTTPCaller;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.PaymentsP;
import com.app.model.protocol.PluginUpdateP;
import com.app.model.protocol.UpdateP;
import com.app.model.protocol.UserListP;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.AgoraDialog;
import com.app.model.protocol.bean.ApiResult;
import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.ClientUrl;
import com.app.model.protocol.bean.Dynamic;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.FamilyLantaRenP;
import com.app.model.protocol.bean.Fish;
import com.app.model.protocol.bean.Gift;
import com.app.model.protocol.bean.GroupChat;
import com.app.model.protocol.bean.InterAction;
import com.app.model.protocol.bean.MedalWS;
import com.app.model.protocol.bean.Notify;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.Ring;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.ShareParam;
import com.app.model.protocol.bean.ThirdLogin;
import com.app.model.protocol.bean.ThrowBallDialogInfo;
import com.app.model.protocol.bean.TipPopup;
import com.app.model.protocol.bean.TopicSquare;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.LantaRenBaseP;
import com.app.util.BaseUtil;
import com.app.util.FileUtil;
import com.app.util.MLog;
import com.app.util.Util;
import app.alipay.AlipayClient;
import app.api.ApiFactory;
import app.api.RouterCallback;
import app.api.RouterTargetOpener;
import app.api.ServiceLocator;
import app.base.BasePresenter2;
import app.badge.BadgeManager;
import app.callback2.ObjectHandler;
import app.chatpush.ChatMessageDispatcher;
import download.DownloadTask;
import app.thread.AppExecutors;
import callback.DownloadCallback;
import app.mvp.BaseView;
import app.mvp.LiveCameraView;
import app.pay.PayCallbackHolder;
import app.route.RouteOptions;
import app.update.UpdateController;
import app.weex.WeexCallbackData;
import app.weex.WeexDataException;
import app.ui.ConfirmDialogListener;
import app.ui.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFunctionRouter extends ChatView implements RouterCallback {

    /**
     * Set by setCallback and reset to null by clearCallback; no other code in this class reads it.
     */
    public ObjectHandler callback;
    /**
     * Handed to each WebViewDialog when showWebDialog creates it, so it must be set before that
     * dialog is built; changing the field later does not reach a dialog that already exists.
     */
    public ObjectHandler dialogCallback;
    /**
     * Holds at most one web dialog: showWebDialog skips while this one is showing, and
     * dismissDialogs drops the reference once it is no longer visible.
     */
    public WebViewDialog webViewDialog;
    /**
     * Never assigned in this class; getPresenter may return null, so callers check hasPresenter
     * first.
     */
    public LiveCameraView presenter;
    /**
     * Only released in dismissDialogs, after the fragment is no longer added.
     */
    public WebViewDialogFragment webViewDialogFragment;
    /**
     * Anonymous presenter whose getIView returns null, so it has no view of its own to report to.
     */
    public BasePresenter2 basePresenter = new BasePresenter2() {
        @Override
        public BaseView getIView() {
            return null;
        }
    };

    //检测摄像头正在被使用（调用）
    public CameraManager cameraManager;
    /**
     * Each availability event overwrites one boolean under "camera_is_used", whatever the camera
     * ID. With several cameras the flag reflects the latest event, not the state of all of them.
     * Registered only in onAppCreate and removed in exitApp.
     */
    public CameraManager.AvailabilityCallback cameraAvailabilityCallback = new CameraManager.AvailabilityCallback() {
        @Override
        public void onCameraAvailable(String cameraId) {
            super.onCameraAvailable(cameraId);
            MLog.d("shizhe", "onCameraAvailable " +cameraId);
            // Any camera becoming available clears the flag, even if another camera is still
            // taken.
            getAppController().saveValue("camera_is_used",false);
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            super.onCameraUnavailable(cameraId);
            MLog.d("shizhe", "onCameraUnavailable " +cameraId);
            // Set when a camera is taken by this or another app; isCameraInUse and
            // isPreviewBlocked read it.
            getAppController().saveValue("camera_is_used",true);
        }
    };


    /**
     * Only drops the reference; the dialog callback and both web dialogs are left as they are.
     */
    public void clearCallback() {
        callback = null;
    }

    /** Opens the page where the user cancels (writes off) the account. */
    public void writeOff() {
        // Goes through openUrl with a fixed URL rather than a direct opener, so the usual URL
        // dispatch decides what screen appears.
        openUrl("url://m/users/cancellation");
    }

    /** Opens the screen that binds a phone number to the account. */
    public void bindMobile() {
        openBindMobile();
    }

    /** Opens the report (complaint) screen about the user. */
    public void openReport(int userId) {
        openComplain(userId);
    }

    /** The chat with the user was read from a friends list: open it. */
    public void markRead(int userId) {
        // Only opens the chat through openChatWithUser; no read state is changed in this class.
        openChatWithUser(userId);
    }

    /** Tells the app that teenager mode or its password changed. */
    public void notifyChanged() {
        // Fully qualified call; the store's listeners learn of the change from it.
        teenagersparam.TeenagersStore.getInstance().notifyChanged();
    }


    public void setCallback(ObjectHandler callback) {
        this.callback = callback;
    }

    /**
     * May be null, since nothing in this class assigns presenter; hasPresenter tells the two cases
     * apart.
     */
    public LiveCameraView getPresenter() {
        return presenter;
    }

    @Override
    public void uploadImage(boolean needCutImg, String imgPath, String execkey, String uploadType) {
        ApiFactory.getConfigApi().uploadImage(needCutImg, imgPath, execkey, uploadType);
    }

    /**
     * Sends the client id held by RuntimeData with a null callback, so the server's answer is not
     * observed.
     */
    @Override
    public void uploadClientId() {
        ApiFactory.getUserApi().uploadClientId(RuntimeData.getInstance().getCid(), null);
    }

    /**
     * A null result does nothing. On success the user is logged out and the server's error_reason
     * is toasted; on failure only the toast appears.
     */
    public void cancelAccount(String userId) {
        ApiFactory.getUserApi().cancelAccount(userId, new RequestDataCallback<GeneralResultP>() {
            @Override
            public void dataCallback(GeneralResultP generalResultP) {
                if (generalResultP == null) {
                    return;
                }
                if (generalResultP.isSuccess()) {
                    BaseFunctionRouter.this.logout();
                }
                // showToast posts with a 200 ms delay to whatever CoreActivity is current then, so
                // after a logout it lands on the screen that logout leaves in front.
                BaseFunctionRouter.this.showToast(generalResultP.getError_reason());
            }
        });
    }

    /**
     * Runs on a background executor because zipping and uploadFile, which returns the OSS link
     * directly, block. The steps must stay in order: zip, upload, delete the local zip, then
     * submit the link.
     */
    @Override
    public void uploadLog() {
        //上传log日志
        AppExecutors.getInstance().runOnBackground(new Runnable() {
            @Override
            public void run() {
                //压缩log日志
                String path = MLog.zipLogFile();
                // Nothing to upload when zipping gave no path.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                //上传到阿里云,并获取到阿里云OSS的链接
                String fileOssUrl = ApiFactory.getConfigApi().uploadFile(path, "log");
                // On upload failure the zip stays on disk and submitLog is not called. The zip is
                // deleted only after a successful upload, and the link is then submitted with a
                // null callback, so the server result is ignored.
                if (TextUtils.isEmpty(fileOssUrl)) {
                    //上传失败
                    MLog.i("mlog", "阿里云上传失败");
                    return;
                }
                //删除压缩好的log日志
                FileUtil.deleteFile(path);
                //上传log日志到服务器
                ApiFactory.getConfigApi().submitLog(fileOssUrl, null);
                MLog.i("mlog", "fileOssUrl " + fileOssUrl);
            }
        });
    }

    /**
     * Drops only dialogs that are no longer on screen; a visible dialog is kept untouched. Each
     * callback is detached before the reference is dropped, so late events from a dropped dialog
     * no longer reach the callback.
     */
    public void dismissDialogs() {
        if (webViewDialog != null && !webViewDialog.isShowingOrVisible()) {
            webViewDialog.setCallback(null);
            webViewDialog = null;
        }
        if (webViewDialogFragment != null && !webViewDialogFragment.isAdded()) {
            webViewDialogFragment.setCallback(null);
            webViewDialogFragment = null;
        }
    }

    /**
     * Returns whatever PayCallbackHolder reports for starting the payment; the payment outcome
     * arrives later through that holder.
     */
    @Override
    public boolean wxPay(PayForm payForm) {
        MLog.i("pay", "开启微信支付");
        return PayCallbackHolder.getInstance().pay(payForm);
    }

    /**
     * Status -1 or 2 opens the ID-card auth screen. Any other status shows the server's status
     * text on the current activity, if there is one. handleClientUrl passes its "type" query here,
     * with "ali_face_verify" as the default.
     */
    public final void checkIdCard(String callbackUrl) {
        if (BaseRuntimeData.getInstance().getUser().getId_card_status() == -1 ||
            BaseRuntimeData.getInstance().getUser().getId_card_status() == 2) {//未提交或未通过
            openIdCardAuth(callbackUrl);
        } else {
            BaseActivity activity = (BaseActivity) RuntimeData.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.showToast(BaseRuntimeData.getInstance().getUser().getId_card_status_text());
            }
        }
    }

    /**
     * Same rule as checkIdCard: -1 or 2 opens the real-person auth screen. Status 0 toasts that
     * review is pending, and every other status toasts that the user already passed.
     */
    public final void checkRealPerson() {
        User user = BaseRuntimeData.getInstance().getUser();
        if (user.getReal_person_status() == -1
            || user.getReal_person_status() == 2) { //未提交或未通过
            openRealPersonAuth();
        } else {
            BaseActivity activity = (BaseActivity) RuntimeData.getInstance().getCurrentActivity();
            if (activity != null) {
                if (user.getReal_person_status() == 0) {//待审核
                    activity.showToast("真人认证审核中请稍后再试");
                } else {
                    activity.showToast("你已经通过认证");
                }
            }
        }
    }

    /**
     * 判断是否在使用摄像头
     * @return 使用or没使用
     */
    public boolean isCameraInUse() {
        // Reads the flag without the remove argument, so repeated calls see the same value. A
        // missing value, or any exception such as a non-Boolean stored under the key, gives false.
        // Before onAppCreate registers the callback the flag is not maintained here.
        Boolean isInUse = false;
        try {
            isInUse = (Boolean) ServiceLocator.getInstance().readValue("camera_is_used", false);
            if (isInUse == null) {
                isInUse = false;
            }
        } catch (Exception e) {
            isInUse = false;
        }
        return isInUse;
    }

    /**
     * The URL itself keys a "downloading" marker. While the marker is present a second request
     * only toasts; otherwise the marker is set and the download starts with auto-install on and no
     * notification. Toasts appear only when the current activity is a CoreActivity.
     */
    @Override
    public void downloadApk(final String url) {
        final String cacheKey = url;
        String cacheUrl = (String) getAppController().readValue(cacheKey, false);
        Activity activity = RuntimeData.getInstance().getCurrentActivity();

        if (!TextUtils.isEmpty(cacheUrl)) {//存在，不允许下载
            if (activity != null && activity instanceof CoreActivity) {
                ((CoreActivity) activity).showToast("正在下载中");
            }
        } else {//不存在，下载
            if (activity != null && activity instanceof CoreActivity) {
                ((CoreActivity) activity).showToast("开始下载");
            }
            // The marker is set before start(), so a second tap while the download runs hits the
            // first branch instead of starting a second download.
            getAppController().saveValue(cacheKey, "exist");
            DownloadTask.create()
                       .setUrl(url)
                       .setAutoInstall(true)
                       .setShowNotification(false)
                       .start(new RequestDataCallback<DownloadTask>() {
                           @Override
                           public void dataCallback(DownloadTask data) {
                               // Both outcomes read the key with the true argument, as the
                               // success-branch comment describes, so a failed download no longer
                               // blocks a retry either.
                               if (data.isSuccess()) {//下载完成，移除下载中的标记
                                   getAppController().readValue(cacheKey, true);
                                   // The fish click is read with true and reported once with
                                   // source "apk"; the report's callback only calls super, so its
                                   // answer has no effect here.
                                   Fish fish = (Fish) ServiceLocator.getInstance().readValue("apk_fish_click", true);
                                   if (fish != null) {
                                       ApiFactory.getUserApi().reportFish(fish.getId(), fish.getClick_from(), "apk",
                                               new RequestDataCallback<GeneralResultP>() {
                                                   @Override
                                                   public void dataCallback(GeneralResultP data) {
                                                       super.dataCallback(data);
                                                   }
                                               });
                                   }
                               } else {
                                   getAppController().readValue(cacheKey, true);
                               }
                           }
                       });
        }
    }



    /**
     * Same -1/2 rule as the other checks: unsubmitted or rejected opens the voice auth screen.
     * Every other status toasts the server's status text through the delayed showToast.
     */
    public final void handleAudioStatus() {
        User user = BaseRuntimeData.getInstance().getUser();
        if (user.getAudio_status() == -1
            || user.getAudio_status() == 2) { //未提交或未通过
            openVoiceAuth();
        } else {
            showToast(user.getAudio_status_text());
        }
    }


    /** True in the auth (review) version of the app, which shows the "_au" layouts. */
    public boolean isAuVersion() {
        // With no stored AuthVersion this returns false, so the normal layouts are used.
        AuthVersion authVersion = (AuthVersion) getAppController().readValue("auth_version", false);
        return authVersion != null && authVersion.isIs_auth_version();
    }

    /**
     * Also false when no AuthVersion is stored; isNotAuthBlocked is its negation.
     */
    public boolean isAuthBlockedDistrict() {
        AuthVersion authVersion = (AuthVersion) getAppController().readValue("auth_version", false);
        return authVersion != null && authVersion.isIs_auth_block_district();
    }

    /**
     * Forwards to the config API; the callback receives the payment list for auth_id.
     */
    @Override
    public void getPayments(String auth_id, RequestDataCallback<PaymentsP> callback) {
        ApiFactory.getConfigApi().getPayments(auth_id, callback);
    }

    /**
     * Reachable from page JavaScript when this object is added to a WebView as a JS interface.
     * Android calls such methods on a background thread, not the main thread, and openUrl runs
     * there. The fixed "JsCallback" string returns to the page whatever openUrl does.
     */
    @JavascriptInterface
    public String getClientUrl(String url) {
        MLog.i("ansen", "111回掉客户端:" + url);
        getAppController().getRouter().openUrl(url);
        return "JsCallback";
    }

    /**
     * An empty or null user id opens nothing. Otherwise the per-user database is opened with the
     * app context and a null callback.
     */
    @Override
    public void openDatabase(String userId) {
        MLog.i("start", "openDb userId:" + userId);
        if (!TextUtils.isEmpty(userId)) {
            MLog.i("start run", "openDb userId:" + userId);
            DaoManager.instance().open(getAppController().getContext(), userId, null);
        }
    }

    /**
     * api_version is set to "2.0" on every start before the user info is loaded. Camera tracking
     * is registered only once the privacy dialog has been shown. Until then cameraManager stays
     * null and the flag keeps whatever value it had.
     */
    @Override
    public void onAppCreate() {
        if (RuntimeData.getInstance()
                       .getAppConfig()
                       .getDebug()) {
            RuntimeData.getInstance()
                       .getAppConfig().umengKey = "YOUR_UMENG_APP_KEY";
        }
        getAppController().getAppConfig().api_version = "2.0";
        BaseRuntimeData.getInstance()
                       .initUserInfo();
        if (RuntimeData.getInstance().hasShownPrivacyPolicyDialog()) {//同意隐私政策
            //初始化检测摄像头正在被使用（调用）
            cameraManager = (CameraManager) RuntimeData.getInstance().getContext().getSystemService(Context.CAMERA_SERVICE);
            // A null handler makes the callbacks run on the calling thread's looper.
            cameraManager.registerAvailabilityCallback(cameraAvailabilityCallback, null);
        }
    }

    @Override
    public void bindThirdAccount(String head_url, String nick_name, String user_id, String open_id, RequestDataCallback<GeneralResultP> callback) {
        ApiFactory.getConfigApi().bindThirdAccount(head_url, nick_name, user_id, open_id, callback);
    }

    /**
     * Always returns true, even when nothing is shown because there is no usable activity or it is
     * not a SimpleCoreActivity. The progress indicator is shown after the dialog starts loading.
     */
    @Override
    public boolean openWebDialog(String url) {
        AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return true;
        }
        if (!(activity instanceof SimpleCoreActivity)) {
            return true;
        }
        SimpleCoreActivity coreActivity = (SimpleCoreActivity) activity;
        showWebDialog(url, coreActivity);
        coreActivity.showProgress();
        return true;
    }

    public abstract void showInterAction(InterAction item);
    
    public abstract void showGift(Gift item);

    public abstract void showNotify(Notify notify);

    /**
     * The camera callback is removed only if onAppCreate registered it. Flow data is saved to the
     * log before System.exit(0) ends the process, because nothing after that call runs.
     */
    @Override
    public void exitApp() {
        if (cameraManager != null) {
            cameraManager.unregisterAvailabilityCallback(cameraAvailabilityCallback);
        }
        FlowManager.instance().saveToLog();
        System.exit(0);
    }

    /**
     * An empty url or null activity is ignored, and only one dialog may be showing. A new dialog
     * replaces the reference to an old one that is no longer visible, taking dialogCallback's
     * value at this moment.
     */
    public final void showWebDialog(String url, final SimpleCoreActivity activity) {
        if (TextUtils.isEmpty(url) || activity == null) {
            return;
        }
        if (webViewDialog != null && webViewDialog.isShowingOrVisible()) {
            return;
        }
        webViewDialog = new WebViewDialog(activity);
        webViewDialog.setCallback(this.dialogCallback);
        webViewDialog.loadServerUrl(url);
    }

    public abstract void showInteractionPopup(InterAction item);
    
    public abstract String getTabName();

    /**
     * A null user is ignored. Error 0 returns sid, ids and profile flag under callbackId. Error
     * -104 and the banned case reuse the callback with a route string as its id. A generic tip
     * popup goes to the router's showBannedTip, and anything else toasts error_reason. The banned
     * check comes before the generic tip check, so a banned popup never reaches showBannedTip.
     */
    @Override
    public void thirdLogin(ThirdLogin result, final String callbackId, final DownloadCallback callback) {
        ApiFactory.getUserApi()
                  .thirdPartyLogin(result, new RequestDataCallback<User>() {
                      @Override
                      public void dataCallback(User user) {
                          if (user == null) {
                              return;
                          }
                          if (user.getError() == 0) {//登录成功
                              MLog.d("login", "第三方登录成功 sid:" + user.getSid() + " callback:" + callback);
                              if (callback != null) {
                                  WeexCallbackData data = new WeexCallbackDataB();
                                  // A WeexDataException only prints its trace, so the callback
                                  // still fires with whatever keys were put before the failure.
                                  try {
                                      data.put("sid", user.getSid());
                                      data.put("user_id", user.getId());
                                      data.put("mobile", user.getMobile());
                                      data.put("is_profile_complete", user.isIs_profile_complete());
                                      MLog.d("login", "设置sid");
                                  } catch (WeexDataException e) {
                                      e.printStackTrace();
                                  }
                                  MLog.d("login", "回掉。。。。");
                                  // Skipped when the caller gave no callback, though the login
                                  // itself already succeeded on the server.
                                  callback.onResult(callbackId, data);
                              }
                          } else if (user.getError() == -104) {//已注销，跳转自动恢复页面
                              // The whole user object goes along with user_id so the recovery page
                              // can show it.
                              WeexCallbackData data = new WeexCallbackDataB();
                              try {
                                  data.put("user_id", user.getUser_id());
                                  data.put("user", user);
                              } catch (WeexDataException e) {
                                  e.printStackTrace();
                              }
                              if (callback != null) {
                                  callback.onResult("app://relieve/cancellation", data);
                              }
                          }else if(user.isBannedTipPopupError()){//已封禁
                              WeexCallbackData data = new WeexCallbackDataB();
                              try {
                                  data.put("tip", user.getTip_popup());
                              } catch (WeexDataException e) {
                                  e.printStackTrace();
                              }
                              if (callback != null) {
                                  callback.onResult("app://users/banned", data);
                              }
                          }else if (user.isTipPopupError()) {//弹窗提示
                              // Goes through the router held by ServiceLocator rather than this
                              // instance, so a different registered router would handle it.
                              ServiceLocator.getInstance().getRouter().showBannedTip(user.getTip_popup());
                          } else {
                              ToastHelper.getInstance()
                                         .showToast(RuntimeData.getInstance()
                                                         .getCurrentActivity(), user.getError_reason());
                          }
                      }
                  });
    }

    @Override
    public boolean handleClientUrl(String url, String type, final DownloadCallback callback) {
        if (super.handleClientUrl(url, type, callback)) {
            return true;
        }

        if (TextUtils.isEmpty(url)) {
            return true;
        }

        if (url.startsWith("app://main/home")) {// 首页
            // A missing "tab" query reaches openHome as null.
            ClientUrl clientUrl = new ClientUrl(url);
            String tabName = clientUrl.getQuery("tab");
            openHome(tabName);
            return true;
        } else if (url.startsWith("app://users/idcard_auth")) {// 身份认证
            ClientUrl clientUrl = new ClientUrl(url);
            final String type1 = clientUrl.getQuery("type");

            // checkIdCard runs only after the fetch answers. It reads status from BaseRuntimeData,
            // not from the returned data.
            ApiFactory.getUserApi().fetchUser(new RequestDataCallback<User>() {
                @Override
                public void dataCallback(User data) {
                    String type11 = type1;
                    if (TextUtils.isEmpty(type11)) {
                        type11 = "ali_face_verify";
                    }
                    checkIdCard(type11);
                }
            });
            return true;
        } else if (url.startsWith("app://open_notice")) {
            // Prefers the current activity and falls back to the application context when there is
            // none.
            AppCompatActivity activity = RuntimeData.getInstance()
                                                             .getCurrentActivity();
            if (activity != null) {
                BaseUtil.openNotificationSetting(activity);
            } else {
                BaseUtil.openNotificationSetting(RuntimeData.getInstance()
                                                                  .getContext());
            }
            return true;
        } else if (url.startsWith("app://soft_versions/upgrades")) {// 版本升级
            // The check result goes through showUpgradeDialog, which ignores a null answer.
            checkUpdate(true, new RequestDataCallback<UpdateP>() {
                @Override
                public void dataCallback(UpdateP data) {
                    showUpgradeDialog(data);
                }
            });
            return true;
        } else if (url.startsWith("app://users/feeds")) { //我的动态
            openMyFeeds();
            return true;
        } else if (url.startsWith("app://albums")) {// 相册
            openAlbums();
            return true;
        } else if (url.startsWith("app://online_service")) {//在线客服
            openFeedback(2);
            return true;
        } else if (url.startsWith("app://users/beauty_properties")) {//美颜设置页
            openBeautySetting();
            return true;
        } else if (url.startsWith("app://users/profile")) {
            // The "open" query is saved under "open" for the next screen even when user_id is
            // missing, in which case nothing opens. For example, "?user_id=12&open=chat" saves
            // "chat" and opens profile 12.
            ClientUrl clientUrl = new ClientUrl(url);
            String open = clientUrl.getQuery("user_id");
            String openType = clientUrl.getQuery("open");
            if (!TextUtils.isEmpty(openType)) {
                getAppController().saveValue("open", openType);
            }
            if (!TextUtils.isEmpty(open)) {
                openUserProfile(Integer.parseInt(open));
            }
            return true;
        } else if (url.startsWith("app://users/complete_profile")) {
            openCompleteProfile();
            return true;
        } else if (url.startsWith("app://users/bind_mobile")) {
            openBindMobile();
            return true;
        } else if (url.startsWith("app://users/setting")) {// 设置
            openSetting();
            return true;
        } else if (url.startsWith("app://users/real_person_auth")) {// 真人认证
            ApiFactory.getUserApi().fetchUser(new RequestDataCallback<User>() {
                @Override
                public void dataCallback(User data) {
                    checkRealPerson();
                }
            });
            return true;
        } else if (url.startsWith("app://users/audio_tag")) {// 声音标签
            //语音审核
            handleAudioStatus();
            return true;
        } else if (url.startsWith("app://users/edit_profile")) {
            // The "type" query is saved under "type" for the edit screen to read; the screen opens
            // either way.
            ClientUrl clientUrl = new ClientUrl(url);
            String type1 = clientUrl.getQuery("type");
            if (!TextUtils.isEmpty(type1)) {
                getAppController().saveValue("type", type1);
            }
            openEditProfile();
            return true;
        } else if (url.startsWith("app://users/visitors")) {//访客
            openVisitors();
            return true;
        } else if (url.startsWith("app://users/blacklist")) {// 黑名单
            openBlacklist();
            return true;
        } else if (url.startsWith("app://groups/list")) {// 群聊列表
            openGroupList();
            return true;
        } else if (url.startsWith("app://chats/send")) {
            // Without receiver_id nothing opens. The "open" query becomes the source, and "url"
            // marks where the request came from.
            ClientUrl clientUrl = new ClientUrl(url);
            String open = clientUrl.getQuery("receiver_id");
            if (TextUtils.isEmpty(open)) {
                return true;
            }
            String from = clientUrl.getQuery("open");
            UserForm userForm = new UserForm(Integer.parseInt(open), from, "url");
            openChat(userForm);
            return true;
        } else if (url.startsWith("app://users/room")) {// 房间
            // Builds a one-room list from the user id; red_packet_id is optional and passed as is,
            // null included.
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            if (TextUtils.isEmpty(user_id)) {
                return true;
            }
            String redPacketId = clientUrl.getQuery("red_packet_id");
            User user = new User();
            user.setId(Integer.parseInt(user_id));
            LiveRoomP roomP = new LiveRoomP();
            roomP.setFromClientUrl(true);
            List<Room> rooms = new ArrayList<>();
            rooms.add(user.toRoom());
            roomP.setRooms(rooms);
            roomP.setRedPacketId(redPacketId);
            openLiveRoom(roomP);
            return true;
        } else if (url.startsWith("app://rooms/enter_room")) {// 房间
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            if (TextUtils.isEmpty(user_id)) {
                return true;
            }
            // Entering one's own room is skipped but still reported as handled.
            if (TextUtils.equals(user_id, RuntimeData.getInstance()
                                                     .getUserId())) {//自己
                return true;
            }
            User user = new User();
            user.setId(Integer.parseInt(user_id));
            LiveRoomP roomP = new LiveRoomP();
            roomP.setFromClientUrl(true);
            List<Room> rooms = new ArrayList<>();
            rooms.add(user.toRoom());
            roomP.setRooms(rooms);
            openLiveRoom(roomP);
            return true;
        } else if (url.startsWith("app://advises")) {// 意见反馈
            openAdvises();
            return true;
        } else if (url.startsWith("app://guards/ranking")) {// 守护排名
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            if (!TextUtils.isEmpty(user_id)) {
                openGuardRanking(Integer.parseInt(user_id));
            }
            return true;
        } else if (url.startsWith("app://guards")) {// 守护
            openGuards();
            return true;
        } else if (url.startsWith("app://invite")) {// 邀请分享
            ClientUrl clientUrl = new ClientUrl(url);
            String type1 = clientUrl.getQuery("type");
            if (!TextUtils.isEmpty(type1)) {
                openInvite(type1);
            }
            return true;
        }
        else if (url.startsWith("app://users/noble_setting")) {// 贵族特权
            openNobleSetting();
            return true;
        } else if (url.startsWith("app://dialogs/fast")) {
            // Passes the "type" query, possibly null, to the fast dialog.
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("type");
            openFastDialog(user_id);
            return true;
        } else if (url.startsWith("app://dialogs/call")) {
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            String type1 = clientUrl.getQuery("type");
            // The only branch that reports an unhandled URL for a recognized prefix: both user_id
            // and type are required.
            if (TextUtils.isEmpty(user_id) || TextUtils.isEmpty(type1)) {
                return false;
            }
            User user = new User();
            user.setId(Integer.parseInt(user_id));
            ServiceLocator.getInstance().getRouter().callUser(user, type1);
            return true;
        }  else if (url.startsWith("app://go_back")) {//关闭页面
            // Closes the current page only when it is usable and canGoBack allows it; the URL
            // counts as handled either way.
            Activity activity = RuntimeData.getInstance().getCurrentActivity();
            if(Util.isActivityUseable(activity)) {
                if (canGoBack()) {
                    activity.finish();
                }
            }
            return true;
        } else if (url.startsWith("app://toast")) {// 提示
           handleToastUrl(url);
            return true;
        } else if (url.startsWith("app://daily_bonus")) {// 每日福利
            // Passes null, so no interaction item is attached to the bonus popup.
            showDailyBonus(null);
            return true;
        } else if (url.startsWith("app://about_us")) {// 关于我们
            openAboutUs();
            return true;
        } else if (url.startsWith("app://users/cancellation")) {// 用户注销
            // A missing user_id reaches cancelAccount as null.
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            cancelAccount(user_id);
            return true;
        } else if (url.startsWith("app://adolescent_model")) {// 青少年模式
            openAdolescentMode();
            return true;
        } else if (url.startsWith("app://family/create")) {// 家族创建
            openCreateFamily();
            return true;
        } else if (url.startsWith("app://family/tab")) {// 家族
            ClientUrl clientUrl = new ClientUrl(url);
            String type1 = clientUrl.getQuery("type");
            openFamilyTab(type1);
            return true;
        } else if (url.startsWith("app://family/detail")) {// 家族主页
            ClientUrl clientUrl = new ClientUrl(url);
            String family_id = clientUrl.getQuery("family_id");
            openFamilyDetail(family_id);
            return true;
        } else if (url.startsWith("app://family/auth_list")) {// 认证列表
            ClientUrl clientUrl = new ClientUrl(url);
            String family_id = clientUrl.getQuery("family_id");
            openFamilyAuthList(family_id);
            return true;
        } else if (url.startsWith("app://family/chats")) {// 家族聊天
            ClientUrl clientUrl = new ClientUrl(url);
            String family_id = clientUrl.getQuery("family_id");
            String redPacketId = clientUrl.getQuery("red_packet_id");
            // Family chat requires family_id; red_packet_id is optional.
            if (TextUtils.isEmpty(family_id)) {
                return true;
            }
            openFamilyChat(Integer.parseInt(family_id), redPacketId);
            return true;
        } else if (url.startsWith("app://users/fee_set")) {// 收费设置
            openFeeSetting();
            return true;
        } else if (url.startsWith("app://meet_permission_setting")) {// 视频设置
            openMeetPermissionSetting();
            return true;
        } else if (url.startsWith("app://video_dating")) {// 速配
            openVideoDating();
            return true;
        } else if (url.startsWith("app://users/dialog")) {// 查看对话框
            openUserDialog();
            return true;
        } else if (url.startsWith("app://users/cover_video")) {// 封面视频
            openCoverVideo();
            return true;
        } else if (url.startsWith("app://plugin_beauty_upgrade")) {//美颜升级
            // Shares pluginUpdateCallback, so the result is a dialog or an error toast.
            ApiFactory.getUserApi().checkPluginUpdate("upgrade", pluginUpdateCallback);
            return true;
        } else if (url.startsWith("app://notify_permission_setting")) {// 消息设置
            openNotifySetting();
            return true;
        } else if (url.startsWith("app://users/quick_reply")) {//快速回复
            ClientUrl clientUrl = new ClientUrl(url);
            String openType = clientUrl.getQuery("type");
            openQuickReply(openType);
            return true;
        } else if (url.startsWith("app://gifts/histories")) {// 礼物历史
            openGiftHistories();
            return true;
        } else if (url.startsWith("app://firends/follow")) {// 好友关注
            openFollowList();
            return true;
        } else if (url.startsWith("app://users/my_auth")) {// 我的认证
            openMyAuth();
            return true;
        } else if (url.startsWith("app://voice_room/create")) {// 创建语音房
            ClientUrl clientUrl = new ClientUrl(url);
            String family_id = clientUrl.getQuery("family_id");
            if (!TextUtils.isEmpty(family_id)) {
                createLantaRen(family_id);
            }
            return true;
        } else if (url.startsWith("app://voice_rooms/enter")) {// 进入语音房
            ClientUrl clientUrl = new ClientUrl(url);
            String family_id = clientUrl.getQuery("family_id");
            String redPacketId = clientUrl.getQuery("red_packet_id");
            String voice_room_id = clientUrl.getQuery("voice_room_id");
            // Missing ids stay 0. Only family ids above 1 enter: family_id=1 or a missing one is
            // only logged. The base enterFamilyChat forwards just the id and red packet id, so
            // voice_room_id matters only to an override that reads it.
            int familyId = 0;
            int lantaRenId = 0;
            if(!TextUtils.isEmpty(family_id)) {
                familyId = Integer.parseInt(family_id);
            }

            if(!TextUtils.isEmpty(voice_room_id)) {
                lantaRenId = Integer.parseInt(voice_room_id);
            }
            if (familyId > 1) {
                Family family = new Family();
                family.setId(familyId);
                family.setRedPacketId(redPacketId);
                family.setVoice_room_id(lantaRenId);
                enterFamilyChat(family);
            }else{
                MLog.i("family_chat",
                             "BaseFunctionRouterImpl familyId 不正确");
            }
            return true;
        } else if (url.startsWith("app://red_packet/send")) {// 发红包
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            String from = clientUrl.getQuery("from");
            // Fixed "send_redpacket" and "chat" values with user_id, which may be null; the "from"
            // query is attached before the subclass sends it.
            RedPacket item = new RedPacket("send_redpacket", "chat", user_id);
            item.setFrom(from);
            sendRedPacket(item);
            return true;
        } else if (url.startsWith("app://complain")) {// 投诉
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            if (!TextUtils.isEmpty(user_id)) {
                openComplain(Integer.parseInt(user_id));
            }
            return true;
        } else if (url.startsWith("app://feeds/detail")) {// 动态详情
            ClientUrl clientUrl = new ClientUrl(url);
            String feed_id = clientUrl.getQuery("feed_id");
            openFeedDetail(feed_id);
            return true;
        } else if (url.startsWith("app://medals")) {// 勋章列表
            ClientUrl clientUrl = new ClientUrl(url);
            String user_id = clientUrl.getQuery("user_id");
            if (TextUtils.isEmpty(user_id)) {
                return true;
            }
            // Medals open only for a given user id, set directly on the form's userid field.
            UserForm userForm = new UserForm();
            userForm.userid = Integer.parseInt(user_id);
            openMedals(userForm);
            return true;
        } else if (url.startsWith("app://feeds/create")) {// 发表动态
            openCreateFeed();
            return true;
        } else if (url.startsWith("app://dynamic/list")) {// 动态讨论列表
            openDynamicList();
            return true;
        }
        // Reached only when no prefix matched, letting the caller try other handling.
        return false;
    }

    /**
     * Update info takes priority and opens the upgrade dialog. A failed answer with a reason is
     * toasted, and a successful answer without update info shows nothing.
     */
    public RequestDataCallback<PluginUpdateP> pluginUpdateCallback = new RequestDataCallback<PluginUpdateP>() {
        @Override
        public void dataCallback(PluginUpdateP obj) {
            super.dataCallback(obj);
            if(obj != null) {
                if(obj.getUpdateP() != null){
                    showUpgradeDialog(obj.getUpdateP());
                }else if(!obj.isSuccess() && !TextUtils.isEmpty(obj.getError_reason())) {
                    showToast(obj.getError_reason());
                }
            }
        }
    };

    /**
     * close_popup equal to "2" finishes the current CoreActivity unless its simple class name
     * equals the configured main activity's, compared ignoring case, so the main screen stays. The
     * content toast, if any, comes afterwards.
     */
    public final void handleToastUrl(String url) {
        ClientUrl clientUrl = new ClientUrl(url);
        String content = clientUrl.getQuery("content");
        String close_popup = clientUrl.getQuery("close_popup");
        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        if(activity instanceof CoreActivity &&
                TextUtils.equals("2",close_popup) && !activity.getClass()
                         .getSimpleName()
                         .equalsIgnoreCase(RuntimeData.getInstance()
                                                            .getAppConfig().mainActivity
                                                            .getSimpleName())){
            activity.finish();
        }
        if(!TextUtils.isEmpty(content)){
            showToast(content);
        }
    }

    public void showMedalDialog(MedalWS item) {}

    /**
     * The current activity is looked up when the runnable runs, 200 ms after posting, not when
     * called. Non-CoreActivity screens get nothing. Posting to the main thread lets callers use
     * this from any thread.
     */
    @Override
    public void showToast(String msg) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if(activity instanceof CoreActivity) {
                    ((CoreActivity) activity).showToast(msg);
                }
            }
        };
        AppExecutors.getInstance().mainThread().postDelayed(runnable, 200);
    }

    /**
     * The parent's start steps run before the chat message dispatcher starts.
     */
    @Override
    public void afterAppStart() {
        super.afterAppStart();
        MLog.i("启动", "afterAppStart");
        ChatMessageDispatcher.getInstance().start();
    }

    public boolean hasPresenter() {
        return presenter != null;
    }

    /**
     * Returns false at once whatever happens; the server answer is handled later in
     * apiResultCallback.
     */
    @Override
    public boolean requestApiUrl(String text) {
        ApiFactory.getUserApi().requestApiUrl(text, apiResultCallback);
        return false;
    }

    /**
     * Error codes pick one branch: -401/-402 show recharge, -2 the banned tip, -403 a tip popup.
     * Anything else updates the diamond amount, follows error_url if present, then toasts
     * error_reason on a BaseActivity.
     */
    public RequestDataCallback<ApiResult> apiResultCallback = new RequestDataCallback<ApiResult>() {
        @Override
        public void dataCallback(ApiResult obj) {
            super.dataCallback(obj);
            if(obj != null) {
                if(obj.getError_code() == -401 || obj.getError_code() == -402) {//充值余额
                    showRecharge(obj.getRecharge());
                }else if(obj.getError_code() == -2) {
                    showBannedTip(obj.getTip_popup());
                }else if(obj.getError_code() == -403) {//弹窗
                    showTipPopup(obj.getTip_popup());
                }else {
                    // Only a successful answer with a positive amount is written; for example, 50
                    // sets the balance to 50, while 0 leaves it unchanged.
                    if (obj.isSuccess() && obj.getDiamond_amount() > 0) {
                        BaseRuntimeData.getInstance().getUser().getDiamond_info().setAmount(obj.getDiamond_amount());
                    }
                    if(!TextUtils.isEmpty(obj.getError_url())) {
                        openUrl(obj.getError_url());
                    }

                    Activity activity = RuntimeData.getInstance().getCurrentActivity();
                    if(activity instanceof BaseActivity
                            && !TextUtils.isEmpty(obj.getError_reason())) {
                        ((BaseActivity)activity).showToast(obj.getError_reason());
                    }
                }


            }

        }
    };

    /**
     * The type travels to UserPolicyActivity as its string form.
     */
    public void openUserPolicy(int type) {
        openActivity(UserPolicyActivity.class, String.valueOf(type));
    }

    /**
     * Uses only the family's id and red packet id.
     */
    public void enterFamilyChat(Family family) {
        enterLantaRen(family.getId(), family.getRedPacketId());
    }

    @Override
    public void fetchGeneralResult(RequestDataCallback<GeneralResultP> callback) {
        ApiFactory.getUserApi().fetchGeneralResult(callback);
    }

    public void setDialogCallback(ObjectHandler callback) {
        this.dialogCallback = callback;
    }

    public boolean isNotAuthBlocked() {
     return !isAuthBlockedDistrict();
    }

    @Override
    public boolean aliPay(PayForm info) {
        MLog.i("pay", "开启支付宝支付");
        return AlipayClient.getInstance().pay(info);
    }

    /**
     * The newVersion flag is not used; every call posts to the upgrade endpoint with null
     * parameters.
     */
    @Override
    public void checkUpdate(boolean newVersion, RequestDataCallback<UpdateP> callback) {
        String url = RuntimeData.getInstance().getURL("/api/soft_versions/upgrade");
        HTTPCaller.Instance().post(UpdateP.class, url, null, callback);
    }

    /**
     * A null answer shows nothing. isManualDownload is set on the caller's object itself before
     * the tip is shown.
     */
    public final void showUpgradeDialog(final UpdateP data) {
        if (data == null) {
            return;
        }
        data.isManualDownload = true;
        UpdateController.showUpdateTip(getAppController(), data, new ConfirmDialogListener() {
            @Override
            public void cancel(Dialog dialog) {
                // Cancelling reports "upgrade" with 0 through requestLegacy; confirm does nothing
                // in this listener.
                getAppController().requestLegacy("upgrade", 0, null);
            }

            @Override
            public void confirm(Dialog dialog) {

            }
        });
    }

    /**
     * The badge shows the total unread count across the chat list together with the given
     * notification.
     */
    @Override
    public void updateBadge(Notification notification) {
        BadgeManager.getInstance().setBadgeCount(ChatListDM.getTotalUnReadCount(), notification);
    }

    /**
     * Like the other open* overrides in this class, only passes this router to RouterTargetOpener,
     * which decides how the screen opens.
     */
    @Override
    public void openGuards() {
        RouterTargetOpener.openGuards(this);
    }

    @Override
    public void openBindMobile() {
        RouterTargetOpener.openBindMobile(this);
    }

    @Override
    public void openNobleSetting() {
        RouterTargetOpener.openNobleSetting(this);
    }

    /**
     * Base default intercepts nothing; subclasses may override.
     */
    public boolean interceptUrl(String url) {
        return false;
    }

    public View getFloatingView() {
        return null;
    }

    @Override
    public void openUserDialog() {
        RouterTargetOpener.openUserDialog(this);
    }

    @Override
    public void openFamilyManage(Family family) {
        RouterTargetOpener.openFamilyManage(this, family);
    }

    @Override
    public void openShop() {
        RouterTargetOpener.openShop(this);
    }

    public abstract void showAgoraDialog(AgoraDialog dialog);

    @Override
    public void openCreateFamily() {
        RouterTargetOpener.openCreateFamily(this);
    }

    /**
     * Base default: not in a call; subclasses override when they track calls.
     */
    public boolean isInCall() {
        return false;
    }

    @Override
    public void openSetting() {
        RouterTargetOpener.openSetting(this);
    }

    @Override
    public void openFeeSetting() {
        RouterTargetOpener.openFeeSetting(this);
    }

    @Override
    public void openByOptions(RouteOptions options) {
        RouterTargetOpener.openByOptions(this, options);
    }

    @Override
    public void openBlacklist() {
        RouterTargetOpener.openBlacklist(this);
    }

    @Override
    public void openWallet() {
        RouterTargetOpener.openWallet(this);
    }

    @Override
    public void openDynamicList() {
        RouterTargetOpener.openDynamicList(this);
    }

    /**
     * Returns null in the base class; putDynamic stores nothing here either.
     */
    public Dynamic getDynamic(String key) {
        return null;
    }

    @Override
    public void createLantaRen(String familyId) {
        RouterTargetOpener.createLantaRen(this, familyId);
    }

    public abstract void startCall(User user, String type, String from);

    @Override
    public void openFollowList() {
        RouterTargetOpener.openFollowList(this);
    }

    @Override
    public void openGroupChat(GroupChat chat) {
        RouterTargetOpener.openGroupChat(this, chat);
    }

    @Override
    public void openQuickReply(String type) {
        RouterTargetOpener.openQuickReply(this, type);
    }

    @Override
    public void openFamilyChat(int familyId, String redPacketId) {
        RouterTargetOpener.openFamilyChat(this, familyId, redPacketId);
    }

    @Override
    public void enterLantaRen(int familyId, String redPacketId) {
        RouterTargetOpener.enterLantaRen(this, familyId, redPacketId);
    }

    @Override
    public void openLogin() {
        RouterTargetOpener.openLogin(this);
    }

    @Override
    public void openTopicSquare(TopicSquare square) {
        RouterTargetOpener.openTopicSquare(this, square);
    }

    @Override
    public void openUserDetail(UserForm form) {
        RouterTargetOpener.openUserDetail(this, form);
    }

    @Override
    public void openMeetPermissionSetting() {
        RouterTargetOpener.openMeetPermissionSetting(this);
    }

    @Override
    public void openMessageCenter() {
        RouterTargetOpener.openMessageCenter(this);
    }

    @Override
    public void openH5(String url) {
        RouterTargetOpener.openH5(this, url);
    }

    @Override
    public void openSearch(String keyword) {
        RouterTargetOpener.openSearch(this, keyword);
    }

    public abstract void sendRedPacket(RedPacket packet);

    @Override
    public void openGroupList() {
        RouterTargetOpener.openGroupList(this);
    }

    public abstract void showBroadcast(String content);

    @Override
    public void openUserChat(User user) {
        RouterTargetOpener.openUserChat(this, user);
    }

    public abstract void hideFloatWindow();

    public abstract void showFloatWindow();

    @Override
    public void openInvite(String type) {
        RouterTargetOpener.openInvite(this, type);
    }

    @Override
    public void openTask() {
        RouterTargetOpener.openTask(this);
    }

    @Override
    public void openAboutUs() {
        RouterTargetOpener.openAboutUs(this);
    }

    @Override
    public void openCreateFeed() {
        RouterTargetOpener.openCreateFeed(this);
    }

    @Override
    public void openAdolescentMode() {
        RouterTargetOpener.openAdolescentMode(this);
    }

    /**
     * Base default: never matching.
     */
    public boolean isMatching() {
        return false;
    }

    @Override
    public void openUserProfile(int userId) {
        RouterTargetOpener.openUserProfile(this, userId);
    }

    public abstract void showNotice(String title, String content);

    @Override
    public void openFamilyRank(Family family) {
        RouterTargetOpener.openFamilyRank(this, family);
    }

    @Override
    public void openShare(ShareParam param) {
        RouterTargetOpener.openShare(this, param);
    }

    @Override
    public void openRealPersonAuth() {
        RouterTargetOpener.openRealPersonAuth(this);
    }

    @Override
    public void openUserOption(UserOptionP p, String type) {
        RouterTargetOpener.openUserOption(this, p, type);
    }

    @Override
    public void openRechargeRecord() {
        RouterTargetOpener.openRechargeRecord(this);
    }

    @Override
    public void openIncome() {
        RouterTargetOpener.openIncome(this);
    }

    public abstract void showBannedTip(TipPopup tipPopup);

    public abstract void closeLiveRoom();

    @Override
    public void openInterAction(InterAction action) {
        RouterTargetOpener.openInterAction(this, action);
    }

    @Override
    public void openFamilyAuthList(String familyId) {
        RouterTargetOpener.openFamilyAuthList(this, familyId);
    }

    @Override
    public void openRealPersonAuthResult(RealPersonAuth auth) {
        RouterTargetOpener.openRealPersonAuthResult(this, auth);
    }

    @Override
    public void openWithdraw() {
        RouterTargetOpener.openWithdraw(this);
    }

    @Override
    public void shareToFriend(ShareParam param) {
        RouterTargetOpener.shareToFriend(this, param);
    }

    @Override
    public void openVipCenter() {
        RouterTargetOpener.openVipCenter(this);
    }

    @Override
    public void openUserAlbum(int userId) {
        RouterTargetOpener.openUserAlbum(this, userId);
    }

    @Override
    public void openAlbums() {
        RouterTargetOpener.openAlbums(this);
    }

    /**
     * Returns null in the base class, not an empty map.
     */
    public Map<String, Dynamic> getDynamicMap() {
        return null;
    }

    @Override
    public void openGuardRanking(int userId) {
        RouterTargetOpener.openGuardRanking(this, userId);
    }

    @Override
    public void openGroupSetting(GroupChat chat) {
        RouterTargetOpener.openGroupSetting(this, chat);
    }

    public void onShareSuccess(String type) {}

    @Override
    public void openBeautySetting() {
        RouterTargetOpener.openBeautySetting(this);
    }

    @Override
    public void openFamilyMembers(Family family) {
        RouterTargetOpener.openFamilyMembers(this, family);
    }

    @Override
    public void openInterActionDetail(InterAction action) {
        RouterTargetOpener.openInterActionDetail(this, action);
    }

    @Override
    public void openFeedback(int type) {
        RouterTargetOpener.openFeedback(this, type);
    }

    @Override
    public void openGiftHistories() {
        RouterTargetOpener.openGiftHistories(this);
    }

    public abstract void dismissFloatDialog();

    @Override
    public void openComplain(int userId) {
        RouterTargetOpener.openComplain(this, userId);
    }

    public abstract boolean isLiveRoomShowing();

    @Override
    public void onRechargeResult(int code, String message) {}

    @Override
    public void openTopic(String topic) {
        RouterTargetOpener.openTopic(this, topic);
    }

    /**
     * Returns null in the base class, so data passed to saveUserListData is only readable where a
     * subclass overrides this.
     */
    public UserListP getUserList(String key) {
        return null;
    }

    /** Keeps a user list under the key for the screen opened next, where getUserList reads it. */
    public void saveUserListData(String key, UserListP list) {
        // Forwards to onUserListEvent from the parent class with the same key and list.
        onUserListEvent(key, list);
    }

    @Override
    public void openCoverVideo() {
        RouterTargetOpener.openCoverVideo(this);
    }

    /**
     * The avatar step of an application: picks a new avatar; the picture comes back to the
     * screen with request code PictureSelectUtil.REQUEST_IMAGE.
     */
    public void openAvatarAuth() {
        // Static call; no router state is involved.
        com.app.util.PictureSelectUtil.selectAvatar();
    }

    // ---- Names the edit-profile, feed and list screens use for the openers above. ----

    /** Opens the nickname editor with the options and the current nickname (result 17). */
    public void updateNickName(UserOptionP option, String nickname) {
        openNickName(option, nickname);
    }

    /** Opens the monologue editor with the current text (result 16). */
    public void updateMonologue(String monologue) {
        openMonologue(monologue);
    }

    /** Opens the tag editor for the item left in the cache under "edit_info_tmp" (result 18). */
    public void startEditing() {
        openTagSetting();
    }

    /**
     * Alias for openAudioTag.
     */
    public void openAudioEditor() {
        openAudioTag();
    }

    /** The profile's album (result 27). */
    public void openVideoEditor() {
        openMyAlbum();
    }

    /**
     * Same target as openCoverVideoAuth: both open the cover video screen.
     */
    public void openCoverEditor() {
        openCoverVideo();
    }

    public void openTopicSquares() {
        openTopicSquareList();
    }

    /**
     * Same as showPersonInfo: both open the user profile.
     */
    public void openPersonInfo(int userId) {
        openUserProfile(userId);
    }

    public void showPersonInfo(int userId) {
        openUserProfile(userId);
    }

    /** A video is not previewed while the camera is taken (e.g. by a call). */
    public boolean isPreviewBlocked() {
        // Shares isCameraInUse's defaults: false until the camera callback is registered and has
        // reported.
        return isCameraInUse();
    }

    public void showTip(TipPopup tipPopup) {
        showTipPopup(tipPopup);
    }

    /** Plays the chosen video (e.g. a cover-video example) full screen. */
    public void setVideoForm(VideoForm form) {
        openVideo(form);
    }

    /** The call records; this app has no such screen, so the request is only logged. */
    public void openCallRecord() {
        // Logs only; no screen opens and no result is returned.
        MLog.i("router", "no screen in this app for call_record");
    }

    // ---- A user list handed from a list page to the user list screen and back. ----

    private static final String USER_LIST_PREFIX = "user_list_";
    /** Under this key the page that saved a list leaves its own key for the user list screen. */
    public static final String USER_LIST_KEY = "user_list_key";

    /** Keeps the page's loaded users (with paging and selected index) under the page's key. */
    public void saveUserList(String key, UserListP userList) {
        // Keys are stored as "user_list_" plus the page key, for example "user_list_fans", so they
        // cannot clash with other stored values such as "camera_is_used"; a second save overwrites
        // the first.
        ServiceLocator.getInstance().saveValue(USER_LIST_PREFIX + key, userList);
    }

    /**
     * Reads with false, leaving the value in place. It is true only when a UserListP is stored, so
     * after removeUserList stores null it turns false.
     */
    public boolean hasUserList(String key) {
        return ServiceLocator.getInstance().readValue(USER_LIST_PREFIX + key, false) instanceof UserListP;
    }

    public UserListP takeUserList(String key) {
        // Reads with true, where hasUserList passes false. A missing or non-UserListP value gives
        // null.
        Object value = ServiceLocator.getInstance().readValue(USER_LIST_PREFIX + key, true);
        return value instanceof UserListP ? (UserListP) value : null;
    }

    /**
     * Clears the entry by storing null under the prefixed key.
     */
    public void removeUserList(String key) {
        ServiceLocator.getInstance().saveValue(USER_LIST_PREFIX + key, null);
    }

    /**
     * Opens the user list screen on the list saved by the page whose key is under
     * USER_LIST_KEY.
     */
    public void openUserList() {
        // Two lookups: the page key stored under USER_LIST_KEY, then that page's list. For
        // example, key "fans" reads "user_list_fans". String.valueOf lets a non-String key work.
        // If either is missing nothing opens.
        Object key = ServiceLocator.getInstance().readValue(USER_LIST_KEY, true);
        UserListP userList = key == null ? null : takeUserList(String.valueOf(key));
        if (userList != null) {
            // The event is keyed by the list's own API URL, not by the page key used to store it.
            onUserListEvent(userList.getApiUrl(), userList);
        }
    }

    /** Opens the user list screen once the page saved its list and key (same as openUserList). */
    public void commit() {
        // Same as openUserList; the page must have saved both its list and its key first.
        openUserList();
    }

    /** The cover-video step of an application. */
    public void openCoverVideoAuth() {
        // Same target as openCoverEditor.
        openCoverVideo();
    }

    /** The album step of an application. */
    public void openAlbumAuth() {
        openAlbums();
    }

    @Override
    public void openNotifySetting() {
        RouterTargetOpener.openNotifySetting(this);
    }

    @Override
    public void openRankList() {
        RouterTargetOpener.openRankList(this);
    }

    /**
     * Base handling of an interaction event pushed by the server; subclasses add the popups.
     */
    @Override
    public void onInteractionEvent(InterAction upgrade) {
    }

    /**
     * Base handling of a forced logout; subclasses clear the session and open the login page.
     */
    @Override
    public void onLogout(String url, String code) {
    }

    /**
     * Whether the chat input bar of the room page shows: "visible" or "gone" (while the server
     * has muted the user). Room pages read it when they draw the bar.
     */
    public String inputBarStatus = "visible";

    /**
     * Stores any string unchecked; room pages compare it to "visible" or "gone" when drawing the
     * bar.
     */
    public void setInputBarStatus(String status) {
        this.inputBarStatus = status;
    }

    public String getInputBarStatus() {
        return inputBarStatus;
    }

    public abstract boolean showRedPacket(RedPacket packet);

    public abstract void callUser(User user, String type);

    @Override
    public void openMedals(UserForm form) {
        RouterTargetOpener.openMedals(this, form);
    }

    /**
     * No-op in the base class; subclasses override to react to voice room events.
     */
    public void onLantaRenEvent(String event) {}

    @Override
    public void openFamilyDetail(String familyId) {
        RouterTargetOpener.openFamilyDetail(this, familyId);
    }

    @Override
    public void openFastDialog(String type) {
        RouterTargetOpener.openFastDialog(this, type);
    }

    @Override
    public void openPage(Form form) {
        RouterTargetOpener.openPage(this, form);
    }

    @Override
    public void openMyFamily() {
        RouterTargetOpener.openMyFamily(this);
    }

    public abstract void showGiftAnimation(Gift gift);

    @Override
    public void openNearby() {
        RouterTargetOpener.openNearby(this);
    }

    /**
     * Stores nothing in the base class, so getDynamic still returns null.
     */
    public void putDynamic(String key, Dynamic dynamic) {}

    @Override
    public void openAdvises() {
        RouterTargetOpener.openAdvises(this);
    }

    public abstract void showRecharge(Recharge recharge);

    @Override
    public void openFamilyShare(Family family) {
        RouterTargetOpener.openFamilyShare(this, family);
    }

    @Override
    public void openMyAuth() {
        RouterTargetOpener.openMyAuth(this);
    }

    @Override
    public void openCustomerService(String url) {
        RouterTargetOpener.openCustomerService(this, url);
    }

    public abstract void showDailyBonus(InterAction action);

    public void showMedalNotice(MedalWS ws) {}

    public void onUserUpdate(User user) {}

    public abstract void showInterActionDialog(InterAction action);

    /**
     * No-op in the base class.
     */
    public void putUserList(String key, UserListP p) {}

    @Override
    public void openLantaRen(LantaRenBaseP p) {
        RouterTargetOpener.openLantaRen(this, p);
    }

    @Override
    public void openChat(UserForm form) {
        RouterTargetOpener.openChat(this, form);
    }

    public abstract void showTipPopup(TipPopup tipPopup);

    @Override
    public void openUserHome(User user) {
        RouterTargetOpener.openUserHome(this, user);
    }

    @Override
    public void openVideoChat(UserForm form) {
        RouterTargetOpener.openVideoChat(this, form);
    }

    @Override
    public void openSignIn() {
        RouterTargetOpener.openSignIn(this);
    }

    @Override
    public void openFamilyLantaRen(FamilyLantaRenP p) {
        RouterTargetOpener.openFamilyLantaRen(this, p);
    }

    @Override
    public void openFamilyPage(Family family, int index) {
        RouterTargetOpener.openFamilyPage(this, family, index);
    }

    @Override
    public void openVideo(VideoForm form) {
        RouterTargetOpener.openVideo(this, form);
    }

    @Override
    public void openFeedDetail(String feedId) {
        RouterTargetOpener.openFeedDetail(this, feedId);
    }

    /**
     * No-op in the base class; subclasses override to react to a room closing.
     */
    public void onRoomClose() {}

    @Override
    public void openVideoDating() {
        RouterTargetOpener.openVideoDating(this);
    }

    public void onInterAction(InterAction action) {}

    @Override
    public void openGiftWall(UserForm form) {
        RouterTargetOpener.openGiftWall(this, form);
    }

    @Override
    public void openMyLevel() {
        RouterTargetOpener.openMyLevel(this);
    }

    @Override
    public void openMyFeeds() {
        RouterTargetOpener.openMyFeeds(this);
    }

    public abstract void showInterActionNotice(InterAction action);

    @Override
    public void openFamilyTab(String type) {
        RouterTargetOpener.openFamilyTab(this, type);
    }

    @Override
    public void openFamilyNotice(Family family) {
        RouterTargetOpener.openFamilyNotice(this, family);
    }

    @Override
    public void openGroupDetail(String groupId) {
        RouterTargetOpener.openGroupDetail(this, groupId);
    }

    public abstract void showRing(Ring ring, boolean show);

    @Override
    public void openVoiceCall(UserForm form) {
        RouterTargetOpener.openVoiceCall(this, form);
    }

    @Override
    public void showThrowBallDialog(ThrowBallDialogInfo info) {
        RouterTargetOpener.showThrowBallDialog(this, info);
    }

    /**
     * Base default: URLs are not intercepted.
     */
    @Override
    public boolean isInterceptUrl() {
        return false;
    }

    public abstract void showInterActionTip(InterAction action);

    /**
     * The room branches of handleClientUrl end here with a one-room LiveRoomP.
     */
    @Override
    public void openLiveRoom(LiveRoomP p) {
        RouterTargetOpener.openLiveRoom(this, p);
    }

    /**
     * Reached from handleAudioStatus when the voice status is unsubmitted or rejected.
     */
    @Override
    public void openVoiceAuth() {
        RouterTargetOpener.openVoiceAuth(this);
    }
}
