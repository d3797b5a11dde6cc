/*
 * Carries the settings for writing a cropped bitmap: output width and height, compression format
 * and quality, and the target folder path and file name. Values are fixed at construction and read
 * through getters.
 */
package app.image.crop;

import android.graphics.Bitmap;

public class SaveOptions {
    private int width;
    private int height;
    private Bitmap.CompressFormat format;
    /**
     * Bitmap.compress accepts quality values from 0 to 100, and this class does not check the
     * range.
     */
    private int quality;
    private String path;
    private String name;

    public SaveOptions(int width, int height, Bitmap.CompressFormat format, int quality,
                       String path, String name, CropKey key) {
        this.width = width;
        this.height = height;
        this.format = format;
        this.quality = quality;
        this.path = path;
        this.name = name;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public String getName() {
        return name;
    }

    public int getQuality() {
        return quality;
    }

    public Bitmap.CompressFormat getFormat() {
        return format;
    }
}
