package com.app.model.protocol.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 猜拳/骰子游戏消息：result 为结果点数（1 到 6）
 */
public class Game {

    private String content;
    private int result;
    private int status;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    @JSONField(serialize = false)
    public boolean isOenResult() {
        return result == 1;
    }

    @JSONField(serialize = false)
    public boolean isTwoResult() {
        return result == 2;
    }

    @JSONField(serialize = false)
    public boolean isThreeResult() {
        return result == 3;
    }

    @JSONField(serialize = false)
    public boolean isFourResult() {
        return result == 4;
    }

    @JSONField(serialize = false)
    public boolean isFiveResult() {
        return result == 5;
    }

    @JSONField(serialize = false)
    public boolean isSixResult() {
        return result == 6;
    }
}
