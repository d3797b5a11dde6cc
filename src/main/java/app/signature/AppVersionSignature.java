package app.signature;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import app.image.options.Key;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * A util class to obtain an app signature based on the app's version code.
 */
public final class AppVersionSignature {
    /**
     * Signatures are keyed by package name and built at most once per key in normal use.
     */
    public static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

    public static Key getSignature(Context context) {
        String packageName = context.getPackageName();
        Key result = cache.get(packageName);
        // Two threads may both miss and build a signature; putIfAbsent keeps the first stored one,
        // so every caller gets the same key.
        if (result == null) {
            result = createSignature(context);
            Key oldValue = cache.putIfAbsent(packageName, result);
            if (oldValue != null) {
                result = oldValue;
            }
        }
        return result;
    }

    public static Key createSignature(Context context) {
        final String version = getVersionString(getPackageInfo2(context));
        return new ObjectKey(version);
    }

    public static String getVersionString(PackageInfo info) {
        // Without package info a random UUID is used, so a fresh signature never matches an
        // earlier one; the cache keeps it stable within the process.
        return info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
    }

    /**
     * Accesses the package manager to obtain the {@link android.content.pm.PackageInfo} for this
     * application or null if the package manager throws a {@link android.content.pm.PackageManager.NameNotFoundException}.
     *
     * @param context A {@link android.content.Context} can be application context.
     */
    public static PackageInfo getPackageInfo2(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0 /* flags */);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("AppVersionSignature", "Cannot resolve info for" + context.getPackageName(), e);
        }
        return null;
    }
}
