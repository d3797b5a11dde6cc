/*
 * Listener that receives a media selection: type, size flag, size, path and the LocalMedia list.
 */
package app.picture.callback;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public interface MediaResultListener {

    void onMediaSelected(int type, boolean isLocalPhotoSize, long size, String path, List<LocalMedia> medias);
}
