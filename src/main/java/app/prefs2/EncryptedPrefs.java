/*
 * Encrypts a value with the CryptoHelper key and stores it as one string entry in the private
 * SharedPreferences file named path. Calls are serialized on the EncryptedPrefs class lock.
 * Invalid arguments and any failure return silently, with nothing written.
 */
package app.prefs2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crypto.CryptoHelper;
import android.text.TextUtils;

public final class EncryptedPrefs {
    public static synchronized void put(Context context, String path, String id, String value) {
        if (TextUtils.isEmpty(path)
                || TextUtils.isEmpty(id) || context == null) {
            return;
        }

        try {
            byte[] vals = CryptoHelper.getKey();

            value = CryptoHelper.encrypt(vals, value);

            Map<String, String> map = new HashMap();
            map.put(id, value);

            SharedPrefs.putAll(context, path, map);
        } catch (Throwable e) {

        }
    }
}
