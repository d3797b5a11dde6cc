/*
 * Adds the user-level fields carried by responses that extend it (user ID, recharge prompt, mobile
 * number, tip popup and red packet) plus checks on the error code and tip popup. The error code is
 * not declared here but read through the inherited getError_code(). These checks therefore give a
 * meaningful answer only after the response has been filled in.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;

import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.RedPacket;
import com.app.model.protocol.bean.TipPopup;

public class BaseProtocol extends CoreListProtocol {

    private int user_id; // 	用户ID
    private Recharge recharge; // 	充值信息
    private String mobile; // 	手机号
    private TipPopup tip_popup; // 	弹出信息，用于登录提示
    private RedPacket red; // 红包

    /**
     * 获取用户ID
     *
     * @return user_id 用户ID
     */
    @Deprecated
    public int getUser_id() {
        return user_id;
    }

    /**
     * 设置用户ID
     *
     * @param user_id 用户ID
     */
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * 获取充值提示信息
     *
     * @return recharge 充值提示
     */
    public Recharge getRecharge() {
        return recharge;
    }

    /**
     * 设置充值提示信息
     *
     * @param recharge 充值提示
     */
    public void setRecharge(Recharge recharge) {
        this.recharge = recharge;
    }

    /**
     * 获取手机号
     *
     * @return mobile 手机号
     */
    public String getMobile() {
        return mobile;
    }

    /**
     * 设置手机号
     *
     * @param mobile 手机号
     */
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * 弹出信息，用于登录提示
     */
    public TipPopup getTip_popup() {
        return tip_popup;
    }

    /**
     * 设置登录提示
     */
    public void setTip_popup(TipPopup tip_popup) {
        this.tip_popup = tip_popup;
    }

    public RedPacket getRed() {
        return red;
    }

    public void setRed(RedPacket red) {
        this.red = red;
    }

    /**
     * These are instance constants, not static ones, and the JSONField flag keeps them out of
     * serialized output.
     */
    @JSONField(serialize = false)
    public final int ErrorTipPopup = -2;

    /**
     * 是否登录提示信息
     */
    public boolean isTipPopupError() {
        // True only when the error code is exactly -2; the tip popup object itself is not checked.
        return ErrorTipPopup == getError_code();
    }


    /**
     * 账号封禁
     */
    @JSONField(serialize = false)
    public boolean isBannedTipPopupError() {
        // Checks for null first, so a response without a tip popup gives false instead of
        // throwing.
        return getTip_popup() != null && "block_login".equals(getTip_popup().getStyle());
    }

    @JSONField(serialize = false)
    public final int ErrorThrowBall = -301;

    @JSONField(serialize = false)
    public final int ErrorVideoSpeed = -302;

    @JSONField(serialize = false)
    public final int ErrorVoiceSpeed = -303;
}
