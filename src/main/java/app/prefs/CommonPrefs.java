/*
 * Process-wide holder for the auth token, cached in memory and stored AES-encrypted under
 * "common_prop" in the "global_v2" preferences. getToken and setToken share one lock, so the cache
 * and the stored copy are not read and written at the same time; the token is read from storage
 * only when the cache is empty.
 */
package app.prefs;

import android.text.TextUtils;

import crypto.RequestSigner;
import keys.AppKeyHolder;
import provider.UrlProvider;
import storage.SharedPrefsHelper;

public class CommonPrefs {
    public static CommonPrefs instance = new CommonPrefs();

    public static CommonPrefs getInstance() {
        return instance;
    }

    public final Object lock = new Object();

    public String cachedToken;

    public String getToken() {
        synchronized (lock) {
            // An empty cached value counts as missing, so the store is read again on each call
            // until a non-empty token is cached.
            if (TextUtils.isEmpty(cachedToken)) {
                cachedToken = loadToken();
            }
            return cachedToken;
        }
    }

    public void setToken(String token) {
        synchronized (lock) {
            this.cachedToken = token;
            // saveToken encrypts the field rather than the argument, so it must run after the
            // assignment and inside the lock.
            saveToken();
        }
    }

    /**
     * Encrypts the cached token and writes it to the preferences store.
     */
    public final void saveToken() {
        String key = AppKeyHolder.getInstance().getKey();
        String encodeData = RequestSigner.getInstance().getCipher(RequestSigner.CipherType.AES).encrypt(key, cachedToken);
        SharedPrefsHelper.putString(UrlProvider.getContext(), "global_v2", "common_prop", encodeData);
    }

    /**
     * get token from preferences store.
     */
    public final String loadToken() {
        String key = AppKeyHolder.getInstance().getKey();
        String encodeData = SharedPrefsHelper.getString(UrlProvider.getContext(), "global_v2", "common_prop", "");
        return RequestSigner.getInstance().getCipher(RequestSigner.CipherType.AES).decrypt(key, encodeData);
    }
}
