/*
 * Describes a share poster: the poster image address, a company name, an invite code and its
 * position, and a QR code with its size, position and image address.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

public class PostersShare extends BaseProtocol {
    private String poster_url;
    private String company_name;
    private String invite_code;
    /**
     * Position and size values are kept as strings. Parsing them into numbers, where needed, is
     * left to callers.
     */
    private String invite_code_position;
    private String qrcode_size;
    private String qrcode_position;
    /**
     * Address of the QR code image; its size and position come from the two fields above.
     */
    private String qrcode_url;

    public String getCompany_name() {
        return company_name;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public String getInvite_code_position() {
        return invite_code_position;
    }

    public String getPoster_url() {
        return poster_url;
    }

    public String getQrcode_position() {
        return qrcode_position;
    }

    /**
     * Returned exactly as stored, with no unit conversion.
     */
    public String getQrcode_size() {
        return qrcode_size;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public void setInvite_code_position(String invite_code_position) {
        this.invite_code_position = invite_code_position;
    }

    public void setPoster_url(String poster_url) {
        this.poster_url = poster_url;
    }

    public void setQrcode_position(String qrcode_position) {
        this.qrcode_position = qrcode_position;
    }

    public void setQrcode_size(String qrcode_size) {
        this.qrcode_size = qrcode_size;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }
}
