package com.app.util;

import android.content.Context;
import android.os.Environment;

import com.app.model.RuntimeData;

import java.io.File;

/**
 * Root folders the app stores files in, as absolute paths ("" when a folder is not available).
 */
public class StorageUtil {

    private static Context context() {
        return RuntimeData.getInstance().getContext();
    }

    /**
     * The app's private internal files folder.
     */
    public static String getInternalFileStorageDirectory() {
        Context context = context();
        if (context == null) {
            return "";
        }
        File dir = context.getFilesDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * The shared external storage root, when it is mounted.
     */
    public static String getExternalStorageDirectory() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = Environment.getExternalStorageDirectory();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    /**
     * The app's private folder on external storage, when it is mounted.
     */
    public static String getExternalPrivateFilesDirectory() {
        Context context = context();
        if (context == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return "";
        }
        File dir = context.getExternalFilesDir(null);
        return dir == null ? "" : dir.getAbsolutePath();
    }
}
