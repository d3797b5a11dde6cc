/*
 * Holds the client configuration response: background images, several navigation menu lists,
 * domains, limits, push context, feature switches and the list of app plugins. It extends
 * AuthVersion, not BaseProtocol. Once the object is filled, loadPlugins passes the plugin list to
 * the PluginManager singleton, so call it only after plugins has been set. Getters for most fields
 * are written out by hand.
 */
package com.app.model.protocol;

import app.plugin.manager.PluginManager;

import com.app.model.protocol.bean.AuthVersion;
import com.app.model.protocol.bean.PushContext;
import com.app.model.protocol.bean.TabMenu;
import com.app.plugin.PluginB;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: ClientConfigP
 * @Description:客户端配置
 */
@Getter
@Setter
public class ClientConfigP extends AuthVersion {
    /**
     * main_menus:主Activity导航栏
     * home_menus : 首页导航栏
     * feed_menus : 动态导航栏
     * home_top_menus:首页顶部导航栏
     */
    private String self_bg_url;
    private String home_bg_url;// 主页背景背景图
    private List<TabMenu> home_menus;
    private List<TabMenu> feed_menus;
    private List<TabMenu> main_menus;
    private List<TabMenu> home_top_menus;
    private List<String> domains;
    private int keyword_max_length;// 动态关键字（#后面的话题）最大字数
    private List<String> register_flying_images;// 注册页的飘浮文字图片
    private int user_num;// 用户数
    private String rank_client_url;//排行榜地址
    private PushContext push_context;
    private List<String> emoticon_keywords;// 获取动态表情图接口关键字
    /**
     * A boolean named is_x gets accessors named isIs_x, as written below.
     */
    private boolean is_support_live;//是否支持视频直播
    private List<PluginB> plugins;//APP功能插件
    private boolean is_support_family_tourist;//家族是否支持游客访问
    private boolean is_birthday;//生日
    /**
     * The explicit false matches the Java default; both switches stay off when the response omits
     * them.
     */
    private boolean is_support_throw_ball=false;//扔球开关
    private boolean is_support_tv=false;//微电开关


    //初始化插件配置数据 并保存到单例对象中
    public void loadPlugins() {
        // A null or empty plugin list skips the call, so from here initPlugins only ever receives
        // a list with at least one entry.
        if (this.plugins != null && this.plugins.size() != 0) {
            PluginManager pluginManager=PluginManager.getInstance();
            pluginManager.initPlugins(this.plugins);
        }
    }

    // Written out for builds without lombok; lombok skips methods that already exist.
    public String getSelf_bg_url() {
        return self_bg_url;
    }

    public String getHome_bg_url() {
        return home_bg_url;
    }

    public List<TabMenu> getMain_menus() {
        return main_menus;
    }

    public List<String> getDomains() {
        return domains;
    }

    public int getKeyword_max_length() {
        return keyword_max_length;
    }

    public void setKeyword_max_length(int keyword_max_length) {
        this.keyword_max_length = keyword_max_length;
    }

    public int getUser_num() {
        return user_num;
    }

    public String getRank_client_url() {
        return rank_client_url;
    }

    public PushContext getPush_context() {
        return push_context;
    }

    public List<String> getEmoticon_keywords() {
        return emoticon_keywords;
    }

    public boolean isIs_support_live() {
        return is_support_live;
    }

    public boolean isIs_support_family_tourist() {
        return is_support_family_tourist;
    }

    public boolean isIs_birthday() {
        return is_birthday;
    }

    public boolean isIs_support_throw_ball() {
        return is_support_throw_ball;
    }

    public boolean isIs_support_tv() {
        return is_support_tv;
    }

    private String audio_red_title;

    public String getAudio_red_title() {
        return audio_red_title;
    }

    public void setAudio_red_title(String audio_red_title) {
        this.audio_red_title = audio_red_title;
    }
}
