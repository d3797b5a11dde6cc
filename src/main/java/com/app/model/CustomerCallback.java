package com.app.model;

/**
 * Receives CoreConst.Cancel or CoreConst.OK.
 */
public interface CustomerCallback {

    /**
     * 功能：回调参数.
     *
     * @param result 0 cancel,1 ok
     */
    public void customerCallback(int result);
}
