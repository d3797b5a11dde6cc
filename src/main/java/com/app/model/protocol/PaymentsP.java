package com.app.model.protocol;

public class PaymentsP extends BaseProtocol {

    private String result_url;
    private String url;

    public String getResult_url() {
        return result_url;
    }

    public void setResult_url(String result_url) {
        this.result_url = result_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
