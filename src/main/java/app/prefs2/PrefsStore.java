/*
 * Keeps encrypted string entries in private SharedPreferences files. put encrypts with
 * CryptoHelper's key and writes one entry through SharedPrefs. get reads that entry back and
 * decrypts it with the same key. Both methods lock on PrefsStore.class, so a read cannot
 * interleave with a write in this class. Failures are swallowed: put then writes nothing, and get
 * returns null.
 */
package app.prefs2;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import crypto.CryptoHelper;
import android.text.TextUtils;

public class PrefsStore {
    public static void put(Context context,
                           String path,
                           String id,
                           String value) {
        synchronized (PrefsStore.class) {
            if (TextUtils.isEmpty(path)
                    || TextUtils.isEmpty(id)
                    || context == null) {
                // An empty path or id, or a null context, is ignored without an error.
                return;
            }
            try {
                byte[] vals = CryptoHelper.getKey();

                value = CryptoHelper.encrypt(vals, value);

                // A one-entry map is used because SharedPrefs only offers a bulk write.
                Map<String, String> map = new HashMap();
                map.put(id, value);

                SharedPrefs.putAll(context, path, map);
            } catch (Throwable e) {

            }
        }
    }

    public static String get(Context context,
                             String path,
                             String id) {
        synchronized (PrefsStore.class) {
            if (context == null
                    || TextUtils.isEmpty(path)
                    || TextUtils.isEmpty(id)) {
                // Null also stands for "no value" when the arguments are unusable.
                return (null);
            }

            String value = null;
            try {
                // The default "" makes a missing entry look the same as an empty one. Both return
                // null below without decrypting.
                String stored = SharedPrefs.getString(context, path, id, "");

                if (TextUtils.isEmpty(stored)) {
                    return (null);
                }

                byte[] vals = CryptoHelper.getKey();

                value = CryptoHelper.decrypt(vals, stored);
            } catch (Throwable e) {

            }
            // This stays null if decrypt threw, so callers cannot tell a decryption failure from a
            // missing entry.
            return (value);
        }
    }
}
