/*
 * Runs runtime permission requests through EasyPermissions and escalates repeated refusals to an
 * alert that sends the user to the app's settings screen. startRequest stores the request's code,
 * tag, items and callback in fields. It reports success at once when every item is already held,
 * and otherwise uses the counters requestAttempts and retryCount to choose between asking the
 * system again and showing the alert. Results come back through onRequestPermissionsResult into
 * onPermissionsGranted or onPermissionsDenied. These either report to the callback or call
 * retryRequest, which reruns startRequest with the stored fields; returning from settings does the
 * same through onActivityResult. Each report clears the callback.
 */
package app.permission2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.ui.ConfirmDialogListener;
import app.mvp.ActivityResultListener;
import com.app.activity.CoreActivity;
import com.app.core.R;
import com.app.model.RuntimeData;
import com.app.util.MLog;
import com.app.util.SPManager;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionRequester implements EasyPermissions.PermissionCallbacks, ActivityResultListener {
    public PermissionCallback callback;
    public int requestCode;
    public String requestTag;
    public List<PermissionItem> permissionItems;
    /**
     * When true, a denial of only optional items still triggers a retry, and any pass after the
     * first system prompt opens settings directly instead of the alert.
     */
    public boolean forceSettings = false;
    /**
     * Counts system prompts in the current cycle: a value of 1 right after incrementing launches
     * the prompt, and any value above 0 at the later check leads to settings instead.
     */
    public int requestAttempts = 0;
    /**
     * Counts consecutive passes in which every missing permission can still show a rationale; the
     * first pass asks the system again, the second shows the settings alert and resets it to 0.
     */
    public int retryCount = 0;

    /** The requester whose request is asking now; the activity hands it the result. */
    public static PermissionRequester activeRequester;

    /**
     * To be called from an activity's onRequestPermissionsResult: hands the result to the
     * requester that asked.
     */
    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester requester = activeRequester;
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * The activity's result listener, captured before settings are opened and put back in
     * onActivityResult.
     */
    public ActivityResultListener activityResultListener = null;

    public static PermissionRequester getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Holds the shared requester; it starts as a plain instance and is replaced through
     * setInstance, bindInstance or register.
     */
    public static class InstanceHolder {
        public static PermissionRequester instance = new PermissionRequester();

        public static PermissionRequester setInstance(PermissionRequester instance) {
            InstanceHolder.instance = instance;
            return instance;
        }

        public static PermissionRequester getInstance() {
            return instance;
        }
    }

    public void bindInstance(PermissionRequester requester) {
        InstanceHolder.setInstance(requester);
    }

    public void request(int requestCode, String requestTag, List<PermissionItem> items, PermissionCallback accessCallback) {
        startRequest(requestCode, requestTag, items, false, accessCallback);
    }

    public void startRequest(int requestCode, String requestTag, List<PermissionItem> items, boolean forceSettings, PermissionCallback accessCallback) {
        // A null or empty list returns without calling the callback.
        if (items == null || items.size() == 0) {
            return;
        }
        boolean isHasPermissions = true;
        for (PermissionItem item : items) {
            // Only each item's main permission is checked; alternate names don't count toward this
            // test.
            if (!EasyPermissions.hasPermissions(RuntimeData.getInstance().getContext(), item.permission)) {
                isHasPermissions = false;
                break;
            }
        }
        // Stored before branching because retryRequest and the result callbacks read these fields
        // to rerun or report this request.
        this.requestCode = requestCode;
        this.requestTag = requestTag;
        this.permissionItems = items;
        this.callback = accessCallback;
        this.forceSettings = forceSettings;
        if (isHasPermissions) {
            if (accessCallback != null) {
                accessCallback.onPermissionsGranted(requestCode);
                callback = null;
            }
        } else {
            MLog.r("申请权限");
            Activity activity = RuntimeData.getInstance().getCurrentActivity();
            // Example with one required item never asked: this is false, requestAttempts goes from
            // 0 to 1 and the system prompt shows. After a plain denial the retry finds a
            // rationale, retryCount becomes 1 and the system asks again. After a second denial
            // retryCount reaches 2, requestAttempts is set to 1 and the alert follows. After don't
            // ask again this stays false, requestAttempts reaches 2 and the alert follows at once.
            if (isAllGranted()) {
                retryCount++;
                this.forceSettings = false;
                if (retryCount == 1) {
                    requestAttempts = 0;
                } else {
                    requestAttempts = 1;
                    retryCount = 0;
                }
            } else {
                requestAttempts++;
                if (requestAttempts == 1) {
                    launchPermissionRequest();
                    return;
                }
            }
            if (requestAttempts > 0) {
                // The alert and the settings screen are only reached when the current activity is
                // a CoreActivity.
                if (activity instanceof CoreActivity) {
                    CoreActivity coreActivity = (CoreActivity) activity;
                    // This is the parameter, so clearing the field a few lines above does not
                    // cancel a caller's request to go to settings.
                    if (forceSettings) {
                        requestAttempts = 0;
                        activityResultListener = coreActivity.getActivityResult();
                        // The 1 matches the request code onActivityResult checks before retrying.
                        Util.openAppSetting(coreActivity, this, 1);
                        return;
                    }
                    // With two entries the permission list is appended to the title and the
                    // instruction becomes the body; with one entry the list is the body.
                    List<String> permissionNames = buildRationale(items, true);
                    String showTitle = "";
                    String showContent = "";
                    if (permissionNames.size() == 2) {
                        showTitle = permissionNames.get(0);
                        showContent = permissionNames.get(1);
                    } else if (permissionNames.size() == 1) {
                        showContent = permissionNames.get(0);
                    } else {
                        if (accessCallback != null) {
                            accessCallback.onForceDenied(requestCode);
                            callback = null;
                        }
                        return;
                    }

                    coreActivity.showAlertDialog(activity.getString(R.string.open_permission) + showTitle, showContent, coreActivity.getString(R.string.to_setting), coreActivity.getString(R.string.cancel), new ConfirmDialogListener() {
                        @Override
                        public void confirm(Dialog dialog) {
                            // If every missing permission can still be asked with a rationale,
                            // retryCount 0 makes the next pass show the system prompt; otherwise
                            // the user has to enable it in settings.
                            requestAttempts = 0;
                            if (isAllGranted()) {
                                retryCount = 0;
                                retryRequest();
                            } else {
                                coreActivity.showToast(R.string.open_permission_tip);
                                activityResultListener = coreActivity.getActivityResult();
                                Util.openAppSetting(coreActivity, PermissionRequester.this, 1);
                            }

                        }

                        @Override
                        public void cancel(Dialog dialogInterface) {
                            requestAttempts = 0;
                            retryCount = 0;
                            if (accessCallback != null) {
                                accessCallback.onForceDenied(requestCode);
                                callback = null;
                            }
                        }
                    });
                }
            } else {
                launchPermissionRequest();
            }

        }
    }


    public final void retryRequest() {

        startRequest(requestCode, requestTag, permissionItems, forceSettings, callback);
    }

    public final void launchPermissionRequest() {
        // Registers this object as the one the activity's permission results go to.
        activeRequester = this;
        List<String> permissions = new ArrayList<>();

        // Flattens the items into one array, each main permission followed by its alternates; an
        // item with permission P and altPermission Q contributes P, then Q.
        for (int i = 0; i < permissionItems.size(); ++i) {

            PermissionItem item = permissionItems.get(i);
            permissions.add(item.permission);
            if (!TextUtils.isEmpty(item.altPermission)) {
                permissions.add(item.altPermission);
            }
            if (!TextUtils.isEmpty(item.altPermission2)) {
                permissions.add(item.altPermission2);
            }
        }

        String[] realPermissions = new String[permissions.size()];

        for (int pos = 0; pos < permissions.size(); ++pos) {
            realPermissions[pos] = permissions.get(pos);
        }

        Activity activity = RuntimeData.getInstance().getCurrentActivity();
        PermissionRequest accessControlRequest =
                new PermissionRequest.Builder(activity, requestCode, realPermissions)
                        .setRationale(requestTag)
                        .build();
        EasyPermissions.requestPermissions(accessControlRequest);
    }


    /**
     * Despite the name, this tells whether every missing permission can still be asked with a
     * rationale. It is false when a missing required item shows no rationale, which is true both
     * before the first ask and after don't ask again. It is also false when a missing item meets
     * no current activity. Granted items are ignored.
     */
    public final boolean isAllGranted() {
        boolean ret = true;
        boolean hasRequiredPermission = false;
        for (int i = 0; i < permissionItems.size(); ++i) {
            PermissionItem item = permissionItems.get(i);

            if (item.required) {
                hasRequiredPermission = true;
            }
            if (!hasPermissions(item.permission)) {
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if ((activity != null) && (!item.required || ActivityCompat.shouldShowRequestPermissionRationale(activity, item.permission))) {
                    continue;
                }

                ret = false;
                break;
            }
        }

        // With no required items the loop above skipped every missing item as optional, so here
        // any missing item without a rationale makes the result false.
        if (!hasRequiredPermission) {
            for (PermissionItem item : permissionItems) {
                if (!hasPermissions(item.permission)) {
                    if (RuntimeData.getInstance().getCurrentActivity() == null || !ActivityCompat.shouldShowRequestPermissionRationale(RuntimeData.getInstance().getCurrentActivity(), item.permission)) {
                        ret = false;
                        break;
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> items) {
        // Waits until every required item is in the granted list; with no required items any grant
        // counts as success.
        if (isGrantedIn(items)) {
            requestAttempts = 0;
            retryCount = 0;
            if (callback != null) {
                callback.onPermissionsGranted(requestCode);
                callback = null;
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> items) {
        MLog.r("申请权限被拒");
        List<PermissionItem> requiredItems = toPermissionItems(items, true);
        List<PermissionItem> allItems = toPermissionItems(items, false);
        // A denied required item keeps the cycle going through retryRequest; denials of only
        // optional items are reported as the matching items.
        if (requiredItems.size() != 0 || forceSettings) {
            retryRequest();
        } else {
            requestAttempts = 0;
            retryCount = 0;
            if (callback != null) {
                callback.onPermissionsDenied(requestCode, allItems);
                callback = null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // 重要：我们需要冒泡回调到EasyPermissions以便正确的处理透传。
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final PermissionItem findItem(String permission, boolean withRequired) {
        PermissionItem rst = null;
        for (PermissionItem item : permissionItems) {
            // Matches the main permission only, ignoring case, so denied alternate names find no
            // item and toPermissionItems drops them.
            if (item.permission.equalsIgnoreCase(permission) && (!withRequired || item.required)) {
                rst = item;
                break;
            }
        }
        return rst;
    }

    public final List<String> buildRationale(List<PermissionItem> permissionItems, boolean skipGranted) {

        // Example: two missing items labelled A and B give "A"、"B" followed by 权限 as the first
        // entry. The second entry, naming the settings entry from PermissionLabels, is added only
        // when that label is not empty.
        List<String> rst = new ArrayList<>(2);
        PermissionLabels p2s = new PermissionLabels();
        String text = "";

        for (PermissionItem item : permissionItems) {
            if (!skipGranted || !EasyPermissions.hasPermissions(RuntimeData.getInstance().getContext(), item.permission)) {
                String name = p2s.getLabel(item.permission);
                if(!TextUtils.isEmpty(item.suffix)){
                    name += item.suffix;
                }
                if (text.length() > 0) {
                    text += "、\"" + name + "\"";
                } else {
                    text = "\"" + name + "\"";
                }
            }

        }
        text += "权限";
        rst.add(text);

        String tmp = p2s.getAppPermissionLabel();
        if (!TextUtils.isEmpty(tmp)) {
            text = "点击下个界面中的" + "\"" + tmp + "\"" + "进行设置";
            rst.add(text);
        }

        return rst;
    }

    public final List<PermissionItem> toPermissionItems(List<String> names, boolean withRequired) {
        List<PermissionItem> rst = new ArrayList<>();
        for (String name : names) {
            PermissionItem item = findItem(name, withRequired);
            if (item != null) {
                rst.add(item);
            }
        }
        return rst;
    }

    public boolean hasPermissions(String... params) {
        return EasyPermissions.hasPermissions(RuntimeData.getInstance().getContext(), params);
    }


    public final boolean isGrantedIn(List<String> items) {
        boolean ret = true;
        for (PermissionItem item : permissionItems) {
            if (item.required) {
                ret = false;
                for (String name : items) {
                    if (item.permission.equalsIgnoreCase(name)) {
                        ret = true;
                        break;
                    }
                }
            }
            if (!ret) {
                break;
            }
        }
        return ret;
    }

    public boolean isIntervalElapsed(long interval) {
        // Paired with saveRequestTime; with an interval of 86400000 ms this is true once a day has
        // passed since the last save.
        long lastTime = SPManager.getInstance().getLong("lancher_show_permission_time");
        long now = System.currentTimeMillis();
        return now - lastTime > interval;
    }

    public void saveRequestTime() {
        SPManager.getInstance().putLong("lancher_show_permission_time", System.currentTimeMillis());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // After settings the saved listener is put back and forceSettings is cleared so the retry
        // does not reopen settings. The request is then rerun, which reports success if the user
        // enabled every item.
        if (requestCode == 1) {
            if (activityResultListener != null) {
                AppCompatActivity activity = RuntimeData.getInstance().getCurrentActivity();
                if (activity instanceof CoreActivity) {
                    ((CoreActivity) activity).registerActivityResult(activityResultListener);
                }
            }
            forceSettings = false;
            retryRequest();


        }
    }



    /** Same as getInstance(): the requester registered by the app (a PermissionHelper). */
    public static PermissionRequester getInstance2() {
        return getInstance();
    }

    /** Makes the requester the one getInstance() hands out. */
    public void register(PermissionRequester requester) {
        bindInstance(requester);
    }

    public void requestPermissions(int requestCode, String requestTag, List<PermissionItem> items, PermissionCallback accessCallback) {
        request(requestCode, requestTag, items, accessCallback);
    }

    public boolean hasPermission(String permission) {
        return hasPermissions(permission);
    }

    /** Asks for the microphone; required makes a refusal send the user to the settings. */
    public void requestRecordAudio(PermissionCallback callback, boolean required) {
        List<PermissionItem> items = new java.util.ArrayList<>();
        items.add(new PermissionItem("android.permission.RECORD_AUDIO", "麦克风录音", required));
        // Uses request code 3 and an empty tag, so EasyPermissions gets an empty rationale.
        requestPermissions(3, "", items, callback);
    }
}
