/*
 * Result of a media pick: a selected flag and the chosen local media list.
 */
package picker.model;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class SelectionResult {
    public boolean selected;
    public List<LocalMedia> media;

    public SelectionResult() {
    }

    public SelectionResult(boolean selected, List<LocalMedia> media) {
        this.selected = selected;
        this.media = media;
    }
}
