/*
 * Integer codes for app actions, start, back, download, update and check, numbered 0 through 4.
 */
package com.app.model;

public class ActionMessageType {

    public static final int MESSAGE_START = 0x000;    //启动APP

    public static final int MESSAGE_BACK = 0x001;     //回退

    public static final int MESSAGE_DOWN = 0x002;    //下载

    public static final int MESSAGE_UPDATE = 0x003;    //更新

    public static final int MESSAGE_CHECK = 0x004;    //检查
}
