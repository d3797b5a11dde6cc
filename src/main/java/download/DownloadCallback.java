package download;

import media.AudioFile;

/**
 * The result of {@link com.app.util.DownloadUtil#load}: the local path of the file ("" when the
 * link was empty or the download failed). File uploads report through it too: the path or link
 * of the file, with any answer data in the {@link AudioFile} (null for a plain download).
 */
public interface DownloadCallback {
    void onResult(String path, AudioFile audioFile);
}
