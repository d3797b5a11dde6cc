/*
 * Describes an available app update: file size, hash, version code and name, release notes,
 * download links, a force-update code and whether a new version exists. getUpdateP copies part of
 * this data into a new UpdateP. isManualDownload records whether a download was started by hand.
 */
package com.app.model.protocol;

import com.alibaba.fastjson.annotation.JSONField;
import android.text.TextUtils;

/**
 * 字段说明：检查APP版本更新协议
 */
public class PluginUpdateP extends BaseProtocol {

    private long bytes;
    private String created_at_text;
    private int id;
    private String md5;
    private String platform;
    private String size;
    private long updated_at;
    private boolean has_new_version; // 是否有新版本

    /**
     * version_code, file_url, version_name and feature default to empty strings rather than null.
     */
    private String version_code = ""; // 版本号
    private String package_size_text;
    private String file_url = ""; // 客户端下载地址
    private String version_name = ""; // 版本名称
    private String feature = ""; // 版本说明
    private String weixin_url; // 微信下载地址
    /**
     * force_update uses 0 for no and 1 for yes. It is an int, so any other value is copied
     * unchanged into the UpdateP.
     */
    private int force_update = 0;// 强制更新 0:否, 1:是

    private boolean isManualDownload = false;//手动触发下载

    /**
     * The long field is widened to double on return, which stays exact up to 2^53 bytes.
     */
    public double getBytes() {
        return bytes;
    }

    public void setBytes(long bytes) {
        this.bytes = bytes;
    }

    public String getCreated_at_text() {
        return created_at_text;
    }

    public void setCreated_at_text(String created_at_text) {
        this.created_at_text = created_at_text;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public String getPackage_size_text() {
        return package_size_text;
    }

    public void setPackage_size_text(String package_size_text) {
        this.package_size_text = package_size_text;
    }

    public String getFile_url() {
        return file_url;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public int getForce_update() {
        return force_update;
    }

    public void setForce_update(int force_update) {
        this.force_update = force_update;
    }

    public boolean isHas_new_version() {
        return has_new_version;
    }

    public void setHas_new_version(boolean has_new_version) {
        this.has_new_version = has_new_version;
    }

    public String getWeixin_url() {
        return weixin_url;
    }

    public void setWeixin_url(String weixin_url) {
        this.weixin_url = weixin_url;
    }


    public boolean isManualDownload() {
        return isManualDownload;
    }

    public void setManualDownload(boolean manualDownload) {
        isManualDownload = manualDownload;
    }

    /**
     * Kept out of JSON output, so serializing this object does not also emit a nested UpdateP.
     */
    @JSONField(serialize = false)
    public UpdateP getUpdateP() {
        // With a null or empty file_url there is no UpdateP to build, so null comes back and
        // callers must check for it.
        if(TextUtils.isEmpty(file_url)){
            return null;
        }
        // Copies file_url, the version name and code, platform, feature, force_update, md5,
        // created_at_text, size and bytes. id, updated_at, package_size_text, weixin_url and
        // has_new_version are not carried over.
        UpdateP p =  new UpdateP();
        p.file_url = file_url;
        p.version_name = version_name;
        p.version_code = version_code;
        p.platform = platform;
        p.feature = feature;
        p.force_update = force_update;
        p.md5 = md5;
        p.created_at_text = created_at_text;
        p.size = size;
        // Always marks the copy as a manual download, whatever this object's own flag holds.
        p.isManualDownload = true;
        p.bytes = bytes;
        return p;
    }
}
