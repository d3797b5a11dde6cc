/*
 * Carries a mount's id, image, tap-through link and two SVGA animation addresses: one for
 * full-screen display and one for non-full-screen display. The fields are public and also exposed
 * through getters and setters, and both routes reach the same state.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/**
 * 坐骑
 */

public class Mount extends BaseProtocol {
    public String click_url;//点击跳转链接
    public String full_svga_url;//全屏显示 svga 资源地址
    /**
     * Stays 0 when nothing sets it.
     */
    public int id;//坐骑 id
    public String image_url;//坐骑图片
    /**
     * Read for the non-full-screen case, in place of full_svga_url.
     */
    public String svga_url;//非全屏显示 svga 地址

    public String getClick_url() {
        return click_url;
    }

    public String getFull_svga_url() {
        return full_svga_url;
    }

    public int getId() {
        return id;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setFull_svga_url(String full_svga_url) {
        this.full_svga_url = full_svga_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }
}
