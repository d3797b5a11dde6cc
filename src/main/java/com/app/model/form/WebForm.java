/*
 * Describes a web page to open, plus the asset scripts and native objects to attach to a WebView
 * that shows it. The page url also fixes a stored host. evaluateJavascript injects the registered
 * scripts only while the view is on that host. addJavascriptInterface creates and registers each
 * named class. Both collections are built on first registration, so a form with none registered
 * makes both apply calls do nothing.
 */
package com.app.model.form;

import android.webkit.WebView;

import com.app.util.MLog;
import com.app.util.Util;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class WebForm extends Form {

    public WebForm(){

    }

    public WebForm(String url){
        this.url = url;
        // Only this constructor turns on allowSetTitle; the no-argument one keeps an empty url and
        // host.
        this.domain = Util.getHost(url);
        this.allowSetTitle = true;
    }

    public String  getUrl() {
        return url;
    }

    /**
     * Also records the host of the url, which evaluateJavascript compares against, as the url
     * constructor does.
     */
    public void setUrl(String url) {
        this.url = url;
        this.domain = Util.getHost(url);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isAllowSetTitle() {
        return allowSetTitle;
    }

    public void setAllowSetTitle(boolean allowSetTitle) {
        this.allowSetTitle = allowSetTitle;
    }

    public boolean isClearCache() {
        return clearCache;
    }

    public void setClearCache(boolean clearCache) {
        this.clearCache = clearCache;
    }

    public boolean isUserCache() {
        return userCache;
    }

    public void setUserCache(boolean userCache) {
        this.userCache = userCache;
    }

    public boolean isCheckBack() {
        return checkBack;
    }

    public void setCheckBack(boolean checkBack) {
        this.checkBack = checkBack;
    }

    public String getCheckBackKey() {
        return checkBackKey;
    }

    public void setCheckBackKey(String checkBackKey) {
        this.checkBackKey = checkBackKey;
    }

    private String  url          = "";
    private String  title        = "";
    private boolean allowSetTitle = false;
    private boolean clearCache   = false;
    private boolean userCache     = false;
    private boolean checkBack    = false;
    private String  checkBackKey = "";
    public String backUri = "";
//当前域名
    private String domain = "";

    private List<String> jsFiles = null;

    public void addJsFile(String path){
        if(jsFiles==null){
            jsFiles = new ArrayList<String>();
        }

        jsFiles.add(path);
    }

    public void evaluateJavascript(WebView view){
        if(jsFiles==null || jsFiles.size()==0){
            return;
        }

        if(!Util.getHost(view.getUrl()).equalsIgnoreCase(domain)){
            return;
        }
        // Loads each asset by path in the order it was added and evaluates it, discarding the
        // result.
        for (int i = 0; i < jsFiles.size(); i++) {
            String js = Util.getFromAssets(view.getContext(), jsFiles.get(i));
            view.evaluateJavascript(js, null);
        }
    }

    private Dictionary<String,String> jsInterfaceClasses = null;

    /**
     * A second call with the same identity replaces the class name; Hashtable rejects a null
     * identity or class name with a NullPointerException.
     */
    public void addJsInterfaceClass(String identity,String linkClassName){
        if(jsInterfaceClasses==null){
            jsInterfaceClasses = new Hashtable<String,String>();
        }
        jsInterfaceClasses.put(identity,linkClassName);
    }

    public void addJavascriptInterface(WebView view){
        if(jsInterfaceClasses==null || jsInterfaceClasses.size()==0 ){
            return;
        }

        // One try covers the whole loop, so the first class that cannot be loaded or created stops
        // registration of the rest, and the error is only logged.
        try {
            Enumeration<String> keys =  jsInterfaceClasses.keys();
            while (keys.hasMoreElements()){
                String key = keys.nextElement();
                // Each class needs a public no-argument constructor; the new instance is exposed
                // to page script under the identity key.
                Object jsInterface = Class.forName(jsInterfaceClasses.get(key)).newInstance();
                view.addJavascriptInterface(jsInterface,key);
            }
        } catch (Exception e) {
            MLog.e("addJavascriptInterface",e.getMessage());
        }
    }
}
