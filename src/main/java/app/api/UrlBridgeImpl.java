package app.api;

import android.text.TextUtils;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

/**
 * Keeps the app's urls (agreements, pages of the server) by name in MainBridge's values: in
 * memory, and in the preferences for those saved with stat.
 */
public class UrlBridgeImpl implements UrlBridge {
    private static final String PREFIX = "url_";
    private final MainBridge bridge;

    public UrlBridgeImpl(MainBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * The protocol urls from the server, each under its id; its app url, else its js url.
     */
    @Override
    public void setUrls(List<ProtocolUrlB> protocolUrl) {
        if (protocolUrl == null) {
            return;
        }
        for (ProtocolUrlB url : protocolUrl) {
            if (url == null) {
                continue;
            }
            String value = !TextUtils.isEmpty(url.getApp_url()) ? url.getApp_url() : url.getJs_url();
            saveUrl(String.valueOf(url.getId()), value, true);
        }
    }

    /**
     * stat: keep it in the preferences too (else only for this run).
     */
    @Override
    public void saveUrl(String name, String url, boolean stat) {
        saveUrls(name, url, stat, false);
    }

    /**
     * stat1: keep an url already saved under the name.
     */
    @Override
    public void saveUrls(String name, String url, boolean stat, boolean stat1) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (stat1 && !TextUtils.isEmpty(getUrl(name))) {
            return;
        }
        if (stat) {
            bridge.saveValue(PREFIX + name, url);
        } else {
            bridge.saveValue(PREFIX + name, url == null ? null : new StringBuilder(url));
        }
    }

    @Override
    public String getUrl(String id) {
        Object url = bridge.readValue(PREFIX + id, false);
        return url == null ? null : String.valueOf(url);
    }
}
