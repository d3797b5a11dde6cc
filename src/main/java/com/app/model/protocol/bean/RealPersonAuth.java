/*
 * Holds a verification result that pairs a live-person check with an avatar check, plus the image,
 * URL, button and score data sent with it. It inherits the shared protocol base and is otherwise
 * plain fields with getters and setters. Three derived checks read only avatar_status and
 * real_person_status, and each treats exactly 1 as a pass. auth_status, auth_reason and fail_type
 * are stored separately and play no part in those checks.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

import java.util.HashMap;
import java.util.List;

public class RealPersonAuth extends BaseProtocol {


    /** Result of a re-check: 1 passed, 3 avatar not accepted, 4 face photo not accepted. */
    private String real_result_url;
    private String avatar;
    private String real_person_image;
    /**
     * Separate from the two statuses below, so a value here does not change isAuthSuccess,
     * isAvatarFail or isRealPersonFail.
     */
    private int auth_status;
    private String auth_reason;
    private String fail_type;//失败类型
    private int real_person_status;//1: 认证成功
    private String real_person_status_text;
    /**
     * Stays 0 until set, so an unset avatar status counts as not passed in every derived check.
     */
    private int avatar_status;//1: 认证成功

    private String avatar_url;
    private String result_image;
    private String real_person_url;//活体检测H5
    private String real_person_oss_url;
    private String description;
    private String auth_images;
    private String auth_imageKeys;
    private String new_avatar_oss_url;
    /**
     * The setter stores the given list reference as is, and the getter returns that same reference
     * or null if never set.
     */
    private List<Button> buttons; //按钮
    /**
     * Raw untyped map, so its keys and values carry no compile-time types and callers must cast
     * what they read.
     */
    private HashMap score;

    @Override
    public String toString() {
        // Lists only some fields: real_result_url, avatar, real_person_image, auth_status,
        // auth_reason and new_avatar_oss_url are left out of the text.
        return "RealPersonAuth{" +
                "fail_type='" + fail_type + '\'' +
                ", real_person_status=" + real_person_status +
                ", real_person_status_text='" + real_person_status_text + '\'' +
                ", avatar_status=" + avatar_status +
                ", avatar_url='" + avatar_url + '\'' +
                ", result_image='" + result_image + '\'' +
                ", real_person_url='" + real_person_url + '\'' +
                ", real_person_oss_url='" + real_person_oss_url + '\'' +
                ", description='" + description + '\'' +
                ", auth_images='" + auth_images + '\'' +
                ", auth_imageKeys='" + auth_imageKeys + '\'' +
                ", buttons=" + buttons +
                ", score=" + score +
                '}';
    }

    /**
     * Both statuses must equal 1; with avatar_status 1 and real_person_status 2 the result is
     * false.
     */
    public boolean isAuthSuccess(){
        return avatar_status == 1 && real_person_status == 1;
    }

    public boolean isAvatarFail(){
        // Any avatar value but 1, including the default 0, counts as a failure here, but only
        // while the live-person check has passed.
        return avatar_status != 1 && real_person_status == 1;
    }

    public boolean isRealPersonFail(){
        // Mirrors isAvatarFail; when both statuses differ from 1 (say 0 and 2), this and the other
        // two checks all return false, so callers need a fourth branch for that case.
        return avatar_status == 1 && real_person_status != 1;
    }

    public String getAuth_imageKeys() {
        return auth_imageKeys;
    }

    public void setAuth_imageKeys(String auth_imageKeys) {
        this.auth_imageKeys = auth_imageKeys;
    }

    public String getAuth_images() {
        return auth_images;
    }

    public void setAuth_images(String auth_images) {
        this.auth_images = auth_images;
    }



    public List<Button> getButtons() {
        return buttons;
    }

    public void setButtons(List<Button> buttons) {
        this.buttons = buttons;
    }

    public String getFail_type() {
        return fail_type;
    }

    public void setFail_type(String fail_type) {
        this.fail_type = fail_type;
    }

    public int getReal_person_status() {
        return real_person_status;
    }

    public void setReal_person_status(int real_person_status) {
        this.real_person_status = real_person_status;
    }

    public String getReal_person_status_text() {
        return real_person_status_text;
    }

    public void setReal_person_status_text(String real_person_status_text) {
        this.real_person_status_text = real_person_status_text;
    }

    public int getAvatar_status() {
        return avatar_status;
    }

    public void setAvatar_status(int avatar_status) {
        this.avatar_status = avatar_status;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getResult_image() {
        return result_image;
    }

    public void setResult_image(String result_image) {
        this.result_image = result_image;
    }

    public String getReal_person_url() {
        return real_person_url;
    }

    public void setReal_person_url(String real_person_url) {
        this.real_person_url = real_person_url;
    }

    public String getReal_person_oss_url() {
        return real_person_oss_url;
    }

    public void setReal_person_oss_url(String real_person_oss_url) {
        this.real_person_oss_url = real_person_oss_url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HashMap getScore() {
        return score;
    }

    public void setScore(HashMap score) {
        this.score = score;
    }


    public String getNew_avatar_oss_url() {
        return new_avatar_oss_url;
    }

    public void setNew_avatar_oss_url(String new_avatar_oss_url) {
        this.new_avatar_oss_url = new_avatar_oss_url;
    }

    public String getReal_result_url() {
        return real_result_url;
    }

    public void setReal_result_url(String real_result_url) {
        this.real_result_url = real_result_url;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getReal_person_image() {
        return real_person_image;
    }

    public void setReal_person_image(String real_person_image) {
        this.real_person_image = real_person_image;
    }

    public int getAuth_status() {
        return auth_status;
    }

    public void setAuth_status(int auth_status) {
        this.auth_status = auth_status;
    }

    public String getAuth_reason() {
        return auth_reason;
    }

    public void setAuth_reason(String auth_reason) {
        this.auth_reason = auth_reason;
    }
}
