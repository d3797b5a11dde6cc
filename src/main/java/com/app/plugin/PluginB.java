package com.app.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.app.model.CustomerCallback;
import com.app.model.RuntimeData;
import com.app.util.MLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 插件描述：服务器下发（字段名即 JSON 键名）或本地声明。
 * type 1 为资源包（如表情图片），type 3 为 so 库包；文件解压在 files/plugins/name/version 下。
 * loadWithCallback 回调 0 表示加载完成，其它值表示失败。
 */
public class PluginB {
    public static final int TYPE_RESOURCE = 1;
    public static final int TYPE_NATIVE = 3;

    public static final int LOAD_OK = 0;
    public static final int LOAD_FAIL = -1;

    private int type;
    private String version;
    private String name;
    private String url;
    private String md5;
    private int priority;
    private List<String> so_names = new ArrayList<String>();

    private volatile boolean finished = false;

    public PluginB() {
    }

    public PluginB(int type, String version, String name, String url, String md5, int priority) {
        this.type = type;
        this.version = version;
        this.name = name;
        this.url = url;
        this.md5 = md5;
        this.priority = priority;
    }

    public void addSoName(String soName) {
        if (so_names == null) {
            so_names = new ArrayList<String>();
        }
        if (!TextUtils.isEmpty(soName) && !so_names.contains(soName)) {
            so_names.add(soName);
        }
    }

    /**
     * 插件文件所在目录
     */
    @JSONField(serialize = false)
    public String getFilePath() {
        Context context = RuntimeData.getInstance().getContext();
        File root = context == null ? new File("plugins") : new File(context.getFilesDir(), "plugins");
        return new File(new File(root, String.valueOf(name)), String.valueOf(version)).getAbsolutePath();
    }

    @JSONField(serialize = false)
    public boolean isFinished() {
        return finished;
    }

    /**
     * 异步加载：本地已有文件则直接加载，否则先下载解压；结果通过 callback 返回（0 成功）。
     */
    public void loadWithCallback(final CustomerCallback callback) {
        if (finished) {
            if (callback != null) {
                callback.customerCallback(LOAD_OK);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                int result = load() ? LOAD_OK : LOAD_FAIL;
                if (callback != null) {
                    callback.customerCallback(result);
                }
            }
        }, "plugin-" + name).start();
    }

    private synchronized boolean load() {
        if (finished) {
            return true;
        }
        // the agora libraries are already in this build when its SDK answers (the io.agora
        // stand-in is plain Java: nothing to download or load)
        if (type == TYPE_NATIVE && "agora".equals(name) && agoraLinked()) {
            finished = true;
            return true;
        }
        File dir = new File(getFilePath());
        if (!isInstalled(dir)) {
            if (TextUtils.isEmpty(url) || !download(dir)) {
                return false;
            }
        }
        if (type == TYPE_NATIVE) {
            try {
                for (String soName : so_names) {
                    System.load(new File(dir, soName).getAbsolutePath());
                }
            } catch (Throwable e) {
                MLog.e("plugin", "load so failed " + name + " " + e);
                return false;
            }
        }
        finished = true;
        return true;
    }

    private static boolean agoraLinked() {
        try {
            return !TextUtils.isEmpty(io.agora.rtc.RtcEngine.getSdkVersion());
        } catch (Throwable e) {
            return false;
        }
    }

    private boolean isInstalled(File dir) {
        if (!dir.isDirectory()) {
            return false;
        }
        if (type == TYPE_NATIVE) {
            for (String soName : so_names) {
                if (!new File(dir, soName).isFile()) {
                    return false;
                }
            }
            return true;
        }
        String[] files = dir.list();
        return files != null && files.length > 0;
    }

    private boolean download(File dir) {
        File zip = new File(dir.getParentFile(), version + ".zip");
        HttpURLConnection connection = null;
        try {
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(zip);
            try {
                copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            if (!TextUtils.isEmpty(md5) && !md5.equalsIgnoreCase(fileMd5(zip))) {
                MLog.e("plugin", "md5 mismatch " + name);
                return false;
            }
            unzip(zip, dir);
            return isInstalled(dir);
        } catch (Exception e) {
            MLog.e("plugin", "download failed " + name + " " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            zip.delete();
        }
    }

    private static void unzip(File zip, File dir) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
        try {
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // 防止条目名称跳出插件目录
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static String fileMd5(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List<String> getSo_names() {
        return so_names;
    }

    public void setSo_names(List<String> so_names) {
        this.so_names = so_names;
    }
}
