package hook;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * How the SVGA parser reaches remote files: where downloads are cached and how a url is opened.
 */
public class SvgaConfigHook {

    public File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "svga");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public InputStream openUrl(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        int code = connection.getResponseCode();
        if (code < 200 || code >= 300) {
            connection.disconnect();
            throw new IOException("http " + code + " for " + url);
        }
        return connection.getInputStream();
    }
}
