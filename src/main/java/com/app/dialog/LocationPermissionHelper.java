/*
 * Asks for fine and coarse location permission through a custom GeneralDialog, and fetches the
 * device location into RuntimeData once permission is held. showLocationDialog answers at once
 * when there is no activity, when the permission is already granted, or when the dialog was
 * already shown today; otherwise it records the time and shows the dialog. Confirm leads to the
 * permission request, whose result reaches the caller's PermissionCallback, with a plain denial
 * reported as onForceDenied. A grant also triggers the location fetch.
 */
package com.app.dialog;

import android.Manifest;
import android.app.Activity;

import com.app.base.R;
import com.app.model.RuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.Location;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.List;

import app.api.ServiceLocator;
import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;
import app.permission2.PermissionItem;

public class LocationPermissionHelper {
    public static String[] locationPermissions =
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Every immediate answer uses request code 0, and the callback may be null.
     */
    public static void showLocationDialog(final Activity activity, String content, final PermissionCallback permissionDialogCallback, final long checkTime) {
        if (activity == null) {
            if (permissionDialogCallback != null) {
                permissionDialogCallback.onForceDenied(0);
            }
            return;
        }
        if (PermissionHelper.getInstance().hasPermissions(locationPermissions)) {
            if (permissionDialogCallback != null) {
                permissionDialogCallback.onPermissionsGranted(0);
            }
            requestLocationUpdate();
            return;
        }

        // The location dialog is shown at most once a day
        long time = SPManager.getInstance().getLong("open_location_dialog_time");
        if (time != 0 && Util.isToday(time)) {
            if (permissionDialogCallback != null) {
                permissionDialogCallback.onForceDenied(0);
            }
            return;
        }

        // Stored before showing, so a dialog closed without an answer still counts for today.
        SPManager.getInstance().putLong("open_location_dialog_time", System.currentTimeMillis());

        GeneralDialog.GeneralDialogListener dialogListener = new GeneralDialog.GeneralDialogListener() {
            @Override
            public void onConfirm(String key, String content) {
                if ("open_location".equals(key)) {
                    checkLocationPermission(permissionDialogCallback, checkTime);

                }
            }

            @Override
            public void onCancel(String key) {
                if (permissionDialogCallback != null) {
                    permissionDialogCallback.onForceDenied(0);
                }
            }

            // Overriding onDismiss skips the default onClose, and DialogNotifier.notifyDismiss
            // does nothing, so closing by back key or outside touch reaches no PermissionCallback
            // method.
            @Override
            public void onDismiss(String key) {
                DialogNotifier.notifyDismiss(this, key);
            }
        };

        GeneralDialog generalDialog = new GeneralDialog(activity,
                R.layout.dialog_location_general,
                "open_location",
                dialogListener);
        // The content is parsed as HTML, so the custom layout must contain tv_content.
        generalDialog.setContentHtml(content);
        generalDialog.show();
    }

    public static void requestLocationPermission(final PermissionCallback c, final long checkTime) {
        MLog.i("location", "openLocationPermission");
        PermissionHelper.getInstance().requestLocation(new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {
                if (c != null) {
                    c.onForceDenied(requestCode);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> items) {
                // An ordinary denial is reported the same way as a forced denial.
                if (c != null) {
                    c.onForceDenied(requestCode);
                }
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                if (c != null) {
                    c.onPermissionsGranted(requestCode);
                }
                // The location fetch starts after the caller has been told of the grant.
                LocationPermissionHelper.onPermissionGranted();
            }
        }, false);
    }


    public static void onPermissionGranted() {
        requestLocationUpdate();

    }

    public static void requestLocationUpdate() {
        RequestDataCallback<Location> dataCallback = new RequestDataCallback<Location>() {
            @Override
            public void dataCallback(Location location) {
                // A null result is ignored, so the last stored location stays.
                if (location != null) {
                    RuntimeData.getInstance().updateLocation(location);
                }
            }
        };
        ServiceLocator.getInstance().fetchLocation(dataCallback);
    }


    public static void checkLocationPermission(final PermissionCallback c, final long checkTime) {
        requestLocationPermission(c, checkTime);
    }


}
