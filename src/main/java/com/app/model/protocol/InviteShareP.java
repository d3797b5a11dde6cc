/*
 * Bundles what an invite screen shares: a download link, a QR code image link, a list of
 * InviteShare link entries and a list of PostersShare posters. All four are independent fields
 * with plain accessors and no defaults, so each stays null until set.
 */
package com.app.model.protocol;

import com.app.model.protocol.bean.InviteShare;
import com.app.model.protocol.bean.PostersShare;

import java.util.List;

public class InviteShareP extends BaseProtocol{

    private String download_url;
    private String qrcode_url;
    private List<InviteShare> links;
    private List<PostersShare> posters;

    public String getDownload_url() {
        return download_url;
    }

    public List<InviteShare> getLinks() {
        return links;
    }

    public List<PostersShare> getPosters() {
        return posters;
    }

    public String getQrcode_url() {
        return qrcode_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setLinks(List<InviteShare> links) {
        this.links = links;
    }

    public void setPosters(List<PostersShare> posters) {
        this.posters = posters;
    }

    public void setQrcode_url(String qrcode_url) {
        this.qrcode_url = qrcode_url;
    }
}
