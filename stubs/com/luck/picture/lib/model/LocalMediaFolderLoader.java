// Stands in for com.luck.picture.lib.model.LocalMediaFolderLoader of PictureSelector 2.x (see
// LocalMedia): scans the MediaStore for the files that config.chooseMode asks for and groups them
// into folders, an "all files" folder first.
package com.luck.picture.lib.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LocalMediaFolderLoader {
    private final Context context;
    private final PictureSelectionConfig config;

    public LocalMediaFolderLoader(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
    }

    private Uri contentUri() {
        switch (config.chooseMode) {
            case PictureSelectionConfig.TYPE_AUDIO:
                return MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            case PictureSelectionConfig.TYPE_VIDEO:
                return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            case PictureSelectionConfig.TYPE_IMAGE:
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            default:
                return MediaStore.Files.getContentUri("external");
        }
    }

    /** Runs the query; call it off the main thread. Never returns null. */
    public List<LocalMediaFolder> loadFolders() {
        List<LocalMediaFolder> result = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.DURATION, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_ID};
        Uri uri = contentUri();
        LocalMediaFolder all = new LocalMediaFolder();
        all.setName("all");
        Map<Long, LocalMediaFolder> folders = new LinkedHashMap<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection, MediaStore.MediaColumns.SIZE + " > ?", new String[]{"0"},
                    MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                long duration = cursor.getLong(6);
                if (config.filterVideoMinSecond > 0 && duration < config.filterVideoMinSecond) {
                    continue;
                }
                long bucketId = cursor.isNull(9) ? -1 : cursor.getLong(9);
                LocalMedia media = new LocalMedia(id, Uri.withAppendedPath(uri, String.valueOf(id)).toString(),
                        cursor.getString(1), cursor.getString(2), cursor.getString(8), duration, config.chooseMode,
                        cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getLong(7), bucketId);
                media.setAndroidQToPath(cursor.getString(1));
                all.getData().add(media);
                LocalMediaFolder folder = folders.get(bucketId);
                if (folder == null) {
                    folder = new LocalMediaFolder();
                    folder.setBucketId(bucketId);
                    folder.setName(media.getParentFolderName());
                    folder.setFirstImagePath(media.getPath());
                    folders.put(bucketId, folder);
                }
                folder.getData().add(media);
                folder.setImageNum(folder.getData().size());
            }
        } catch (RuntimeException e) {
            // no permission or no such provider: nothing found
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!all.getData().isEmpty()) {
            all.setImageNum(all.getData().size());
            all.setFirstImagePath(all.getData().get(0).getPath());
            result.add(all);
            result.addAll(folders.values());
        }
        return result;
    }
}
