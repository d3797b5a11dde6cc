/*
 * Carries the client theme returned by the server, with lombok generating accessors for that one
 * field; THEME_VERSION is a fixed key string.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.ClientThemesB;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: ClientThemesP
 * @Description: 主题版本
 */
public class ClientThemesP extends CoreProtocol {
    //weex 版本号
    public static final String THEME_VERSION = "weex_themes_version";

    @Getter
    @Setter
    private ClientThemesB client_theme;

}
