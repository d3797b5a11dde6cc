/*
 * Carries a guild or family image decoration response: the avatar and avatar frame links and a
 * list of decorations, each described by a nested Decorate object.
 */
package com.app.model.protocol;

import java.util.List;

/**
 * @ClassName: FamilyDecorateP
 * @Description:公会/家族 形象装饰
 */
public class FamilyDecorateP extends BaseProtocol {

    /**
     *
     * avatar_frame_url:头像框链接
     * avatar_url ： 头像链接
     * decorates ： 获取装饰列表
     * days_text ：剩余天数
     * status ：装饰状态
     *
     */


    private String avatar_frame_url;
    private String avatar_url;
    /**
     * Null when the response leaves the list out; each element is a Decorate bound to an enclosing
     * instance.
     */
    private List<Decorate> decorates;


    /**
     * A non-static inner class, so each Decorate needs an enclosing FamilyDecorateP instance. From
     * outside it is created with outer.new Decorate(), and a plain new Decorate() compiles only in
     * an instance context of this class.
     */
    public class Decorate {
        private int id;//礼物id
        private String name;//礼物名称
        private String type;//分类类型
        /**
         * The remaining days arrive as display text, not a number, so they cannot be compared
         * without parsing.
         */
        private String days_text;//剩余天数
        /**
         * A plain int, left at 0 when absent; its code values are not defined in this class.
         */
        private int status;//装饰状态
        private String file_url;//礼物特效
        private String tag_url;//礼物标签

        public String getDays_text() {
            return days_text;
        }

        public String getFile_url() {
            return file_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public String getTag_url() {
            return tag_url;
        }

        public String getType() {
            return type;
        }

        public void setDays_text(String days_text) {
            this.days_text = days_text;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTag_url(String tag_url) {
            this.tag_url = tag_url;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    public String getAvatar_frame_url() {
        return avatar_frame_url;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public List<Decorate> getDecorates() {
        return decorates;
    }

    public void setAvatar_frame_url(String avatar_frame_url) {
        this.avatar_frame_url = avatar_frame_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setDecorates(List<Decorate> decorates) {
        this.decorates = decorates;
    }
}
