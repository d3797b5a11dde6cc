/*
 * Holds a media path setting with two variants chosen by an int type: type 1 selects portFile and
 * portPath, and any other value selects landFile and landPath.
 */
package app.media.config;

public final class MediaPathConfig {
    public boolean enabled;
    public String baseDir;
    public OrientationSpec portFile;
    public OrientationSpec landFile;

    public String portPath;
    public String landPath;

    public final boolean isEnabled() {
        return enabled;
    }

    public final OrientationSpec getFile(int type) {
        if (type == 1) {
            return portFile;
        } else {
            return landFile;
        }
    }


    /**
     * Concatenates baseDir and the selected path with no separator; a null field is appended as
     * the text "null" by StringBuilder.
     */
    public final String getPath(int type) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseDir);

        if (type == 1) {
            sb.append(portPath);
        } else {
            sb.append(landPath);
        }

        return sb.toString();
    }

}
