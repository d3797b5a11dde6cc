/*
 * Runs the account settings panel: a RecyclerView of account-security menu items, a cache size
 * readout with a clear-cache confirmation, a write-off action, and binding of a mobile number or
 * WeChat. The presenter is created on first use in getPresenter and must exist before
 * onCreateContent, which hands it to the adapter. Menu taps reach openMenu, which stops at
 * accounts already bound, starts WeChat authorization whose callback forwards the returned values
 * to presenter.bindWeixin, or navigates by URL. Clearing the cache deletes files on the disk I/O
 * executor, then goes back to the main thread to reset the size label, hide progress and show a
 * toast.
 */
package c.m.m.accountsetting;

import app.thread.AppExecutors;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.mysetting.R;

import app.weex.WeexCallbackData;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.dialog.DialogNotifier;
import com.app.dialog.GeneralDialog;
import com.app.model.protocol.bean.Menu;
import com.app.util.FileUtil;
import app.wechat.WeChatManager;

import callback.DownloadCallback;

import java.io.File;

import app.account.security.AccountSecurityView;
import app.account.security.AccountSecurityPresenter;
import app.account.security.AccountSecurityAdapter;

import app.ui.NormalClickListener;

public class AccountSettingWidget extends BaseWidget implements AccountSecurityView {

  public WeChatManager weixinLogin;
  public AnsenTextView writeOffView;
  public AccountSecurityPresenter presenter;
  public RecyclerView recyclerView;
  public AccountSecurityAdapter adapter;
  /**
   * Lets onResume skip its first refresh, since the adapter was just attached in onCreateContent.
   */
  public boolean firstResume = true;
  public NormalClickListener clickListener = new NormalClickListener() {
    @Override
    public void onNormalClick(View v) {
      // The write-off text and its row both lead to the same data store call; other ids do
      // nothing.
      if (v.getId() == R.id.tv_write_off || v.getId() == R.id.rl_write_off) {//注销
        presenter.getDataStore().writeOff();
      } else if (v.getId() == R.id.rl_clear_cache) {//清除缓存
        showClearCacheDialog();
      }
    }
  };
  public GeneralDialog.GeneralDialogListener clearCacheListener = new GeneralDialog.GeneralDialogListener() {
    @Override
    public void onConfirm(String tag, String originalData) {
      // Progress appears before work leaves the main thread and is hidden only in the main-thread
      // step at the end, so it stays up during all deletion.
      showProgress(R.string.clear_cache, false);
      AppExecutors.getInstance().diskIO().execute(new Runnable() {
        @Override
        public void run() {
          // The image cache is cleared outside the try block, so a later deletion that throws does
          // not undo this step.
          FileUtil.clearCacheByPath(FileUtil.getImageCachePath());
          // An exception here is printed and skips the rest of this block's deletions, but the
          // image presenter clear and the UI reset below still run.
          try {
            FileUtil.clearCacheByPath(FileUtil.getCachePath());
            // The svgahttp and http subfolders are removed under both the package cache path and
            // the general cache path, then the video cache is removed.
            File svgaDir = new File(FileUtil.getPakageCachePath(), "svgahttp");
            File gLideDir = new File(FileUtil.getPakageCachePath(), "http");
            FileUtil.deleteFilesByDirectory(svgaDir.getAbsolutePath());
            FileUtil.deleteFilesByDirectory(gLideDir.getAbsolutePath());

            File svgaCacheDir = new File(FileUtil.getCachePath(), "svgahttp");
            File gLideCacheDir = new File(FileUtil.getCachePath(), "http");
            FileUtil.deleteFilesByDirectory(svgaCacheDir.getAbsolutePath());
            FileUtil.deleteFilesByDirectory(gLideCacheDir.getAbsolutePath());

            FileUtil.deleteFilesByDirectory(FileUtil.getVideoCachePath());
          } catch (Exception e) {
            e.printStackTrace();
          }

          new ImagePresenter().clearCache();
          // UI updates are posted back to the main thread; the label is set to 0 rather than
          // measured again.
          AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
              updateCacheSize(AccountSettingWidget.this, R.id.tv_cache_size, "0");
              hideProgress();
              showToast(R.string.clear_cache_success);
            }
          });
        }
      });
    }

    @Override
    public void onDismiss(String tag) {
      // Passes the dismissal on with the dialog's tag, which is clear_cache for this dialog.
      DialogNotifier.notifyDismiss(this, tag);
    }

    @Override
    public void onCancel(String tag) {

    }
  };

  public final void showClearCacheDialog() {
    // Each call builds a new dialog tagged clear_cache that shares one listener.
    new GeneralDialog(getContext(), getString(R.string.confirm_clear_cache), "clear_cache", clearCacheListener).show();
  }

  public AccountSettingWidget(Context context) {
    super(context);
  }

  public AccountSettingWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AccountSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void refreshUser() {
    // Redraws every row so the menu items reflect the refreshed user.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void addViewAction() {
    setViewOnClick(R.id.rl_clear_cache, clickListener);
    setViewOnClick(R.id.tv_write_off, clickListener);
    setViewOnClick(R.id.rl_write_off, clickListener);

  }

  @Override
  public BasePresenter getPresenter() {
    if (presenter == null) {
      presenter = new AccountSecurityPresenter(this);
    }
    return presenter;
  }

  @Override
  public void onCreateContent() {
    loadLayout(R.layout.widget_account_setting);
    recyclerView = findViewById(R.id.recyclerview);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter is built with the presenter, so getPresenter must have run before this.
    recyclerView.setAdapter(adapter = new AccountSecurityAdapter(presenter));
    writeOffView = findViewById(R.id.tv_write_off);
    if (writeOffView != null) {
      // Selected only when the user's status equals 5; the status text replaces the label only
      // when it is non-empty.
      writeOffView.setSelected(presenter.getUser2().getStatus() == 5);
      if (!TextUtils.isEmpty(presenter.getUser2().getStatus_text())) writeOffView.setText(presenter.getUser2().getStatus_text());
    }
  }

  @Override
  public void openMenu(Menu menu) {
    // The bind-mobile and bind-WeChat entries check the user's current binding first; an account
    // already bound shows a toast and stops. Any other URL goes to the data store for navigation.
    if (TextUtils.equals(menu.getUrl(), "app://users/bind_mobile")) {
      if (presenter.getUser2().isIs_bind_mobile()) {
        showToast(R.string.binded);
        return;
      }
      presenter.getDataStore().bindMobile();
    } else if (TextUtils.equals(menu.getUrl(), "app://users/bind_weixin")) {
      if (presenter.getUser2().isIs_bind_weixin()) {
        showToast(R.string.binded);
        return;
      }
      // The WeChat manager is fetched once and kept. Login mode is set to false before
      // authorizing, and the result arrives in weixinLoginCallback.
      if (weixinLogin == null) weixinLogin = WeChatManager.getInstance(getContext());
      weixinLogin.setLoginMode(false);
      weixinLogin.authorize(weixinLoginCallback);
    } else {
      presenter.getDataStore().navigate(menu.getUrl());
    }
  }

  @Override
  public void onAfterCreate() {
    super.onAfterCreate();
    // The size shown is that of the image cache path.
    String cache = FileUtil.getCurrentAppCacheSize(FileUtil.getImageCachePath());
    setText(R.id.tv_cache_size, cache);
  }

  public static void updateCacheSize(AccountSettingWidget widget, int viewId, CharSequence text) {
    widget.setText(viewId, text);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The first resume comes right after creation, so only later resumes refresh the list.
    if (!firstResume) {
      adapter.notifyDataSetChanged();
    }
    firstResume = false;
  }

  public DownloadCallback weixinLoginCallback = new DownloadCallback() {
    @Override
    public void onResult(String fileName, WeexCallbackData audioFile) {
      // The access_token value becomes bindWeixin's first argument, followed by appid and then
      // openid, which is not the order these values are read.
      String code = audioFile.getString("access_token");
      String openid = audioFile.getString("openid");
      String appid = audioFile.getString("appid");
      presenter.bindWeixin(code, appid, openid);
    }
  };
}
