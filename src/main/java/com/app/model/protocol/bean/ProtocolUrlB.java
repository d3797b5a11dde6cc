/*
 * A protocol link entry holding an id, an app URL and a script URL. The stored param suffix is
 * appended to the script URL whenever it is read.
 */
package com.app.model.protocol.bean;

public class ProtocolUrlB {
    private int id;
    private String app_url;
    private String js_url;
    /**
     * Starts empty, so getJs_url returns js_url alone until a param is set.
     */
    private String param="";

    public String getApp_url() {
        return app_url;
    }

    public int getId() {
        return id;
    }

    public String getJs_url() {
        // Joins the two on every call and leaves the stored js_url unchanged. For example, js_url
        // "x.js" with param "?v=2" yields "x.js?v=2".
        return js_url + param;
    }

    public String getParam() {
        return param;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJs_url(String js_url) {
        this.js_url = js_url;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String toString() {
        // Prints the raw js_url and param separately, not the joined value from getJs_url.
        return "ProtocolUrlB{" +
                "id=" + id +
                ", app_url='" + app_url + '\'' +
                ", js_url='" + js_url + '\'' +
                ", param='" + param + '\'' +
                '}';
    }
}
