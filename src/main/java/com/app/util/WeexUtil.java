package com.app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Files kept on the device for pages and cached answers.
 */
public class WeexUtil {

    /**
     * The bytes of the local file, or null when it can't be read.
     */
    public static byte[] loadLocalFileBytes(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile() || file.length() > Integer.MAX_VALUE) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return read == bytes.length ? bytes : null;
        } catch (IOException e) {
            return null;
        }
    }
}
