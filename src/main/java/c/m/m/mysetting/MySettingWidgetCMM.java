/*
 * Builds a settings screen with a list of menu rows backed by MySettingAdapter, plus fixed rows
 * whose clicks all go through one shared listener. Navigation, logout, beauty and WeChat binding
 * are passed to MySettingPresenter, which getPresenter creates lazily and the other methods read
 * from the presenter field. After creation, a size for the image cache is worked out on an IO
 * thread and shown on the main thread. Clearing the cache asks for confirmation, deletes several
 * cache folders on an IO thread, then resets the size text to "0".
 */
package c.m.m.mysetting;

import app.ui.NormalClickListener;

import app.base.BasePresenter;
import app.base.ImagePresenter;
import app.wechat.WeChatManager;

import call.dialog.CallDialogManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.weex.WeexCallbackData;

import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.protocol.bean.Menu;
import com.app.util.FileUtil;

import java.io.File;

import setting.MySettingAdapter;
import setting.MySettingPresenter;
import setting.MySettingView;

import callback.DownloadCallback;

import app.ui.dialog.FinishChatDialog;

import app.thread.AppExecutors;

public class MySettingWidgetCMM extends BaseWidget implements MySettingView {

      public RecyclerView recyclerView;
      public MySettingAdapter adapter;

      public MySettingPresenter presenter;
      public WeChatManager wxLoginHelper;


    /**
     * One listener serves all twelve ids registered in addViewAction, and each of those ids has
     * its own branch here. It reaches the presenter through presenterOf, which only reads the
     * field, so getPresenter must already have run.
     */
    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {

          if (v.getId() == R.id.rl_about_me) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openAboutMe();

          } else if (v.getId() == R.id.tv_logout) {

              // When this check reports a busy state, the click is dropped before any dialog is
              // built.
              if (CallDialogManager.getInstance().isBusyWithToast()) return;

            //通话中直接返回,否则弹窗确认退出
              new FinishChatDialog(getContext(), new FinishChatDialog.FinishListener() {
                  // Confirming finish logs out directly, while onContinue passes the dialog's
                  // chatId on to the navigator instead.
                  @Override
                  public void onFinish() {
                      presenterOf(MySettingWidgetCMM.this).logout();

                  }

                  @Override
                  public void onContinue(int chatId) {
                      presenterOf(MySettingWidgetCMM.this).getNavigator().onLogoutConfirmed(chatId);
                  }
              }).show();

          } else if (v.getId() == R.id.rl_privacy_setting) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openPrivacySetting();

          } else if (v.getId() == R.id.rl_blacklist) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openBlacklist();

          } else if (v.getId() == R.id.rl_beaty) {

              presenterOf(MySettingWidgetCMM.this).openBeauty();

          } else if (v.getId() == R.id.rl_feedback) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openFeedback();

          } else if (v.getId() == R.id.rl_teenager) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openTeenagerMode();

          } else if (v.getId() == R.id.rl_help_center) {

              // Help center is the only fixed row that opens a hard-coded URL instead of a
              // dedicated navigator method.
              presenterOf(MySettingWidgetCMM.this).getNavigator().openUrl("url://m/articles/help");

          } else if (v.getId() == R.id.rl_noble_setting) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openNobleSetting();

          } else if (v.getId() == R.id.rl_account_setting) {

              presenterOf(MySettingWidgetCMM.this).getNavigator().openAccountSetting();

          }else if (v.getId() == R.id.rl_general){

              presenterOf(MySettingWidgetCMM.this).getNavigator().openGeneralSetting();

          } else if (v.getId() == R.id.rl_clear_cache) {

              // The tag "clear_cache" is what generalDialogListener later receives in onDismiss.
              new GeneralDialog(getContext(), getString(R.string.confirm_clear_cache), "clear_cache", generalDialogListener).show();

          }
        }
    };

    public MySettingWidgetCMM(Context context) {
        super(context);
    }

    public MySettingWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySettingWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_my_setting_cmm);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is handed whatever the presenter field holds right now, so it is null unless
        // getPresenter has already been called.
        adapter = new MySettingAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row on resume, so values changed on other screens, such as binding state,
        // are read again.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_help_center, clickListener);
        setViewOnClick(R.id.rl_blacklist, clickListener);
        setViewOnClick(R.id.rl_beaty, clickListener);
        setViewOnClick(R.id.rl_feedback, clickListener);
        setViewOnClick(R.id.rl_noble_setting, clickListener);
        setViewOnClick(R.id.rl_privacy_setting, clickListener);
        setViewOnClick(R.id.rl_about_me, clickListener);
        setViewOnClick(R.id.tv_logout, clickListener);
        setViewOnClick(R.id.rl_teenager, clickListener);
        setViewOnClick(R.id.rl_general,clickListener);
        setViewOnClick(R.id.rl_account_setting, clickListener);
        setViewOnClick(R.id.rl_clear_cache, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        // Creates the presenter on first call only, and every later call returns the same
        // instance.
        if (null == presenter) {
            presenter = new MySettingPresenter(this);
        }
        return presenter;
    }

    @Override
    public void handleMenuClick(Menu menu) {
        // URLs are compared exactly. A menu with a null URL matches none of them and falls through
        // to openUrl(null).
        if (TextUtils.equals(menu.getUrl(), "app://users/bind_mobile")) {
            if (presenter.getUserInfo().isIs_bind_mobile()) {
                showToast(R.string.binded);
            } else {
                presenter.getNavigator().bindMobile();
            }
        } else if (TextUtils.equals(menu.getUrl(), "app://users/cover_video")) {
            // Any nonzero cover status opens the cover video screen. Status 0 shows a toast
            // instead.
            if (presenter.getUserInfo().getCover_status() != 0) {
                presenter.getNavigator().openCoverVideo();
            } else {
                showToast("封面视频审核中");
            }
        } else if (TextUtils.equals(menu.getUrl(), "app://users/fee_set")) {
            presenter.getNavigator().openFeeSetting();
        } else if (TextUtils.equals(menu.getUrl(), "app://users/bind_weixin")) {
            if (presenter.getUserInfo().isIs_bind_weixin()) {
                showToast(R.string.binded);
            } else {
                // The helper is fetched once and kept, but the login mode is set again before
                // every authorize call.
                if (null == wxLoginHelper) {
                    wxLoginHelper = WeChatManager.getInstance(getContext());
                }
                wxLoginHelper.setLoginMode(false);
                wxLoginHelper.authorize(wxLoginCallback);
            }
        } else {
            presenter.getNavigator().openUrl(menu.getUrl());
        }
    }


    /**
     * Reads three string fields from the authorization response and passes them on in the order
     * token, appid, openid, which differs from the order they are read in.
     */
    public DownloadCallback wxLoginCallback = new DownloadCallback() {
        @Override
        public void onResult(String url, WeexCallbackData response) {
            String access_token = response.getString("access_token");
            String openid = response.getString("openid");
            String appid = response.getString("appid");

            presenterOf(MySettingWidgetCMM.this).loginWeChat(access_token, appid, openid);

        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // Restricted users lose the help center, noble and blacklist rows. Their click handlers
        // stay registered but cannot be reached while the rows are gone.
        if (presenter.isRestricted()) {
            setVisibility(R.id.rl_help_center, View.GONE);
            setVisibility(R.id.rl_noble_setting, View.GONE);
            setVisibility(R.id.rl_blacklist, View.GONE);
        }
        AppExecutors.getInstance().io().execute(new Runnable() {
            @Override
            public void run() {
                // Measuring the cache walks the file system, so it runs on the IO executor and
                // only the text update is posted to the main thread.
                final String cacheSize = FileUtil.getCurrentAppCacheSize(FileUtil.getImageCachePath());
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {

                        updateCacheSizeText(MySettingWidgetCMM.this, R.id.tv_cache_size, cacheSize);
                    }
                });
            }
        });
    }

    /**
     * Shares setCacheSizeText's body: both just set text on the given view id of the widget passed
     * in.
     */
    public static void updateCacheSizeText(MySettingWidgetCMM mySettingWidgetCMM, int tv_cache_size, CharSequence cacheSize) {
        mySettingWidgetCMM.setText(tv_cache_size, cacheSize);
    }

    /**
     * Plain field access. It lets anonymous inner classes reach the presenter, and it returns null
     * before getPresenter runs.
     */
    public  static MySettingPresenter presenterOf(MySettingWidgetCMM settingWidget){
        return settingWidget.presenter;
    }

    @Override
    public void refreshAdapter() {
        // Called by the presenter through MySettingView when menu data changes, and it rebinds the
        // whole list.
        adapter.notifyDataSetChanged();
    }

    public static void setCacheSizeText(MySettingWidgetCMM mySettingWidgetCMM, int id, CharSequence time) {
        mySettingWidgetCMM.setText(id, time);
    }

    private GeneralDialog.GeneralDialogListener generalDialogListener = new GeneralDialog.GeneralDialogListener() {
        @Override
        public void onConfirm(String tag, String content) {

            // The progress indicator stays up until the main-thread task below hides it, after all
            // deletions finish.
            showProgress(R.string.clear_cache, false);
            AppExecutors.getInstance().io().execute(new Runnable() {
                @Override
                public void run() {

                    // The image cache is cleared outside the try block, so an exception here stops
                    // the whole task before the progress is hidden.
                    String targetImagePath = FileUtil.getImageCachePath();
                    FileUtil.clearCacheByPath(targetImagePath);
                    try {
                        // Deletes the "svgahttp" and "http" subfolders under two roots, the
                        // package cache path and the cache path, then the video cache path. If any
                        // one of these deletions throws, the ones after it are skipped.
                        File videoCacheDir = new File(FileUtil.getPakageCachePath(), "svgahttp");
                        File audioCacheDir = new File(FileUtil.getPakageCachePath(), "http");
                        FileUtil.deleteFilesByDirectory(videoCacheDir.getAbsolutePath());
                        FileUtil.deleteFilesByDirectory(audioCacheDir.getAbsolutePath());
                        File videoDownloadCacheDir = new File(FileUtil.getCachePath(), "svgahttp");
                        File audioDownloadCacheDir = new File(FileUtil.getCachePath(), "http");

                        FileUtil.deleteFilesByDirectory(videoDownloadCacheDir.getAbsolutePath());
                        FileUtil.deleteFilesByDirectory(audioDownloadCacheDir.getAbsolutePath());
                        FileUtil.deleteFilesByDirectory(FileUtil.getVideoCachePath());
                    } catch (Exception ignore) {
                        ignore.printStackTrace();
                    }
                    // Runs even if the file deletions above failed, because the catch swallows the
                    // exception.
                    new ImagePresenter().clearCache();
                    AppExecutors.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Sets the text to a literal "0" instead of measuring again, so it can
                            // differ from the real size if a deletion was skipped.
                            setCacheSizeText(MySettingWidgetCMM.this, R.id.tv_cache_size, "0");
                            hideProgress();
                            showToast(R.string.clear_cache_success);
                        }
                    });

                }
            });

        }

        @Override
        public void onCancel(String tag) {

        }

        @Override
        public void onDismiss(String tag) {
            // Passes this listener and the dialog tag on, so anything waiting for the
            // "clear_cache" dialog is told it closed.
            DialogNotifier.notifyDismiss(this, tag);
        }
    };





}
