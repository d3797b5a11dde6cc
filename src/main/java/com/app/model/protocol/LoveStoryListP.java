/*
 * Holds a love story list together with a header made of a title, an icon and a client URL, each
 * with a plain getter and setter. All four fields start null, so a caller must handle a missing
 * header or list.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.LoveStory;

import java.util.List;

/**
 * 恋爱故事列表
 */
public class LoveStoryListP extends BaseProtocol {

    private String client_url;
    private String title;
    private String icon;
    private List<LoveStory> love_stories;

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<LoveStory> getLove_stories() {
        return love_stories;
    }

    public void setLove_stories(List<LoveStory> love_stories) {
        this.love_stories = love_stories;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
