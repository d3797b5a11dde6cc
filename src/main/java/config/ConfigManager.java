package config;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.ClientConfigP;

import app.api.ApiFactory;
import call.dialog.CallDialogManager;

/**
 * App-wide state the screens check before voice, camera and call actions, and the client
 * configuration kept in memory.
 */
public class ConfigManager {

    private static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private volatile ClientConfigP config;

    /**
     * True while a call, live room or voice room holds the microphone and camera; the user is
     * then told why with a toast.
     */
    public boolean isBusy() {
        return CallDialogManager.getInstance().isBusy(true);
    }

    /*
     * Other names that callers use for isBusy.
     */
    public boolean isLimited() {
        return isBusy();
    }

    public boolean isBlocked() {
        return isBusy();
    }

    public boolean isRestricted() {
        return isBusy();
    }

    /**
     * Fetches the client configuration again (after a recharge, for example) and keeps it.
     */
    public void refresh() {
        ApiFactory.getConfigApi().fetchClientConfig(new RequestDataCallback<ClientConfigP>() {
            @Override
            public void dataCallback(ClientConfigP object) {
                if (object != null && object.getError() == 0) {
                    config = object;
                }
            }
        });
    }

    /**
     * The configuration of the last refresh; null before one came back.
     */
    public ClientConfigP getConfig() {
        return config;
    }
}
