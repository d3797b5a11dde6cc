/*
 * Shows an image from a local file in an ImageView; implementations choose how.
 */
package app.download;

import android.widget.ImageView;

import java.io.File;

public interface FileImageLoader {
    void load(File file, ImageView imageView);
}
