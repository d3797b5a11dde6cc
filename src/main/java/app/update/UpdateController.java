/*
 * Drives an app update through two dialogs: a prompt built from UpdateP, then a progress dialog
 * that tracks a DownloadTask until the package can be installed. Download state arrives through
 * EventBus in onEventMainThread, which posts one of three codes with this controller to
 * BackgroundDispatcher, and accept then updates the views for that code. The dialog, view and task
 * fields are shared between these steps, so showDownloadDialog must have built the views before
 * accept runs, and clearReferences drops them when the flow ends. startDownload instead fetches
 * the package first and shows the prompt through DownloadCallback once the download succeeds.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.MainBridge;
import app.api.ServiceLocator;
import app.chatpush.BackgroundDispatcher;
import app.chatpush.DataSink;
import download.DownloadManager;
import download.DownloadTask;
import app.ui.ConfirmDialogListener;

import com.app.core.R;
import com.app.dialog.BaseDialog;
import com.app.model.RuntimeData;
import com.app.model.protocol.UpdateP;
import com.app.util.MLog;
import com.app.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 更新管理类
 */
public class UpdateController implements DataSink {
    //UI
    public TextView titleText;
    public TextView timeText;
    public TextView speedText;
    public ProgressBar progressBar;
    public Button installButton;
    public Dialog dialog;
    //下载任务
    public DownloadTask downloadTask;
    //UI线程解析；
    public int failWhat = BackgroundDispatcher.getWorkerInstance().decrementAndGet();
    public int successWhat = BackgroundDispatcher.getWorkerInstance().decrementAndGet();
    public int progressWhat = BackgroundDispatcher.getWorkerInstance().decrementAndGet();
    /**
     * Set by showUpdateDialog; accept reads its force_update on success to decide whether the
     * progress dialog still has to be shown.
     */
    public UpdateP updateInfo;

    public static void showUpdateTip(final MainBridge mainBridge, final UpdateP updateData, ConfirmDialogListener cancelCallBack) {
        // A fresh controller is built on every call, so the already-showing check in
        // showUpdateDialog only stops repeats on one instance.
        UpdateController controller = new UpdateController();
        controller.showUpdateDialog(mainBridge, updateData, cancelCallBack);
    }

    /**
     * Called by the install button once the package has been opened, to drop the controller's
     * views, dialog and task.
     */
    public static void releaseState(UpdateController controller) {
        controller.clearReferences();
    }

    public static void downloadUpdate(MainBridge mainBridge, UpdateP updateData) {
        // A new controller fetches the package, and DownloadCallback later shows the prompt on
        // this same controller.
        UpdateController controller = new UpdateController();
        controller.startDownload(mainBridge, updateData);
    }

    /**
     * 下载升级包
     */
    public void startDownload(MainBridge mainBridge, UpdateP updateData) {
        //避免重复下载，检测
        DownloadTask task = DownloadTask.create();
        task.setUrl(updateData.file_url);
        task.setMd5(updateData.md5);
        task.setBytes(updateData.bytes);
        //检查是否已经下载未安装
        DownloadTask checkResult = DownloadManager.getInstance().findTask(task);
        //未下载，请求下载
        if (checkResult == null) {
            checkResult = task;
            task.requestDownload(true);
        }

        // The callback is attached to whichever task was kept before the download is requested
        // again, so a success reaches DownloadCallback.
        checkResult.setCallback(new DownloadCallback(this, mainBridge, updateData));
        checkResult.requestDownload(true);

    }

    public void showUpdateDialog(final MainBridge mainBridge, final UpdateP updateData, ConfirmDialogListener cancelCallBack) {
        final Activity activity = mainBridge.getCurrentActivity();
        // Nothing is shown without a usable activity or a package URL.
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        if (TextUtils.isEmpty(updateData.file_url)) {
            return;
        }


        // A prompt still showing on this controller blocks a second one; both buttons clear the
        // field when they dismiss it.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        updateInfo = updateData;
        dialog = new BaseDialog(activity, R.style.myDialogTheme);
        // Not cancelable, so the buttons are the only way out, and for a forced update only the
        // update button remains.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_version_update);

        ImageView headIV = dialog.findViewById(R.id.iv_head);
        // The header image is loaded only when the layout exposes the view as visible.
        if (headIV != null && headIV.getVisibility() == View.VISIBLE) {
            ServiceLocator.getImageLoader().loadResource(R.mipmap.bg_update_version_head, headIV, 0);
        }

        TextView titleTV = dialog.findViewById(R.id.txt_update_tip_title);
        TextView contentTV = dialog.findViewById(R.id.txt_update_tip_feature);
        ((TextView) dialog.findViewById(R.id.tv_version)).setText(String.format(activity.getResources().getString(R.string.version_name), updateData.version_name));

        TextView timeTextView = dialog.findViewById(R.id.tv_update_time);
        if (timeTextView != null) {
            timeTextView.setText(activity.getResources().getString(R.string.update_time)
                    + updateData.created_at_text);
        }

        // The size text is filled in, but the view is then hidden.
        TextView tv_packageSize = dialog.findViewById(R.id.tv_package_size);
        if (tv_packageSize != null) {
            tv_packageSize.setText(activity.getString(R.string.package_size) + updateData.size);
            tv_packageSize.setVisibility(View.GONE);
        }

        if (titleTV != null) {
            // An empty version name falls back to the default title instead of formatting a blank
            // into update_title.
            if (TextUtils.isEmpty(updateData.version_name)) {
                titleTV.setText(activity.getResources().getString(R.string.update_title_default));
            } else {
                titleTV.setText(String.format(activity.getResources().getString(R.string.update_title),
                        updateData.version_name));
            }
        }
        if (contentTV != null && !TextUtils.isEmpty(updateData.feature)) {
            // Html.fromHtml treats line breaks as whitespace, so each CRLF becomes <br> to keep
            // the release notes' lines; notes longer than 200 characters, e.g. 350, also get a
            // scrolling movement method.
            contentTV.setText(Html.fromHtml(updateData.feature.replace("\r\n", "<br>")));
            if (updateData.feature != null && updateData.feature.length() > 200) {
                contentTV.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        }

        View updateBtn = dialog.findViewById(R.id.btn_update_tip_update);
        View ignoreBtn = dialog.findViewById(R.id.btn_update_tip_ignore);
        View viewLineSplit = dialog.findViewById(R.id.view_line_split);
        if (viewLineSplit != null) {
            viewLineSplit.setVisibility(updateData.force_update == 1 ? View.GONE : View.VISIBLE);
        }
        // A force_update of 1 hides both the ignore button and its divider line; any other value
        // shows them.
        if (updateData.force_update == (short) 1) {
            ignoreBtn.setVisibility(View.GONE);
        } else {
            ignoreBtn.setVisibility(View.VISIBLE);
        }

        ignoreBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ignoring dismisses the prompt, tells the cancel listener with a null dialog,
                // then clears the field so a later showUpdateDialog call is not blocked.
                dialog.dismiss();
                if (cancelCallBack != null) {
                    cancelCallBack.cancel(null);
                }

                dialog = null;
            }
        });
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is closed and the field cleared before showDownloadDialog puts the
                // progress dialog in its place.
                dialog.dismiss();
                dialog = null;
                showDownloadDialog(mainBridge,updateData);
            }
        });
        // If show throws, every reference is cleared so the controller keeps no half-built dialog.
        try {
            dialog.show();
        } catch (Exception e) {
            clearReferences();
            e.printStackTrace();
        }

    }

    /**
     * 下载进度显示dialog
     */
    @SuppressLint("HandlerLeak")
    public void showDownloadDialog(final MainBridge mainBridge, final UpdateP updateData) {
        final Activity activity = mainBridge.getCurrentActivity();
        if (!Util.isActivityUseable(activity)) {
            return;
        }
        if (TextUtils.isEmpty(updateData.file_url)) {
            return;
        }
        dialog = null;
        // Replaces any previous dialog; the views fetched below are the ones accept later updates.
        dialog = new Dialog(activity, R.style.myDialogTheme);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_dialog_down);
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
        titleText = dialog.findViewById(R.id.txt_update_down_title);
        timeText = dialog.findViewById(R.id.txt_update_down_time);
        speedText = dialog.findViewById(R.id.txt_update_down_speed);
        installButton = dialog.findViewById(R.id.btn_update_down_install);
        // The install button stays hidden until accept handles the success code.
        installButton.setVisibility(View.GONE);

        progressBar = dialog.findViewById(R.id.pgb_update_down);
        // A max of 100 matches the percentage that accept reads from getProgress.
        progressBar.setMax(100);


        String version = "V" + updateData.version_name;
        String content;
        if (TextUtils.isEmpty(updateData.version_name))
            content = activity.getResources().getString(R.string.update_title_default);
        else
            content = String.format(activity.getResources().getString(R.string.update_title_down),
                    version);


        if (titleText != null) {
            titleText.setText(content);
        }

        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        downloadTask = DownloadTask.create();
        downloadTask.setLabel("V" + updateData.version_name);
        downloadTask.setUrl(updateData.file_url);
        downloadTask.setMd5(updateData.md5);
        downloadTask.setBytes(updateData.bytes);
        // If the manager already knows a matching task, that instance is tracked instead, because
        // onEventMainThread compares incoming events to this field by reference.
        DownloadTask checkResult = DownloadManager.getInstance().findTask(downloadTask);
        //未下载，请求下载
        if (checkResult == null) {
            downloadTask.requestDownload(true);
        } else {
            downloadTask = checkResult;
        }

        installButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing here also fires the unregister listener; the file path is read from
                // the tracked task, whose install button only appears after success.
                dialog.dismiss();
                Util.openAPK(activity, downloadTask.getFilePath());
                releaseState(UpdateController.this);
            }
        });
        //下载完成前是不能取消下载的
        if (updateData.force_update == 1 || updateData.isManualDownload) {
            dialog.show();
        }

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();// 获取对话框窗口属性
        Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);
        int h = displayMetrics.heightPixels;
        int w = displayMetrics.widthPixels;
        // 当前屏幕高大于宽
        if (h > w) {
            // 设置dialog宽为屏幕宽度的90%
            lp.width = (int) (0.9 * w);

        }
        // 当前屏幕宽大于高
        else {
            // 设置dialog宽为屏幕宽度一半
            lp.width = (int) (0.5 * w);
        }
        dialog.getWindow().setAttributes(lp);// 设置生效

        // Unregistering here ends event delivery whenever the progress dialog is dismissed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                //注销EventBus
                EventBus.getDefault().unregister(UpdateController.this);
            }
        });

    }

    @Subscribe
    public void onEventMainThread(DownloadTask downloadTask) {
        DownloadTask task = downloadTask;
        if (task != this.downloadTask) {
            return;
        }
        if (downloadTask == null || downloadTask.isFailed()) {        //失败
            BackgroundDispatcher.getWorkerInstance().postNow(failWhat, this);
        } else if (downloadTask.isSuccess()) {
            BackgroundDispatcher.getWorkerInstance().postNow(successWhat, this);
        } else if (downloadTask.isDownloading()) {
            MLog.i("update", "" + downloadTask.getProgress());
            BackgroundDispatcher.getWorkerInstance().postNow(progressWhat, this);
        }
    }

    /**
     * Drops every view, dialog, task and update reference; it neither dismisses the dialog nor
     * unregisters from EventBus, so the callers do those first.
     */
    public final void clearReferences() {
        downloadTask = null;
        timeText = null;
        speedText = null;
        titleText = null;
        progressBar = null;
        installButton = null;
        dialog = null;
        updateInfo = null;
    }

    /**
     * 解析
     */
    @Override
    public void accept(int what, Object o) {
        // Failure closes the dialog, stops event delivery and shows the update_fail toast through
        // the dialog's context, which is why the toast comes before clearReferences nulls the
        // dialog.
        if (what == failWhat) {//失败
            dialog.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            Toast.makeText(dialog.getContext(), dialog.getContext().getString(R.string.update_fail), Toast.LENGTH_LONG).show();
            clearReferences();
        } else if (what == successWhat) {//成功
            MLog.i("update","downSuccessWhat:"+successWhat);
            // A non-forced download may not have been shown yet, so the dialog is shown here; a
            // forced one is already visible. The progress views then give way to the install
            // button.
            if (updateInfo.force_update == (short) 0) {
                dialog.show();
            }
            installButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            speedText.setVisibility(View.GONE);
            // The label is set to 100% before getDisplayName supplies the name used in the
            // update_down_success text.
            downloadTask.setLabel("100%");
            String content = String.format(dialog.getContext().getString(R.string.update_down_success), downloadTask.getDisplayName());
            titleText.setText(content);
        } else if (what == progressWhat) {
            MLog.i("update","progress");
            // Each progress code refreshes the bar, time and speed texts and the title; progress
            // 42, for example, formats update_title_down with "42%", using the context from
            // RuntimeData rather than the dialog's.
            progressBar.setProgress(downloadTask.getProgress());
            timeText.setText(downloadTask.getTimeText());
            speedText.setText(downloadTask.getSpeedText());
            if (titleText != null) {
                titleText.setText(String.format(RuntimeData.getInstance().getContext().getResources().getString(R.string.update_title_down), downloadTask.getProgress() + "%"));
            }
        }
    }


}
