/*
 * Wraps an action string and a LevelUpgradeInfo. isMedalLightUp and isNobleMedalLightUp compare
 * action with two distinct literals, so at most one is true. Both return false when action is null
 * and are excluded from fastjson serialization.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

/**
 * 勋章升级协议
 */
public class MedalWS {
    private String action;

    private LevelUpgradeInfo upgrade_info;

    public String getAction() {
        return action;
    }

    public LevelUpgradeInfo getUpgrade_info() {
        return upgrade_info;
    }

    @JSONField(serialize = false)
    public boolean isMedalLightUp() {
        return TextUtils.equals("medal_light_up", action);
    }

    @JSONField(serialize = false)
    public boolean isNobleMedalLightUp() {
        return TextUtils.equals("noble_medal_light_up", action);
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setUpgrade_info(LevelUpgradeInfo upgrade_info) {
        this.upgrade_info = upgrade_info;
    }
}
