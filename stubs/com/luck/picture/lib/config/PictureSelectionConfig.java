// Stands in for com.luck.picture.lib.config.PictureSelectionConfig of PictureSelector 2.x (see
// LocalMedia): the options of one media query.
package com.luck.picture.lib.config;

public final class PictureSelectionConfig {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    /** Which files to look for: TYPE_ALL, TYPE_IMAGE, TYPE_VIDEO or TYPE_AUDIO. */
    public int chooseMode = TYPE_IMAGE;
    /** Files shorter than this many milliseconds are left out (0 keeps all). */
    public long filterVideoMinSecond;

    /** A fresh config with the default options. */
    public static PictureSelectionConfig getCleanInstance() {
        return new PictureSelectionConfig();
    }
}
