/*
 * Holds the feature switches and entry data that a server response carries for one user, on top of
 * the shared BaseProtocol fields. The field names keep the snake_case of the keys listed above.
 * Any field the response leaves out stays null. Per those notes, a null entry means that feature
 * is not shown.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.DialogButton;
import com.app.model.protocol.bean.GroupAbilitie;
import com.app.model.protocol.bean.LoveTree;
import com.app.model.protocol.bean.Recharge;
import com.app.model.protocol.bean.TipPopup;

import java.util.List;

public class AbilitiesP extends BaseProtocol {

    /**
     * love_tree or nil : 情侣树
     * secretly_see or nil : 私看推荐
     * dialog or nil : 消息免费聊入口弹出
     * cover_video or nil : 视频封面提示引导
     * family or nil:表示不开启公会/家族功能
     */
    private LoveTree love_tree;// 情侣树
    private Recharge secretly_see;// 私看推荐
    private List<DialogButton> dialog;// 消息免费聊入口弹出
    private TipPopup cover_video;// 视频封面提示引导
    /**
     * Null here means the family feature is switched off, so check for null before iterating.
     */
    private List<GroupAbilitie> family;	//家族显示逻辑
    private List<GroupAbilitie> groups;	//公会显示逻辑
    /**
     * Uses the same DialogButton type as dialog; the type value tells which call entry each button
     * opens.
     */
    private List<DialogButton> abilities;// 会话页通话入口（type 如 dialog/audio、dialog/video）

    public TipPopup getCover_video() {
        return cover_video;
    }

    public List<DialogButton> getDialog() {
        return dialog;
    }

    public List<GroupAbilitie> getFamily() {
        return family;
    }

    public List<GroupAbilitie> getGroups() {
        return groups;
    }

    public LoveTree getLove_tree() {
        return love_tree;
    }

    public Recharge getSecretly_see() {
        return secretly_see;
    }

    public void setCover_video(TipPopup cover_video) {
        this.cover_video = cover_video;
    }

    public void setDialog(List<DialogButton> dialog) {
        this.dialog = dialog;
    }

    public void setFamily(List<GroupAbilitie> family) {
        this.family = family;
    }

    public void setGroups(List<GroupAbilitie> groups) {
        this.groups = groups;
    }

    public void setLove_tree(LoveTree love_tree) {
        this.love_tree = love_tree;
    }

    public void setSecretly_see(Recharge secretly_see) {
        this.secretly_see = secretly_see;
    }

    public List<DialogButton> getAbilities() {
        return abilities;
    }

    public void setAbilities(List<DialogButton> abilities) {
        this.abilities = abilities;
    }
}
