package teenagersparam;

import android.content.Context;
import android.content.Intent;

import com.app.model.BaseRuntimeData;
import com.app.model.protocol.bean.User;
import com.app.util.SPManager;

import app.api.ServiceLocator;

/**
 * 青少年模式: where the mode's state and the per-user password (its MD5, under the user id
 * followed by "teenages_pwd_key") are kept, and how the password screen is opened.
 */
public class TeenagersStore {

    public static final String PWD_KEY_SUFFIX = "teenages_pwd_key";
    public static final String ENABLED_KEY_SUFFIX = "teenages_enabled_key";
    /** Broadcast (inside this app) when the mode or its password changed. */
    public static final String ACTION_CHANGED = "app.action.TEENAGERS_CHANGED";

    private static TeenagersStore instance;

    public static synchronized TeenagersStore getInstance() {
        if (instance == null) {
            instance = new TeenagersStore();
        }
        return instance;
    }

    private String userKey(String suffix) {
        User user = BaseRuntimeData.getInstance().getUser();
        return (user == null ? 0 : user.getId()) + suffix;
    }

    public String getTeenagersPassword() {
        return SPManager.getInstance().getString(userKey(PWD_KEY_SUFFIX));
    }

    /**
     * Stores the password hash of the signed-in user; empty means none is set.
     */
    public void setTeenagersPassword(String encryptedPassword) {
        SPManager.getInstance().putString(userKey(PWD_KEY_SUFFIX), encryptedPassword == null ? "" : encryptedPassword);
    }

    public boolean isTeenagersEnabled() {
        return "1".equals(SPManager.getInstance().getString(userKey(ENABLED_KEY_SUFFIX)));
    }

    public void setTeenagersEnabled(boolean enabled) {
        SPManager.getInstance().putString(userKey(ENABLED_KEY_SUFFIX), enabled ? "1" : "");
    }

    /**
     * Opens the password screen in the step the param names.
     */
    public void sendPasswordParam(PasswordParam param) {
        ServiceLocator.getInstance().getRouter().openTeenagersPassword(param);
    }

    /**
     * Tells the app (by a broadcast limited to this package) that the mode or its password
     * changed.
     */
    public void notifyChanged() {
        Context context = ServiceLocator.getInstance().getContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(ACTION_CHANGED);
        intent.setPackage(context.getPackageName());
        intent.putExtra("enabled", isTeenagersEnabled());
        context.sendBroadcast(intent);
    }
}
