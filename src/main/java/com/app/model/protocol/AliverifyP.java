/*
 * Carries the real-name verification data for an Alibaba Cloud check: the verification IDs, the
 * address to open for it, and its status as both a code and display text.
 */
package com.app.model.protocol;

/**
 * @ClassName: AliverifyP
 * @Description:阿里云实名认证信息
 */
public class AliverifyP extends BaseProtocol {
    private String verify_no;//验证码ID
    private String certify_id;
    private String auth_url;
    /**
     * A plain int, so it reads 0 until it is set.
     */
    private int status;// 认证状态
    private String status_text;

    public String getAuth_url() {
        return auth_url;
    }

    public String getCertify_id() {
        return certify_id;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public String getVerify_no() {
        return verify_no;
    }

    public void setAuth_url(String auth_url) {
        this.auth_url = auth_url;
    }

    public void setCertify_id(String certify_id) {
        this.certify_id = certify_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public void setVerify_no(String verify_no) {
        this.verify_no = verify_no;
    }

    @Override
    public String toString() {
        // Lists every field declared here, with string values quoted; the inherited BaseProtocol
        // fields are left out.
        return "AliverifyP{" +
                "verify_no='" + verify_no + '\'' +
                ", certify_id='" + certify_id + '\'' +
                ", auth_url='" + auth_url + '\'' +
                ", status=" + status +
                ", status_text='" + status_text + '\'' +
                '}';
    }
}
