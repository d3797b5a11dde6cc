package app.api;

import com.app.model.protocol.bean.ProtocolUrlB;

import java.util.List;

/**
 * 操作URL
 *
 */
public interface UrlBridge {

    //保存URL
    void setUrls(List<ProtocolUrlB> protocolUrl);

    //保存URL
    void saveUrl(String name, String url, boolean stat);

    //保存URL
    void saveUrls(String name, String url, boolean stat, boolean stat1);

    //获取URL
    String getUrl(String id);

}
