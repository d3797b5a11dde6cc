package permission;

import app.permission2.PermissionCallback;
import app.permission2.PermissionHelper;

/**
 * The runtime permission requests the screens make by purpose (camera, microphone, location,
 * call), over {@link PermissionHelper}. The flag says whether the permission is required, i.e.
 * whether a denial sends the user to the settings.
 */
public class PermissionManager {

    private static class InstanceHolder {
        private static final PermissionManager INSTANCE = new PermissionManager();
    }

    public static PermissionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean hasPermission(String permission) {
        return PermissionHelper.getInstance().hasPermission(permission);
    }

    public boolean hasPermissions(String... permissions) {
        return PermissionHelper.getInstance().hasPermissions(permissions);
    }

    public void requestCameraPermission(PermissionCallback callback) {
        checkCameraPermission(callback, true);
    }

    public void checkCameraPermission(PermissionCallback callback, boolean required) {
        PermissionHelper.getInstance().requestCamera(callback, required);
    }

    /**
     * The camera, for taking a photo of the user's face.
     */
    public void requestPermission(PermissionCallback callback) {
        checkCameraPermission(callback, true);
    }

    public void requestAudioPermission(PermissionCallback callback, boolean required) {
        PermissionHelper.getInstance().requestAudio(callback, required);
    }

    public void requestRecordPermission(PermissionCallback callback, boolean required) {
        requestAudioPermission(callback, required);
    }

    /**
     * The microphone, for recording a voice message.
     */
    public void request(PermissionCallback callback, boolean required) {
        requestAudioPermission(callback, required);
    }

    public void requestLocationPermission(PermissionCallback callback) {
        PermissionHelper.getInstance().requestLocation(callback, true);
    }

    /**
     * Microphone and camera, both required, for a call.
     */
    public void requestCallPermission(PermissionCallback callback) {
        PermissionHelper.getInstance().requestAudioAndCameraStrict(callback);
    }

    public void requestPermissions(PermissionCallback callback) {
        requestCallPermission(callback);
    }

    /**
     * Microphone and camera for a video match.
     */
    public void checkPermissions(PermissionCallback callback) {
        requestCallPermission(callback);
    }
}
