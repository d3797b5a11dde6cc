/*
 * Shows a guide screen that lists permission settings and shows whether each one is already on.
 * onCreateContent loads the layout, fills the description texts according to the presenter's user,
 * sets up a horizontal list and asks the presenter for guide items, which come back through
 * showImages. addViewAction attaches one shared click listener to five buttons. That listener
 * sends each button to a float-window request, the battery-optimization screen, an auto-start
 * confirmation dialog or the notification settings. onResume checks battery-optimization and
 * notification state again on every return, while the float-window row changes only at creation or
 * when a request succeeds.
 */
package module.permission.widget;

import app.ui.ConfirmDialogListener;

import app.base.BasePresenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseWidget;
import com.app.dialog.ConfirmDialog;
import com.app.model.RuntimeData;
import com.app.util.AutoStartSetting;
import com.app.util.BaseUtil;
import com.app.util.MLog;
import com.app.util.NotificationUtil;
import com.app.util.SPManager;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatActivity;

import com.yhao.floatwindow.PermissionListener;
import com.app.floatwindow.FloatWindowPermissionUtil;

import app.permission3.ContentView;
import app.permission3.PermissionSettingPresenter;
import app.permission3.TextListAdapter;

/**
 * 引导设置权限
 */
public class PermissionSettingWidget extends BaseWidget implements ContentView {
    public RecyclerView permissionList;

    public PermissionSettingPresenter presenter;

    public PermissionSettingWidget(Context context) {
        super(context);
    }

    public PermissionSettingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionSettingWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onCreateContent() {
        // presenter is used below without a null check, so getPresenter must already have created
        // it when this runs.
        loadLayout(R.layout.widget_permission_setting_nsss);

        // This check runs once, at creation. A permission granted later shows up only through the
        // success callback in requestFloatWindowPermission.
        if (FloatWindowPermissionUtil.hasPermission(getContext())) {
            //已允许悬浮窗权限，隐藏设置按钮
            hideFloatWindowSetting();
        }

        //打开时显示提示文字
        if (presenter.getUser2().isMan()) {
            // This branch runs when getUser2().isMan() is true, and the other branch fills the
            // same seven text views with different wording.
            setText(R.id.tv_title, "为了不错过小姐姐的消息，建议进行如下设置：");
            setText(R.id.tv_power_mode_content, "若开启了省电模式，可能导致无法收到她发来的问候通知，建议关闭省电模式。");
            setText(R.id.tv_notification_authority_content, "开启通知权限，不错过她的每一条消息。开启顶部预览和锁屏显示。");
            setText(R.id.tv_suspended_window_content, "为了可以及时的看到她给你的消息，请允许开启悬浮窗。");
            setText(R.id.tv_corner_marker_content, "未读角标开启，方便查看未读消息数。");
            setText(R.id.tv_battery_optimization_content, "将本产品加入保护名单中，这样就可以随时接收美女的消息。");
            setText(R.id.tv_back_authority_content, "开启后台运行权限，可保证应用保持连接，避免进程被误杀，任何时候都不会错过你的缘分。");
        } else {
            setText(R.id.tv_title, "为了不错过红包，建议进行如下设置：");
            setText(R.id.tv_power_mode_content, "若开启了省电模式，可能导致无法收到红包通知，建议关闭省电模式。");
            setText(R.id.tv_notification_authority_content, "开启通知权限，不错过小哥哥红包礼物。");
            setText(R.id.tv_suspended_window_content, "为了可以获得更多收益，请允许开启悬浮窗。");
            setText(R.id.tv_corner_marker_content, "未读角标开启，方便查看未读消息数。");
            setText(R.id.tv_battery_optimization_content, "将本产品加入保护名单中，就能长时间保持在线状态，让更多大方的小哥哥看到你～");
            setText(R.id.tv_back_authority_content, "开启后台运行权限，不会错过礼物红包。");
        }

        permissionList = findViewById(R.id.recyclerview);
        // Horizontal and not reversed, so guide items scroll sideways from the start.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        permissionList.setLayoutManager(layoutManager);

        // This must come after the RecyclerView lookup, because the result is expected back
        // through showImages, which needs permissionList.
        presenter.loadGuide();
    }

    @Override
    public void addViewAction() {
        // All five buttons share clickListener, which tells them apart by view id.
        setViewOnClick(R.id.tv_suspended_window_setting, clickListener);
        setViewOnClick(R.id.tv_corner_marker_setting, clickListener);
        setViewOnClick(R.id.tv_battery_optimization_setting, clickListener);
        setViewOnClick(R.id.tv_back_authority_setting, clickListener);
        setViewOnClick(R.id.tv_notification_setting, clickListener);
    }

    @Override
    public void showImages(String[] items) {
        // Items that arrive before onCreateContent has assigned the list are dropped, not stored
        // for later.
        if (permissionList != null) {
            TextListAdapter adapter = new TextListAdapter(items);
            permissionList.setAdapter(adapter);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        // The presenter is created on first call with this widget as its ContentView, and later
        // calls return the same instance.
        if (presenter == null) {
            presenter = new PermissionSettingPresenter(this);
        }

        return presenter;
    }

    public final void requestFloatWindowPermission() {
        // On success the setting button is swapped for the opened label. On failure the request is
        // only logged, so the button stays visible for another try.
        FloatActivity.request(getContext(), new PermissionListener() {
            @Override
            public void onSuccess() {
                MLog.r("rowan", "请求悬浮窗权限成功");
                hideFloatWindowSetting();
            }

            @Override
            public void onFail() {
                MLog.r("rowan", "请求悬浮窗权限失败");
            }
        });
    }

    public final void hideFloatWindowSetting() {
        // INVISIBLE keeps the button's space, so the row layout does not shift when the label
        // appears.
        setVisibility(R.id.tv_suspended_window_setting, View.INVISIBLE);
        setVisibility(R.id.tv_suspended_window_open, View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, so a change made in system settings shows when the user comes
        // back. The battery row only switches to its opened state and is never switched back here.
        if (BaseUtil.isOpenBatteryOptimization(getContext())) {
            setVisibility(R.id.tv_battery_optimization_setting, View.INVISIBLE);
            setVisibility(R.id.tv_battery_optimization_open, View.VISIBLE);
        }

        // Unlike the battery row, both notification views are set either way, so turning
        // notifications off is shown too.
        if (getContext() != null && NotificationUtil.isNotifyEnabled(getContext())) {
            //表示通知权限开启了
            setVisibility(R.id.tv_notification_authority_open, View.VISIBLE);
            setVisibility(R.id.tv_notification_setting, View.INVISIBLE);
        } else {
            //表示通知权限没有开启
            setVisibility(R.id.tv_notification_authority_open, View.INVISIBLE);
            setVisibility(R.id.tv_notification_setting, View.VISIBLE);
        }
    }

    /**
     * 按钮点击监听
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A click from any view id not matched below does nothing.
            if (v.getId() == R.id.tv_suspended_window_setting) {
                requestFloatWindowPermission();
            } else if (v.getId() == R.id.tv_corner_marker_setting) {
                //设置未读角标
                doNothing();
            } else if (v.getId() == R.id.tv_battery_optimization_setting) {
                //跳转到电池优化界面
                openBatteryOptimizationSettings();
            } else if (v.getId() == R.id.tv_back_authority_setting) {
                //跳转到自启动设置
                showAutoStartDialog();
            } else if (v.getId() == R.id.tv_notification_setting) {
                //跳转通知栏设置界面
                BaseUtil.openNotificationSetting(getActivity());
            }
        }
    };

    public final void doNothing() {

    }

    public final void showAutoStartDialog() {
        String appName = getContext().getString(R.string.app_name);
        // The app name from resources appears twice in the prompt.
        ConfirmDialog dialog = new ConfirmDialog(getContext(), "请「勾选" + appName + "」,允许" + appName + "自启动，否则错过聊天消息");
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setCancelText(getString(R.string.cancel));
        // Only a confirm listener is set, so cancelling only closes the dialog with no further
        // action.
        dialog.setConfirmListener(confirmListener);
        dialog.show();
    }

    public ConfirmDialogListener confirmListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog dialog) {
            //跳转自启动设置
            SPManager.getInstance().putBoolean("back_authority_setting", true);
            // The stored flag only records that the user confirmed the dialog. It does not record
            // whether auto-start was actually enabled.
            AutoStartSetting.startToAutoStartSetting(PermissionSettingWidget.this.getContext());
        }
    };

    /**
     * 打开电池优化设置
     */
    public final void openBatteryOptimizationSettings() {
        try {
            // The package URI asks the system to exempt this app from battery optimization. The
            // action exists only from API 23, and some devices may have no screen that handles it.
            Intent intent = new Intent(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            // Any exception here, for example no matching activity or a null activity, is caught
            // and reported instead of crashing.
            getContext().startActivity(intent);
        } catch (Exception e) {
            // The error is reported to analytics with its message, and the user sees no feedback.
            MobclickAgent.reportError(RuntimeData.getInstance().getContext(), "电池优化权限异常：" + e.getMessage());
        }
    }

    private String getMobileType() {
        // Returns the device maker string as reported by the system build info.
        return android.os.Build.MANUFACTURER;
    }
}
