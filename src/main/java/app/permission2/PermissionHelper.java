/*
 * Builds permission lists for audio, camera, storage, location and phone state and hands them to
 * the inherited request methods with fixed request codes: 0 for phone/location, 1 for audio plus
 * camera, 2 for camera, 3 for audio, 4 for location and 5 for storage. One instance is created
 * when InstanceHolder is first loaded, and the constructor registers it through register. Requests
 * that are limited by an interval check isIntervalElapsed and call saveRequestTime, and both the
 * location path and the phone-and-location path use that same pair. The strict audio-and-camera
 * variant checks the camera again after a grant and turns a failed check into onForceDenied.
 */
package app.permission2;

import android.util.Log;

import com.app.activity.CoreActivity;
import com.app.model.RuntimeData;
import com.app.util.DeviceHelper;
import com.app.util.MLog;

import checker.PermissionChecker;
import app.api.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper extends PermissionRequester {

    /**
     * Every construction passes the new object to register; the constructor is public, so any
     * extra instance registers as well.
     */
    public PermissionHelper() {
        register(this);
    }

    /**
     * Returns the object that was created when InstanceHolder was initialized.
     */
    public static PermissionHelper getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Returns the same single instance as getInstance.
     */
    public static PermissionHelper getInstance3() {
        return getInstance();
    }
    
    /**
     * The JVM runs this class's static initializer once, on first access, even when the first
     * calls happen at the same time.
     */
    public static class InstanceHolder {
        public static PermissionHelper instance = new PermissionHelper();

        public static PermissionHelper getInstance() {
            return instance;
        }
    }
    
    /**
     * Location is always included and minInterval is 0, but unlike requestLocation this path still
     * calls isIntervalElapsed and saveRequestTime.
     */
    public void requestPhoneState(PermissionCallback callback, boolean needPhoneState) {
        requestPhoneStateWithDelay(callback, needPhoneState, 0);
    }

    /**
     * The second argument of each PermissionItem is its display label, and the third is the
     * caller's required flag.
     */
    public void requestAudio(PermissionCallback callback, boolean required) {
        List<PermissionItem> arrayList = new ArrayList<>();
        arrayList.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风录音", required));
        requestPermissions(3, "", arrayList, callback);
    }

    /**
     * minInterval is handed on; the request always includes location and uses needPhoneState to
     * decide on phone state.
     */
    public void requestPhoneStateWithDelay(PermissionCallback callback, boolean needPhoneState, long minInterval) {
        requestPhoneAndLocation(callback, needPhoneState, true, minInterval);
    }

    public void requestLocation(PermissionCallback callback, boolean required) {
        requestLocationWithDelay(callback, required, 0);
    }

    public void requestLocationWithDelay(PermissionCallback callback, boolean required, long minInterval) {
        List<PermissionItem> arrayList = new ArrayList<>();
        PermissionItem permissionItem = new PermissionItem("android.permission.ACCESS_FINE_LOCATION", "位置", required);
        permissionItem.altPermission = "android.permission.ACCESS_COARSE_LOCATION";
        arrayList.add(permissionItem);
        // Only a caller's minimum interval reads or stores the shared request time; requestLocation
        // passes 0 and always asks.
        if (minInterval > 0 && !isIntervalElapsed(minInterval)) {
            // Inside the interval the caller is told that code 4 was granted, although nothing was
            // asked or checked.
            callback.onPermissionsGranted(4);
            return;
        }
        if (minInterval > 0) saveRequestTime();
        startRequest(4, "", arrayList, true, callback);
    }

    /**
     * Camera requests use code 2.
     */
    public void requestCamera(PermissionCallback callback, boolean required) {
        List<PermissionItem> arrayList = new ArrayList<>();
        arrayList.add(new PermissionItem("android.permission.CAMERA", "相机", required));
        requestPermissions(2, "", arrayList, callback);
    }

    /**
     * Storage requests use code 5.
     */
    public void requestStorage(PermissionCallback callback, boolean required) {
        List<PermissionItem> arrayList = new ArrayList<>();
        arrayList.add(new PermissionItem("android.permission.WRITE_EXTERNAL_STORAGE", "存储", required));
        requestPermissions(5, "", arrayList, callback);
    }

    /**
     * Unlike the single-permission requests, both items here are built with false in place of the
     * caller's flag, so needPhoneState and needLocation only choose which permissions are asked for.
     */
    public void requestPhoneAndLocation(final PermissionCallback callback, boolean needPhoneState, boolean needLocation, long minInterval) {
        final List<PermissionItem> arrayList = new ArrayList<>();
        Log.i("permission", "isNeedPhoneStatePerm:" + needPhoneState + " isNeedLocation:" + needLocation);
        if (needPhoneState) {
            arrayList.add(new PermissionItem("android.permission.READ_PHONE_STATE", "电话", false));
        }
        if (needLocation) {
            PermissionItem permissionItem = new PermissionItem("android.permission.ACCESS_FINE_LOCATION", "位置", false);
            permissionItem.altPermission = "android.permission.ACCESS_COARSE_LOCATION";
            arrayList.add(permissionItem);
        }
        // When both flags are false the caller gets a grant for code 0, nothing is asked and the
        // request time is left unchanged.
        if (arrayList.isEmpty()) {
            callback.onPermissionsGranted(0);
        } else if (!isIntervalElapsed(minInterval)) {
            // Inside the interval the caller is told code 0 was granted and the UI is refreshed,
            // the same result as a real grant.
            callback.onPermissionsGranted(0);
            ServiceLocator.getInstance().getRouter().refreshUi();
        } else {
            // The time is saved before asking, so a later call within minInterval is skipped even if this
            // request is still pending.
            saveRequestTime();
            // The wrapper lets a grant also refresh the UI through the router.
            requestPermissions(0, "", arrayList, new PermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode) {
                    callback.onPermissionsGranted(requestCode);
                    ServiceLocator.getInstance().getRouter().refreshUi();
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<PermissionItem> list) {
                    // When every requested (optional) item was denied, the wrapped grant path runs
                    // instead, so the caller gets onPermissionsGranted alone and the service
                    // refreshes.
                    if (arrayList.size() == list.size()) {
                        onPermissionsGranted(requestCode);
                    } else {
                        // A partial denial goes to the caller's onPermissionsDenied with no
                        // refresh, for example when 1 of 2 items is denied (phone state granted,
                        // location denied).
                        callback.onPermissionsDenied(requestCode, list);
                    }
                }

                @Override
                public void onForceDenied(int requestCode) {
                    // A forced denial is passed on unchanged and does not refresh the UI.
                    callback.onForceDenied(requestCode);
                }
            });
        }
    }
    
    /**
     * The argument requestCode is not used; request code 1 is always sent.
     */
    public void requestAudioAndCamera(int requestCode, PermissionCallback callback) {
        List<PermissionItem> arrayList = new ArrayList<>();
        // Both items are marked required, unlike the phone-and-location request.
        arrayList.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风录音", true));
        arrayList.add(new PermissionItem("android.permission.CAMERA", "相机", true));
        requestPermissions(1, "", arrayList, callback);
    }
    
    /**
     * The caller's callback may be null, and each forwarding path checks for that before calling
     * it.
     */
    public void requestAudioAndCameraStrict(final PermissionCallback callback) {
        requestAudioAndCamera(0, new PermissionCallback() {
            @Override
            public void onForceDenied(int requestCode) {
                PermissionCallback permissionCallback = callback;
                if (permissionCallback != null) {
                    permissionCallback.onForceDenied(requestCode);
                }
            }

            @Override
            public void onPermissionsDenied(int requestCode, List<PermissionItem> list) {
                PermissionCallback permissionCallback = callback;
                if (permissionCallback != null) {
                    permissionCallback.onPermissionsDenied(requestCode, list);
                }
            }

            @Override
            public void onPermissionsGranted(int requestCode) {
                // The grant is passed on only if this device does not need strict checking or
                // PermissionChecker confirms the camera permission; audio is not checked again.
                if (!DeviceHelper.needStrictChecker() || new PermissionChecker().hasPermission(RuntimeData.getInstance().getContext(), "android.permission.CAMERA")) {
                    PermissionCallback permissionCallback = callback;
                    if (permissionCallback == null) {
                        return;
                    }
                    permissionCallback.onPermissionsGranted(requestCode);
                    return;
                }

                MLog.r("没有权限");
                ((CoreActivity) RuntimeData.getInstance().getCurrentActivity()).showToast("去设置中心->手机管家,打开摄像头权限");
                PermissionCallback permissionCallback2 = callback;
                if (permissionCallback2 != null) {
                    permissionCallback2.onForceDenied(requestCode);
                }
            }
        });
    }
}
