/*
 * Holds update details as public fields on CoreProtocol, with no methods, so callers read and
 * write the fields directly.
 */
package com.app.model.protocol;

public class UpdateP extends CoreProtocol {
    public long bytes;
    public String created_at_text;
    public String file_url = "";
    public String feature = "";
    /**
     * Defaults are "" for four strings, 0 here and false below, while md5, platform, size and
     * created_at_text start null.
     */
    public int force_update = 0;
    public boolean isManualDownload = false;
    public String md5;
    public String platform;
    public String size;
    public String version_code = "";
    public String version_name = "";
}
