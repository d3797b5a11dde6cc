package com.app.model;

/**
 * 广播信息 
 */
public class BroadcastAction {
   /** 通知 **/
   public final static String BROADCAST_ACTION_NOTIFICATION = "action.notification";
   /** 切换栏位刷新 **/
   public final static String BROADCAST_ACTION_LIST_REFRESH_DIRECTION = "action.list.refresh.direction";
   /** 取消支付 **/
   public static final String BROADCAST_ACTION_PAY_CANCEL = "action.pay.cancel";
   /**weex全局事件**/
   public static final String BROADCAST_ACTION_WEEX_GLOBAL_EVENT = "action.weex.global.event";
   /**weex js页面刷新**/
   public static final String BROADCAST_ACTION_WEEX_JS_REFRESH = "action.weex.js.refresh";
   /**广播触发web加载**/
   public static final String BROADCAST_ACTION_WEB_LOAD = "action.com.google.web.load";
}
