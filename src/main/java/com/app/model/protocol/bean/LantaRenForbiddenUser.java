/*
 * Extends CoreUser with the family role, real-person verification status, and the colours and text
 * for showing a muted user. The boolean helpers derive flags from the two int codes. They are
 * marked out of fastjson serialisation, so JSON output carries only the raw codes.
 */
package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;
public class LantaRenForbiddenUser extends CoreUser {
    public String getBorder_color() {
        return border_color;
    }

    public String getButton_color() {
        return button_color;
    }

    public String getContent() {
        return content;
    }

    public int getFamily_role() {
        return family_role;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    /**
     * True only for status 1 (passed). Status 0 and 2 both give false.
     */
    @JSONField(serialize = false)
    public boolean isAuthIdCard() {
        return real_person_status == 1;
    }

    @JSONField(serialize = false)
    public boolean isElder() {
        return family_role == 2;
    }

    /**
     * True for roles 1, 2 and 3. Role 0, or any unexpected code such as 4, gives false.
     * isPatriarch (1) and isElder (2) are narrower cases of this check.
     */
    @JSONField(serialize = false)
    public boolean isInFamily() {
        return family_role == 1
            || family_role == 2
            || family_role == 3;
    }

    @JSONField(serialize = false)
    public boolean isPatriarch() {
        return family_role == 1;
    }

    public void setBorder_color(String border_color) {
        this.border_color = border_color;
    }

    public void setButton_color(String button_color) {
        this.button_color = button_color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFamily_role(int family_role) {
        this.family_role = family_role;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    private int family_role; // 家族角色(0:非家族成员,1:家族族长,2:家族长老,3:普通成员)
    private int real_person_status; // 实人认证状态(0:待审核, 1:通过, 2:审核中)
    private String button_color; // 按钮颜色
    private String border_color; // 边框颜色
    private String content; // 被禁言提示语
}
