package app.prefs2;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Values kept as small text files on the shared storage, by a path under its root (such as
 * .SystemConfig/key).
 */
public final class FileConfig {

    private FileConfig() {
    }

    /**
     * The first line of the file at the path, trimmed; "" when the file is missing or unreadable.
     */
    public static String read(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (!file.isFile() || !file.canRead()) {
            return "";
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
