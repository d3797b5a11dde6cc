package com.app.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Digests as lower-case hex strings: MD5 of a text, SHA-1 of a file's content.
 */
public class RSAUtil {

    public static String getMd5(String text) {
        if (text == null) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SHA-1 of the content of the file at path; "" when it cannot be read.
     */
    public static String getSha1ByFileName(String path) {
        if (path == null) {
            return "";
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
