package com.app.model;

/**
 * Every method defaults to doing nothing and never cancelling; subclasses override only what they
 * need.
 */
public abstract class CustomerProgress {
    
    /**
     * 功能：当前进度信息.
     *
     * @param current_size 已经下载的大小
     */
    public void onProgress(int current_size) {}
    
    
    /**
     * 功能：当前进度信息.
     *
     * @param current_size 已经下载的大小
     */
    public void onProgress(int current_size, int allSize) {}
    
    
    /**
     * 功能：是否取消下载.
     */
    public boolean isCancel() {
        // Returning true asks the download to stop.
        return false;
    }
    
}
