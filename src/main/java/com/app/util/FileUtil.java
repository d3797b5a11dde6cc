/*
 * Lays out the app's storage folders and performs basic file operations on them. getSavePath picks
 * a root from the RuntimeData flags, and getFolderName adds the package name when external public
 * storage is used. The path getters then append a subfolder such as /cache, /image, /log or /file
 * and create it with makeDir. getCacheFilePath and getVideoCacheFile map a link to a file in the
 * cache folder. The other helpers delete, copy, measure and format files and sizes.
 */
package com.app.util;

import strings.StringUtil2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.app.model.RuntimeData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.nio.channels.FileChannel;
import java.util.UUID;

/**
 * 文件相关工具类
 *
 */
public class FileUtil {

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, passed as min by every path getter here.
     */
    private static final long MIN_STORAGE = 50 * 1024 * 1024;
    /**
     * Empty until setFolderName sets it or getFolderName fills it with the package name. While it
     * is empty, the folders sit directly in the root.
     */
    private static String FOLDER_NAME = "";

    /**
     * 删除缓存，递归删除
     *
     */
    public static void clearCache(File file) {
        if (null == file)
            return;
        // Empties the directory tree but leaves the given file or directory itself in place.
        File[] childFile = file.listFiles();
        if (childFile != null) {
            for (File vMan : childFile) {
                if (vMan.isDirectory()) {
                    clearCache(vMan);
                    try {
                        // Children are cleared first because File.delete removes only empty
                        // directories. Failures are ignored.
                        vMan.delete();
                    } catch (Exception e) {

                    }
                } else if (vMan.exists()) {
                    // For a plain file the recursive call finds no children and returns, and then
                    // the file is deleted.
                    clearCache(vMan);
                    try {
                        vMan.delete();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    public static void clearCacheByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        clearCache(new File(path));
    }

    /**
     * 复制文件.
     *
     */
    public static void copyFile(String oldpath, String newpath) {

        // Paths that are equal ignoring case return at once. oldpath must not be null, as this
        // check runs outside the try.
        if (oldpath.equalsIgnoreCase(newpath)) {
            return;
        }
        FileChannel in = null;
        FileChannel out = null;
        try {
            File file = new File(oldpath);
            if (!file.exists() || file.isDirectory()) {
                MLog.w("fileutil", "file not exists or is directory:" + file);
                return;
            }
            File dirFile = new File(newpath);
            in = new FileInputStream(new File(oldpath)).getChannel();
            // FileOutputStream creates or truncates the target file, and its parent folder must
            // already exist.
            out = new FileOutputStream(dirFile).getChannel();
            // transferTo is asked for the whole source size from offset 0. Errors are only logged,
            // and the caller gets no result either way.
            in.transferTo(0, in.size(), out);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(e.getLocalizedMessage());
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
                if (null != out) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delete file via absolute path.
     *
     */
    public static void deleteFile(String file) {
        if (!TextUtils.isEmpty(file)) {
            File mFile = new File(file);
            if (mFile.exists()) {
                mFile.delete();
            }
        }
    }

    /**
     * Delete all files under the directory.
     *
     */
    public static void deleteFilesByDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        if (!directory.exists() || !directory.isDirectory()) {
            return;
        }

        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }

        for (File file : files) {
            // Only direct children are deleted; File.delete leaves any subdirectory that still
            // holds files.
            file.delete();
        }
    }

    public static String getAudioCachePath() {
        String folderPath = getCachePath();
        if (TextUtils.isEmpty(folderPath)) {
            return null;
        }
        String strFolder = folderPath + "/audio";
        makeDir(strFolder);
        return strFolder;
    }

    /**
     * Returns "" rather than null when no cache folder is available, and DownloadUtil passes that
     * on as a path.
     */
    public static String getCacheFilePath(String link) {
        File file = getVideoCacheFile(link);
        if (file == null) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static String getCachePath() {
        String rootPath = getSavePath(MIN_STORAGE);
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        // No separator is added between the root and the folder name, so one must come from the
        // strings themselves.
        String strFolder = rootPath + getFolderName() + "/cache";
        makeDir(strFolder);
        return strFolder;
    }

    public static String getCurrentAppCacheSize(String path) {
        try {
            // Any failure yields "" instead of a size.
            return getFormatSize(getFolderSize(new File(path)));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getCurrentAppSavePath() {
        String rootPath = getSavePath(MIN_STORAGE);
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        return rootPath + getFolderName();
    }

    public static String getFileExtendName(String fileName) {
        if (StringUtil2.isEmpty(fileName)) {
            return null;
        }
        int lastDotIndex = fileName.lastIndexOf('.');
        if (lastDotIndex < 0) {
            // "a.tar.gz" gives "gz", "a." gives "" and "readme" gives "unknown".
            return "unknown";
        }
        return fileName.substring(lastDotIndex + 1);
    }

    /**
     * Get file name via absolute path.
     *
     * @param fileAbPath
     * @return String File name.
     */
    public static String getFileName(String fileAbPath) {
        if (TextUtils.isEmpty(fileAbPath)) {
            return "";
        }

        String path = fileAbPath.trim();
        // " /sdcard/x/a.png " trims to "/sdcard/x/a.png" and yields "a.png"; a path with no slash
        // comes back whole.
        path = path.substring(path.lastIndexOf("/") + 1);
        return path;
    }

    /**
     * 通过URL拿到文件名
     *
     */
    public static String getFileNameByUrl(String downloadUrl) {
        if (StringUtil2.isEmpty(downloadUrl)) {
            return null;
        }
        int indexSeperate = downloadUrl.lastIndexOf('?');
        int lastPathSeperateIndex = downloadUrl.lastIndexOf("/");
        // A slash after the '?' means the last segment lies inside the query, so a random UUID is
        // returned as the name.
        if (indexSeperate > 0 && lastPathSeperateIndex >= indexSeperate) {
            return UUID.randomUUID().toString();
        }
        int start = lastPathSeperateIndex + 1;
        int end = indexSeperate < 0 ? downloadUrl.length() : indexSeperate;
        return downloadUrl.substring(start, end);

    }

    public static String getFilePath() {
        String rootPath = getSavePath(MIN_STORAGE);
        // Unlike getCachePath, this does not check for an empty root before building the folder.
        String strFolder = rootPath + getFolderName() + "/file";
        makeDir(strFolder);
        return strFolder;
    }

    public static String getFolderName() {
        boolean isSDCardStore = RuntimeData.getInstance().isSDCardExternalStore();
        // The package name is filled in only for external public storage and only while
        // FOLDER_NAME is empty, so a name from setFolderName takes precedence.
        if (isSDCardStore && TextUtils.isEmpty(FOLDER_NAME)) {
            FOLDER_NAME = Util.getPackageName(RuntimeData.getInstance().getContext());
        }
        return FOLDER_NAME;
    }

    public static double getFolderSize(File file) throws Exception {
        double size = 0;

        try {
            File[] fileList = file.listFiles();
            // On a plain file listFiles returns null, and the caught exception leaves the size at
            // 0. Every exception is caught here, so callers never see one.
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size += getFolderSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    public static String getFormatSize(double size) {

        // 0 returns "0" with no unit.
        if (size == 0)
            return "0";
        double kiloByte = size / 1024;
        // Under 1024 bytes the raw double is printed, so 500 gives "500.0 Byte".
        if (kiloByte < 1) {
            return size + " Byte";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            // Example: 1536 bytes gives kiloByte 1.5 and "1.50 KB". Each unit rounds half up to
            // two decimals.
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " GB";
        }
        // Unlike the smaller units, this BigDecimal is built from the double itself rather than
        // from its string form.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + " TB";
    }

    public static String getImageCachePath() {
        String rootPath = getSavePath(MIN_STORAGE);
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        String strFolder = rootPath + getFolderName() + "/image";
        makeDir(strFolder);
        return strFolder;
    }

    public static String getLogPath() {
        String rootPath = getSavePath(MIN_STORAGE);
        String strFolder = rootPath + getFolderName() + "/log";
        makeDir(strFolder);
        return strFolder;
    }

    public static String getPakageCachePath() {
        String rootPath = getSavePath(MIN_STORAGE);
        if (TextUtils.isEmpty(rootPath)) {
            return null;
        }
        // Uses the package name even where getFolderName would give an empty folder name.
        String strFolder = rootPath + Util.getPackageName(RuntimeData.getInstance().getContext()) + "/cache";
        makeDir(strFolder);
        return strFolder;
    }

    public static String getPicturePath(boolean deleteExisting) {
        String rootPath = getSavePath(MIN_STORAGE);
        String strFolder = rootPath + getFolderName() + "/file";
        makeDir(strFolder);
        String path = strFolder + "/picture.png";
        // deleteExisting removes an earlier picture.png, so the caller starts with no file at that
        // path.
        if (deleteExisting) {
            deleteFile(path);
        }
        return path;
    }

    public static String getPluginPath() {

        // Plugins always live in internal storage, whatever the RuntimeData flags say.
        String rootPath = StorageUtil.getInternalFileStorageDirectory() + "/lib";
        makeDir(rootPath);
        return rootPath;
    }

    public static String getPrivatePath() {
        // Reads FOLDER_NAME directly, so before any name is set this is the internal storage
        // folder itself.
        String rootPath = StorageUtil.getInternalFileStorageDirectory() + FOLDER_NAME;
        makeDir(rootPath);
        return rootPath;
    }

    public static String getSavePath(long min) {
        String filePath = "";
        boolean isSDCardExternalStore = RuntimeData.getInstance().isSDCardExternalStore();
        boolean isSDCardPrivateStore = RuntimeData.getInstance().isSDCardPrivateStore();
        // External public storage wins over external private storage, which wins over internal
        // storage.
        if (isSDCardExternalStore) {
            filePath = StorageUtil.getExternalStorageDirectory();
        } else if (isSDCardPrivateStore) {
            filePath = StorageUtil.getExternalPrivateFilesDirectory();
        } else {
            filePath = StorageUtil.getInternalFileStorageDirectory();
        }
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();

            } else if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }
        return filePath;
    }

    public static File getVideoCacheFile(String suffix) {
        String cachePath = getCachePath();
        if (TextUtils.isEmpty(cachePath)) {
            return null;
        }
        // The name comes from Util.md5 and Util.getExtensionName of the link, so the same link
        // always maps to the same file. The file itself is not created here.
        String path = cachePath + "/" + Util.md5(suffix) + "." + Util.getExtensionName(suffix);
        return new File(path);
    }

    public static String getVideoCachePath() {
        String folderPath = getCachePath();
        if (TextUtils.isEmpty(folderPath)) {
            return null;
        }
        String strFolder = folderPath + "/video";
        makeDir(strFolder);
        return strFolder;
    }

    public static boolean isEmptyFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        // A missing file and a zero-length file both count as empty.
        if (!file.exists() || file.length() <= 0) {
            return true;
        }
        return false;
    }

    public static boolean isExist(String path, boolean nonEmptyDir) {
        boolean exists = false;
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!nonEmptyDir) {
            return file.exists();
        }
        // With nonEmptyDir true, only a non-empty directory counts as existing.
        if (file.exists() && file.list() != null && file.list().length > 0) {
            exists = true;
        }
        return exists;
    }

    public static boolean isFileExists(String path) {
        return isExist(path, false);
    }

    public static boolean makeDir(String path) {
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            // Gives true only when the folder had to be created and mkdirs succeeded. An existing
            // folder gives false, so false does not mean failure.
            return dirFile.mkdirs();
        }
        return false;
    }

    public static void setFolderName(String folderName) {
        if (!TextUtils.isEmpty(folderName)) {
            FOLDER_NAME = folderName;
        }
    }

    @SuppressLint({"NewApi"})
    public static boolean support() {
        // JELLY_BEAN_MR1 is API 17, so this holds from API 18 on.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1;
    }
}
