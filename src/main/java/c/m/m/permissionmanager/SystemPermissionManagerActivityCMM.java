/*
 * Displays whether six system permissions are granted and sends the user to system settings
 * screens to change them. A row click goes either to the notification settings or to the app's
 * settings page. Whenever the activity resumes, refreshPermissionStates re-checks each permission
 * and marks its label selected when granted. onCreateContent must assign the six label fields
 * before onResume calls refreshPermissionStates, which dereferences them without checks.
 */
package c.m.m.permissionmanager;

import app.base.BasePresenter;

import android.os.Bundle;
import android.view.View;

import app.ui.NormalClickListener;

import app.permission2.PermissionRequester;

import c.m.m.mysetting.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseActivity;
import com.app.util.BaseUtil;
import com.app.util.NotificationUtil;
import com.app.util.Util;

import permission.PermissionPresenter;
import permission.PermissionView;

public class SystemPermissionManagerActivityCMM extends BaseActivity implements PermissionView {

    public PermissionPresenter presenter;
    public AnsenTextView textLocation;
    public AnsenTextView textNotify;
    public AnsenTextView textStore;
    public AnsenTextView textCamera;
    public AnsenTextView textRecord;
    public AnsenTextView textPhone;


    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Only the notification row has its own destination. Every other row, including
            // location and phone, opens the general app settings.
            if (v.getId() == R.id.rl_permission_notify) {
                BaseUtil.openNotificationSetting(getActivity());
            }else {
                openAppSettings();
            }
        }
    };

    public void openAppSettings() {
        Util.openAppSetting(getActivity(), null, 1);
    }

    public final void refreshPermissionStates() {
        // Both location permissions go into a single hasPermissions call, so the location label
        // reflects their combined result.
        boolean isLocationGranted = PermissionRequester.getInstance2().hasPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Notification state is read through NotificationUtil rather than through
        // PermissionRequester like the other five.
        boolean isNotifyGranted = NotificationUtil.isNotifyEnabled(getBaseContext());
        boolean isStoreGranted = PermissionRequester.getInstance2().hasPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        boolean isCameraGranted = PermissionRequester.getInstance2().hasPermissions("android.permission.CAMERA");
        boolean isRecordGranted = PermissionRequester.getInstance2().hasPermissions("android.permission.RECORD_AUDIO");
        boolean isReadPhoneGranted = PermissionRequester.getInstance2().hasPermissions("android.permission.READ_PHONE_STATE");
        // Granted or not is shown only through each label's selected flag; the label text is not
        // changed here.
        textLocation.setSelected(isLocationGranted);
        textNotify.setSelected(isNotifyGranted);
        textStore.setSelected(isStoreGranted);
        textCamera.setSelected(isCameraGranted);
        textRecord.setSelected(isRecordGranted);
        textPhone.setSelected(isReadPhoneGranted);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.rl_permission_location, clickListener);
        setViewOnClick(R.id.rl_permission_notify, clickListener);
        setViewOnClick(R.id.rl_permission_store, clickListener);
        setViewOnClick(R.id.rl_permission_camera, clickListener);
        setViewOnClick(R.id.rl_permission_record, clickListener);
        setViewOnClick(R.id.rl_permission_phone, clickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == presenter) {
            presenter = new PermissionPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate(Bundle savedInstanceState) {
        super.onAfterCreate(savedInstanceState);
        setTitle("系统权限管理");
        // The back icon closes this activity with finish().
        setLeftPic(R.mipmap.icon_back_black, new NormalClickListener() {
            @Override
            public void onNormalClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The layout is set before super.onCreateContent and before the findViewById calls, so the
        // lookups find the label views.
        setContentView(R.layout.activity_permission_manager_cmm);
        super.onCreateContent(savedInstanceState);
        textLocation = findViewById(R.id.tv_setting_location);
        textNotify = findViewById(R.id.tv_setting_notify);
        textStore = findViewById(R.id.tv_setting_store);
        textCamera = findViewById(R.id.tv_setting_camera);
        textRecord = findViewById(R.id.tv_setting_record);
        textPhone = findViewById(R.id.tv_setting_phone);
        // The phone row is made visible from code, whatever visibility the layout gives it.
        setVisibility(R.id.rl_permission_phone, View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking on every resume covers the first display and also picks up changes the user
        // made in the settings screens opened from this activity.
        refreshPermissionStates();
    }
}
