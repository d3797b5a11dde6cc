package com.app.model.protocol;

import com.app.model.protocol.bean.Perfect;
import java.util.List;

public class RewardP extends BaseProtocol {

    private List<Perfect> result;
    private String sub_title;
    private String title;

    public List<Perfect> getResult() {
        return result;
    }

    public void setResult(List<Perfect> result) {
        this.result = result;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
