/*
 * Process-wide holder for the LocalMedia items picked in a media picker, shared through a lazily
 * created singleton.
 */
package media.picker;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectionCache {
    public static MediaSelectionCache instance;
    public List<LocalMedia> selectedMedia; // 保存选中的媒体资源

    // 获取单例实例
    public static MediaSelectionCache getInstance() {
        // The first caller creates the instance while locked on the class.
        if (instance == null) {
            synchronized (MediaSelectionCache.class) {
                if (instance == null) {
                    instance = new MediaSelectionCache();
                }
            }
        }
        return instance;
    }

    // 获取选中的媒体资源
    public List<LocalMedia> getSelectedMedia() {
        // When nothing is stored, a new empty list is returned on each call and not kept, so items
        // added to it are lost.
        return selectedMedia == null ? new ArrayList<>() : selectedMedia;
    }

    // 设置选中的媒体资源
    public void setSelectedMedia(List<LocalMedia> media) {
        // Stores the caller's list itself, so later changes either side affect the cache.
        this.selectedMedia = media;
    }

    // 清空选中的媒体资源
    public void clearSelectedMedia() {
        if (selectedMedia != null) {
            // Empties the shared list in place, which also empties it for anyone holding the same
            // reference.
            selectedMedia.clear();
        }
    }
}
