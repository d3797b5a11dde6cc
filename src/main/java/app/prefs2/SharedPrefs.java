/*
 * Thin wrappers over Android SharedPreferences opened in MODE_PRIVATE under the name path. putAll
 * writes every map entry as a string and commits. getString reads one entry. A null context fails
 * with NullPointerException before any write.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

public final class SharedPrefs {

    public static void putAll(Context context,
                              String path,
                              Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(path,
                Context.MODE_PRIVATE)
                .edit();
        if (editor != null) {
            Set<String> keySet = map.keySet();
            for (String key : keySet) {
                editor.putString(key, map.get(key));
            }
            // commit writes synchronously, and its boolean result is not checked. An empty map
            // still commits with no changes.
            editor.commit();
        }
    }

    public static String getString(Context context, String path, String id, String val) {
        // Returns val when id has no entry in the file.
        return context.getSharedPreferences(path, Context.MODE_PRIVATE)
                .getString(id, val);
    }
}
