package com.app.model.protocol.bean;

public class Respond {

    private int can_click;
    private String content;
    private Detail detail;
    private int status;
    private String type;
    private boolean resultUpload;
    private String url;
    private boolean fixed_type;

    public int getCan_click() {
        return can_click;
    }

    public void setCan_click(int can_click) {
        this.can_click = can_click;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFixed_type() {
        return fixed_type;
    }

    public void setFixed_type(boolean fixed_type) {
        this.fixed_type = fixed_type;
    }

    public boolean isResultUpload() {
        return resultUpload;
    }

    public void setResultUpload(boolean resultUpload) {
        this.resultUpload = resultUpload;
    }


    /**
     * 回应的内容：文字、图片地址或语音地址，语音带时长
     */
    public static class Detail {
        private String content;
        private int audio_duration;
        private String size;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getAudio_duration() {
            return audio_duration;
        }

        public void setAudio_duration(int audio_duration) {
            this.audio_duration = audio_duration;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }
    }
}
